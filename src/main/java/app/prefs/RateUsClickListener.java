/*
 * On a tap, closes the exit dialog held by the shared DialogHolder if it is showing, then opens
 * the store page.
 */
package app.prefs;

import android.app.Activity;
import android.view.View;

public final class RateUsClickListener implements View.OnClickListener {

    public final DialogHolder dialogHolder = DialogHolder.INSTANCE;
    public final Activity activity;

    public RateUsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any exception from the dialog is swallowed, so the store page still opens.
        try {
            if (dialogHolder.exitDialog != null && dialogHolder.exitDialog.isShowing()) {
                if (dialogHolder.exitDialog != null)
                    dialogHolder.exitDialog.dismiss();
            }
        } catch (Exception ignored) {
        }

        AppUtils.openStorePage(activity);
    }
}
