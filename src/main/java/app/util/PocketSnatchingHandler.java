/*
 * target is a MainActivity for run, which opens the pocket snatching detection screen, or
 * TransferCoefficients for transform.
 */
package app.util;

import action.Action;

import android.app.Activity;
import android.content.Intent;

import com.zalsavel.findphonebywhistle.screens.MainActivity;
import com.zalsavel.findphonebywhistle.screens.PocketSnatchingDetection;

public final class PocketSnatchingHandler implements TransferFunction, Action {
    public final Object target;

    public PocketSnatchingHandler(Object target) {
        this.target = target;
    }

    @Override
    public final double transform(double d) {
        TransferCoefficients params = (TransferCoefficients) target;
        double breakpoint = params.e;
        double slope = params.d;
        // f and g are not used here. Example: with a=2, b=1, c=0, d=1 and e=0.5, input 4 is at
        // least 0.5, so the result is (√4 - 0)/1 = 2.
        return d >= breakpoint * slope ? (Math.pow(d, 1.0d / params.a) - params.c) / params.b : d / slope;
    }

    @Override
    public final void run() {
        Activity activity = ((MainActivity) target).activity;
        activity.startActivity(new Intent(activity, PocketSnatchingDetection.class));
    }
}
