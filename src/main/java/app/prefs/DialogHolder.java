package app.prefs;

import android.app.Dialog;

/**
 * Single shared holder for the dialogs used by the click listeners.
 */
public enum DialogHolder {

    INSTANCE;

    public Dialog secondDialog;
    public Dialog mainDialog;

    DialogHolder() {
    }

    public final void dismissDialog() {
        // Dismiss errors are swallowed. A null or hidden dialog is skipped.
        try {
            if (mainDialog != null && mainDialog.isShowing()) {
                if (mainDialog != null)
                    mainDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

}
