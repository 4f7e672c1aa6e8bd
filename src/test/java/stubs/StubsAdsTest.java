/*
 * Checks the dashboard when ads never fill. The banner container must end hidden and empty. A
 * feature button must open its screen without waiting on an interstitial, and the manager's
 * loading flag must clear.
 */
package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import app.ads.InterstitialAdManager;
import com.zalsavel.findphonebywhistle.R;
import com.zalsavel.findphonebywhistle.screens.MainActivity;
import com.zalsavel.findphonebywhistle.screens.WhistleDetectionScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** No ad ever fills here: the dashboard's own no-ad paths must run. */
@RunWith(RobolectricTestRunner.class)
public class StubsAdsTest {

    @Test
    public void bannerHidesWhenNoAdFills() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling delivers the failed banner load before the container is checked.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup banner = main.findViewById(R.id.banner_container);
        assertEquals(android.view.View.GONE, banner.getVisibility());
        // No ad view is left attached to the hidden container.
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void featureButtonOpensItsScreenAtOnceAndAdLoadEnds() {
        // The manager is a singleton: start without a load left pending by an earlier test.
        InterstitialAdManager.instance = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.whistleBtn).performClick();
        // The screen is started on the click itself, before any looper idle, so no ad load holds
        // it back.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WhistleDetectionScreen.class.getName(), next.getComponent().getClassName());
        // Idling runs the pending interstitial load through to its failure.
        shadowOf(Looper.getMainLooper()).idle();
        // The failed load clears the flag, so a later show may request an ad again.
        assertFalse(InterstitialAdManager.getInstance().loading);
    }
}
