/*
 * Acts on whatever target holds. As a transfer function, it clamps the input to the
 * RgbColorSpace's min/max range and then applies that space's raw OETF. As an action, it starts
 * the ringtone for a FullBatteryDetectionActivity.
 */
package app.util;

import action.Action;

import com.zalsavel.findphonebywhistle.screens.FullBatteryDetectionActivity;

import app.prefs.Navigator;
import androidx.core.math.MathUtils;

public final class FullBatteryDetectionHandler implements TransferFunction, Action {
    public final Object target;

    public FullBatteryDetectionHandler(Object target) {
        this.target = target;
    }

    @Override
    public final double transform(double d) {
        RgbColorSpace colorSpace = (RgbColorSpace) target;
        return colorSpace.rawOetf.transform(MathUtils.clamp(d, colorSpace.min, colorSpace.max));
    }

    @Override
    public final void run() {
        Navigator.startRingtone(((FullBatteryDetectionActivity) target).activity);
    }
}
