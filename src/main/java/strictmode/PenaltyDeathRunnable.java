/*
 * Logs a fragment strict-mode violation under the given tag and then throws it, so the violation
 * propagates out of run to whatever executes it.
 */
package strictmode;

import android.util.Log;

import androidx.fragment.app.strictmode.Violation;

public final class PenaltyDeathRunnable implements Runnable {
    public final String tag;
    public final Violation violation;

    public PenaltyDeathRunnable(String tag, Violation violation) {
        this.tag = tag;
        this.violation = violation;
    }

    @Override
    public final void run() {
        // Logging has to come before the throw, since nothing after the throw runs.
        Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + tag, violation);
        throw violation;
    }
}
