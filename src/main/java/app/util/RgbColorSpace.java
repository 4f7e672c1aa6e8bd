/*
 * Holds two raw transfer curves and the bounds of the space's values. The constructor stores them
 * as given, without checking that min is below max.
 */
package app.util;

/**
 * The parts of an RGB colour space the clamped curves read: its raw curves and its value range.
 */
public final class RgbColorSpace {
    public final TransferFunction rawOetf;
    public final TransferFunction rawEotf;
    public final double min;
    public final double max;

    public RgbColorSpace(TransferFunction rawOetf, TransferFunction rawEotf, double min, double max) {
        this.rawOetf = rawOetf;
        this.rawEotf = rawEotf;
        this.min = min;
        this.max = max;
    }
}
