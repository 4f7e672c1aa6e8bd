package stubs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.prefs.Prefs;
import com.zalsavel.findphonebywhistle.R;
import com.zalsavel.findphonebywhistle.screens.PremiumScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** There is no store here: Go Premium ends quietly and premium stays off. */
@RunWith(RobolectricTestRunner.class)
public class StubsBillingTest {

    @Test
    public void premiumPurchaseEndsUnpaid() {
        PremiumScreen screen = Robolectric.buildActivity(PremiumScreen.class).setup().get();
        screen.findViewById(R.id.goPremiumBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Prefs.isPremiumVersion());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
