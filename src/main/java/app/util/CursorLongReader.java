/*
 * Two unrelated callbacks share one class: a piecewise power transfer curve, and a cursor reader
 * that yields a Long from the next row.
 */
package app.util;

import android.database.Cursor;

import eventstore.EventStore;

public final class CursorLongReader implements TransferFunction, EventStore.Function {
    // Piecewise power curve applied to the magnitude; the sign of the input is kept.
    @Override
    public final double transform(double x) {
        double magnitude;
        if (x < 0.0) {
            magnitude = -x;
        } else {
            magnitude = x;
        }
        // For example, -0.5 has magnitude 0.5, which is above 0.04045, so it gives (0.9479·0.5 +
        // 0.0521)^2.4 ≈ 0.214, and the sign makes it -0.214.
        return Math.copySign(magnitude >= 0.04045 ? Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4)
                : magnitude * 0.07739938080495357, x);
    }

    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        // The cursor is advanced before reading, and column 0 of the new row is returned. With no
        // row left, 0 is returned rather than failing.
        if (cursor.moveToNext()) {
            return Long.valueOf(cursor.getLong(0));
        }
        return 0L;
    }
}
