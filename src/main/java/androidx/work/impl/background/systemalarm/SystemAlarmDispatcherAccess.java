/*
 * Sits in the dispatcher's own package, so code elsewhere can call its package-private dequeue
 * step.
 */
package androidx.work.impl.background.systemalarm;

/**
 * Reaches SystemAlarmDispatcher's package-private dequeueAndCheckForCompletion() from outside.
 */
public final class SystemAlarmDispatcherAccess {
    public static void dequeueAndCheckForCompletion(SystemAlarmDispatcher dispatcher) {
        dispatcher.dequeueAndCheckForCompletion();
    }
}
