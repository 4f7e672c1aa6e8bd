/*
 * Raises the input, floored at 0, to a fixed exponent.
 */
package app.util;

public final class PowerCurve implements TransferFunction {
    public final double exponent;

    public PowerCurve(double exponent) {
        this.exponent = exponent;
    }

    @Override
    public final double transform(double d) {
        // Flooring at 0 keeps Math.pow from returning NaN for a negative base with a fractional
        // exponent.
        if (d < 0.0d) {
            d = 0.0d;
        }
        return Math.pow(d, this.exponent);
    }
}
