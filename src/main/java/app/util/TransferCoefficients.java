/*
 * Seven fixed curve parameters. For example, with a=1, b=1, c=0 and f=0 the upper branch is just
 * x.
 */
package app.util;

/**
 * Parameters of a piecewise curve: (b·x + c)^a + f at or above e, else d·x + g.
 */
public final class TransferCoefficients {
    public final double a, b, c, d, e, f, g;

    public TransferCoefficients(double a, double b, double c, double d, double e, double f, double g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }
}
