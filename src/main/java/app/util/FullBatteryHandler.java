/*
 * target is read as TransferCoefficients by transform or as a MainActivity by run, which opens the
 * full battery detection screen. Calling a method that does not match the held type fails the
 * cast.
 */
package app.util;

import action.Action;

import android.app.Activity;
import android.content.Intent;

import com.zalsavel.findphonebywhistle.screens.FullBatteryDetectionActivity;
import com.zalsavel.findphonebywhistle.screens.MainActivity;

public final class FullBatteryHandler implements TransferFunction, Action {
    public final Object target;

    public FullBatteryHandler(Object target) {
        this.target = target;
    }

    @Override
    public final double transform(double d) {
        TransferCoefficients params = (TransferCoefficients) target;
        double result;
        // At or above breakpoint e, the curve is (b·d + c)^a + f; below it, the curve is the line
        // g + d·input.
        if (d >= params.e) {
            result = Math.pow(params.b * d + params.c, params.a) + params.f;
        } else {
            result = params.g + params.d * d;
        }
        return result;
    }

    @Override
    public final void run() {
        Activity activity = ((MainActivity) target).activity;
        activity.startActivity(new Intent(activity, FullBatteryDetectionActivity.class));
    }
}
