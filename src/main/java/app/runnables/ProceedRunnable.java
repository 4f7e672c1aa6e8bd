/*
 * Posted from the splash screen to leave it: starts MainActivity.
 */
package app.runnables;

import android.content.Intent;

import com.zalsavel.findphonebywhistle.screens.MainActivity;
import com.zalsavel.findphonebywhistle.screens.SplashScreen;

/**
 * The splash's delayed hop: opens the dashboard and finishes the splash.
 */
public final class ProceedRunnable implements Runnable {
    public final SplashScreen activity;

    public ProceedRunnable(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing the splash after starting the next screen keeps the splash out of the back
        // stack.
        activity.finish();
    }
}
