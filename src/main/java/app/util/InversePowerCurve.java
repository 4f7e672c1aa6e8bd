/*
 * Raises the input to 1/exponent, undoing a PowerCurve with the same exponent.
 */
package app.util;

public final class InversePowerCurve implements TransferFunction {
    public final double exponent;

    public InversePowerCurve(double exponent) {
        this.exponent = exponent;
    }

    @Override
    public final double transform(double d) {
        // Negative inputs become 0 first, so -4 with exponent 2 yields 0.
        if (d < 0.0d) {
            d = 0.0d;
        }
        return Math.pow(d, 1.0d / this.exponent);
    }
}
