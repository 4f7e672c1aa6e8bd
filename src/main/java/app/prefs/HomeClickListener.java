/*
 * Click listener that closes the shared exit dialog if it is showing and then sends the user to
 * the home screen with a HOME intent.
 */
package app.prefs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public final class HomeClickListener implements View.OnClickListener {

    public final DialogHolder dialogHolder = DialogHolder.INSTANCE;
    public final Activity activity;

    public HomeClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Errors from dismissing are swallowed, so the home screen is still launched.
        try {
            if (dialogHolder.exitDialog != null && dialogHolder.exitDialog.isShowing()) {
                if (dialogHolder.exitDialog != null)
                    dialogHolder.exitDialog.dismiss();
            }
        } catch (Exception ignored) {
        }

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // The flag lets the home launcher start as its own task, separate from this activity's
        // task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
