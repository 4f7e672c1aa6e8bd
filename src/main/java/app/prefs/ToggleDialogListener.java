package app.prefs;

import android.view.View;

public final class ToggleDialogListener implements View.OnClickListener {
    public final DialogHolder dialogHolder = DialogHolder.INSTANCE;

    public ToggleDialogListener() {
    }

    @Override
    public void onClick(View v) {
        try {
            if (dialogHolder.secondDialog != null && dialogHolder.secondDialog.isShowing()) {
                if (dialogHolder.secondDialog != null) {
                    dialogHolder.secondDialog.dismiss();
                    return;
                }
            }
            dialogHolder.secondDialog.show();
        } catch (Exception ignored) {
        }

    }
}
