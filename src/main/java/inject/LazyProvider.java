package inject;

import callbacks.EmptyListener;

public final class LazyProvider<T> implements s8.b_2<T>, s8.a_2<T> {

  public static final EmptyListener emptyListener = new EmptyListener();
  public static final Uninitialized uninitialized = new Uninitialized();

  public s8.a_2.a_3<T> listeners;
  public volatile s8.b_2<T> provider;

  public LazyProvider(EmptyListener listeners, s8.b_2 provider) {
    this.listeners = listeners;
    this.provider = provider;
  }

  // Hands the provider to the listener at once if it is set, else queues the listener.
  public void a(s8.a_2.a_3<T> listener) {
    s8.b_2<T> snapshot = provider;
    if (snapshot != uninitialized) {
      listener.d(snapshot);
      return;
    }

    // Re-read under the lock so a provider set between the first read and taking the lock is
    // handed over rather than queued.
    synchronized (this) {
      snapshot = provider;
      if (snapshot == uninitialized) {
        listeners = new ListenerNode(listeners, listener);
        return;
      }
    }

    // Called outside the lock so listener code never runs while this object is held.
    listener.d(snapshot);
  }

  // Sets the provider once it is available and hands it to every queued listener.
  public void set(s8.b_2<T> provider) {
    s8.a_2.a_3<T> queued;
    synchronized (this) {
      queued = listeners;
      listeners = null;
      this.provider = provider;
    }
    queued.d(provider);
  }

  @Override public T get() {
    return provider.get();
  }
}
