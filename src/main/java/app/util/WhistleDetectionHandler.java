/*
 * As a transfer function, it applies the RgbColorSpace's raw EOTF first and then clamps the
 * result, the reverse order of FullBatteryDetectionHandler. As an action, it starts the ringtone
 * for a WhistleDetectionScreen.
 */
package app.util;

import action.Action;

import com.zalsavel.findphonebywhistle.screens.WhistleDetectionScreen;

import app.prefs.Navigator;
import androidx.core.math.MathUtils;

public final class WhistleDetectionHandler implements TransferFunction, Action {
    public final Object target;

    public WhistleDetectionHandler(Object target) {
        this.target = target;
    }

    @Override
    public double transform(double d) {
        RgbColorSpace colorSpace = (RgbColorSpace) target;
        return MathUtils.clamp(colorSpace.rawEotf.transform(d), colorSpace.min, colorSpace.max);
    }

    @Override
    public void run() {
        Navigator.startRingtone(((WhistleDetectionScreen) target).activity);
    }
}
