/*
 * Builds a banner view for the exit dialog and sends one request when constructed. The listener
 * then either puts the loaded view into the dialog's container, or empties and hides that
 * container. Construct this only after the dialog's layout is set, because the container is looked
 * up in that layout.
 */
package ads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;

import com.zalsavel.findphonebywhistle.R;

/**
 * Loads a banner into the exit dialog's ad slot, as BannerAdManager does for a screen. The slot
 * hides when no ad fills.
 */
public final class ExitDialogController {
    public final Activity activity;
    public final FrameLayout container;
    public final i4.g_2 adView;

    public ExitDialogController(Activity activity, Dialog dialog) {
        this.activity = activity;
        container = dialog.findViewById(R.id.exitAdContainer);
        adView = new i4.g_2(activity);
        adView.setAdUnitId(activity.getResources().getString(R.string.banner_ad));
        adView.setAdSize(i4.f_2.i);
        adView.setAdListener(new i4.c_2() {
            @Override
            public final void b(i4.j_2 adError) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }

            @Override
            public final void d() {
                // Removing the old children first keeps one view in the slot, since adding a view
                // that already has a parent would throw.
                container.removeAllViews();
                container.addView(adView);
            }
        });
        adView.b(new i4.e(new i4.e.a_2()));
    }
}
