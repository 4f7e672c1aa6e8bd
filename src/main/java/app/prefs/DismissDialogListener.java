/*
 * Click listener that closes the shared premium dialog through DialogHolder.
 */
package app.prefs;

import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {

    public final DialogHolder dialogHolder = DialogHolder.INSTANCE;

    @Override
    public void onClick(View v) {
        dialogHolder.dismissDialog();
    }
}
