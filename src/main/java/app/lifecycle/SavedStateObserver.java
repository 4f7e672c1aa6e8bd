/*
 * Lifecycle observer for one SavedStateRegistry that acts only on ON_START and ON_STOP, where it
 * calls getClass() on the registry, which throws NullPointerException if the registry is null;
 * every other event, and the source, is ignored.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class SavedStateObserver implements LifecycleEventObserver {
    public final androidx.savedstate.SavedStateRegistry owner;

    public SavedStateObserver(androidx.savedstate.SavedStateRegistry owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Both events only require the owner to be non-null.
        if (event == Lifecycle.Event.ON_START) {
            owner.getClass();
        } else if (event == Lifecycle.Event.ON_STOP) {
            owner.getClass();
        }
    }
}
