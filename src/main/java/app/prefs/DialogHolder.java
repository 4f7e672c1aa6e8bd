/*
 * Single shared holder for the exit and premium dialogs, which the click listeners read and
 * dismiss.
 */
package app.prefs;

import android.app.Dialog;

public enum DialogHolder {

    INSTANCE;

    public Dialog exitDialog;
    public Dialog premiumDialog;

    DialogHolder() {
    }

    /**
     * Only the premium dialog is closed here, and any error from dismiss is swallowed.
     */
    public final void dismissDialog() {
        try {
            if (premiumDialog != null && premiumDialog.isShowing()) {
                if (premiumDialog != null)
                    premiumDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

}
