/*
 * Click listener that toggles the shared exit dialog: it closes the dialog if it is showing and
 * shows it otherwise.
 */
package app.prefs;

import android.view.View;

public final class ToggleDialogListener implements View.OnClickListener {
    public final DialogHolder dialogHolder = DialogHolder.INSTANCE;

    public ToggleDialogListener() {
    }

    @Override
    public void onClick(View v) {
        try {
            if (dialogHolder.exitDialog != null && dialogHolder.exitDialog.isShowing()) {
                if (dialogHolder.exitDialog != null) {
                    dialogHolder.exitDialog.dismiss();
                    return;
                }
            }
            // If exitDialog is null, the exception is caught and the click does nothing.
            dialogHolder.exitDialog.show();
        } catch (Exception ignored) {
        }

    }
}
