/*
 * A single-method interface, so a lambda can supply any curve.
 */
package app.util;

/**
 * A colour transfer curve: maps one channel value to another.
 */
public interface TransferFunction {
    double transform(double x);
}
