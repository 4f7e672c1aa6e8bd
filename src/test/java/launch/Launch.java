/*
 * Drives a cold start under Robolectric and records what a user would see. The splash is built
 * from a launcher intent and its Continue button is clicked. The main looper is then advanced so
 * the delayed start fires. The intent that start produced is resolved by class name and built into
 * the next activity. show prints each screen's visible text tree through print and writes a PNG of
 * its decor view.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsavel.findphonebywhistle.R;
import com.zalsavel.findphonebywhistle.screens.SplashScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android would: the splash, its first-run consent and Continue, then the 4-second
 * hop to the dashboard. Prints each screen's visible texts and saves a PNG of it under target/screens.
 * Run with: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        AppStart.startProviders();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        show(splash);
        splash.findViewById(R.id.continueBtn).performClick();
        // Four seconds of looper time is enough for the delayed hop; ScreensTest shows that
        // nothing has started after 3.9 seconds.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // Robolectric records started activities rather than launching them, so the next screen is
        // built by hand from this intent. If nothing was started, next is null and the test fails
        // with a NullPointerException.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity dashboard = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        show(dashboard);
    }

    static void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name);
        View root = activity.getWindow().getDecorView();
        print(root);
        File dir = new File("target/screens");
        // The result is ignored: an existing directory also returns false, and a directory that
        // cannot be made surfaces later as a failure inside the try.
        dir.mkdirs();
        // Any failure here is printed and swallowed so the text dump still stands, including a
        // zero-sized view that createBitmap rejects.
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Throwable e) {
            System.out.println("(no PNG: " + e + ")");
        }
    }

    static void print(View view) {
        // isShown is false when the view or any ancestor is hidden, so a hidden container prunes
        // its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
