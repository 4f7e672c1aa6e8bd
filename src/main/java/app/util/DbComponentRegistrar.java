/*
 * Bundles several small callbacks. There is a read-only snapshot helper for maps, a function that
 * turns a timeout cause into a SynchronizationException, and a factory that builds a
 * HeartBeatController from container dependencies. The last one undoes the piecewise curve in
 * CursorLongReader: its breakpoint, 1/2.4 exponent and divisors reverse that curve's steps.
 */
package app.util;

import android.content.Context;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import components.ComponentContainer;
import components.ComponentFactory;
import core.AppInstance;
import eventstore.EventStore;
import heartbeat.HeartBeatConsumer;
import heartbeat.HeartBeatController;
import platform.UserAgentPublisher;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DbComponentRegistrar implements TransferFunction, EventStore.Function, ComponentFactory {
    /**
     * The map is copied before wrapping, so later changes to the caller's HashMap do not show
     * through the returned view.
     */
    public static Map unmodifiableCopy(HashMap map) {
        return Collections.unmodifiableMap(new HashMap<>(map));
    }

    @Override
    public Object apply(Object obj) {
        Throwable cause = (Throwable) obj;
        // This always throws, so no value is ever returned; the incoming Throwable is kept as the
        // cause.
        throw new SynchronizationException("Timed out while trying to open db.", cause);
    }

    @Override
    public Object create(ComponentContainer container) {
        // UserAgentPublisher is passed as a provider, so it is not resolved at creation time.
        return new HeartBeatController(container.get(Context.class), container.get(AppInstance.class).getPersistenceKey(), container.setOf(HeartBeatConsumer.class), container.getProvider(UserAgentPublisher.class));
    }

    // Piecewise power curve applied to the magnitude; the sign of the input is kept.
    @Override
    public double transform(double x) {
        double magnitude;
        if (x < 0.0) {
            magnitude = -x;
        } else {
            magnitude = x;
        }
        double divisor;
        // Example: 0.5 is above the breakpoint, so 0.5^(1/2.4) ≈ 0.749; subtracting 0.0521 and
        // dividing by 0.9479 gives ≈ 0.735, which CursorLongReader maps back to 0.5.
        if (magnitude >= 0.0031308049535603718) {
            magnitude = Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095;
            divisor = 0.9478672985781991;
        } else {
            divisor = 0.07739938080495357;
        }
        return Math.copySign(magnitude / divisor, x);
    }
}
