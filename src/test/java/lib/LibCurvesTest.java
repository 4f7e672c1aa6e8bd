/*
 * Checks that each transfer function is undone by its paired inverse, and that the color-space
 * wrappers clamp to the space's range.
 */
package lib;

import static org.junit.Assert.assertEquals;

import app.util.CursorLongReader;
import app.util.DbComponentRegistrar;
import app.util.FullBatteryDetectionHandler;
import app.util.FullBatteryHandler;
import app.util.InversePowerCurve;
import app.util.MotionDetectionHandler;
import app.util.PocketSnatchingHandler;
import app.util.PowerCurve;
import app.util.RgbColorSpace;
import app.util.TransferCoefficients;
import app.util.TransferFunction;
import app.util.WhistleDetectionHandler;

import org.junit.Test;

public class LibCurvesTest {

    /**
     * Sends each x forward and then back, and requires the original value within 1e-9, so both
     * directions must agree to about nine places.
     */
    private static void roundTrip(TransferFunction there, TransferFunction back, double... xs) {
        for (double x : xs) assertEquals(x, back.transform(there.transform(x)), 1e-9);
    }

    @Test
    public void eachCurveIsUndoneByItsInverse() {
        roundTrip(new DbComponentRegistrar(), new CursorLongReader(), -0.5, 0.002, 0.3, 1.0);
        roundTrip(new PowerCurve(2.2), new InversePowerCurve(2.2), 0.0, 0.5, 1.0);
        TransferCoefficients plain = new TransferCoefficients(2, 1, 0, 0.5, 0.5, 0, 0);
        roundTrip(new FullBatteryHandler(plain), new PocketSnatchingHandler(plain), 0.1, 0.6, 0.9);
        TransferCoefficients full = new TransferCoefficients(2.4, 0.9, 0.1, 0.08, 0.04, 0.01, 0.002);
        roundTrip(new FullBatteryHandler(full), new MotionDetectionHandler(full), 0.01, 0.5, 1.0);
        // 0.36 is 0.6 squared.
        assertEquals(0.36, new FullBatteryHandler(plain).transform(0.6), 1e-12);
    }

    @Test
    public void clampedCurvesKeepToTheColorSpaceRange() {
        RgbColorSpace space = new RgbColorSpace(new PowerCurve(0.5), new PowerCurve(2), 0, 0.25);
        // The input is clamped before the raw OETF, the raw EOTF's output after it.
        assertEquals(0.5, new FullBatteryDetectionHandler(space).transform(0.81), 1e-12);
        // 0.9 squared is 0.81, above the 0.25 ceiling, so 0.25 comes back.
        assertEquals(0.25, new WhistleDetectionHandler(space).transform(0.9), 1e-12);
        // 0.2 squared is 0.04, inside the range, so it passes unchanged.
        assertEquals(0.04, new WhistleDetectionHandler(space).transform(0.2), 1e-12);
    }
}
