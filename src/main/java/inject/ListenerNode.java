/*
 * Chains two handlers into one, so repeated adds build a chain in which earlier handlers always
 * run first. The same provider reaches both handlers.
 */
package inject;

/**
 * A handler that hands the provider to the handlers queued before it, then to the one added.
 */
public final class ListenerNode<T> implements s8.a_2.a_3<T> {
    public final s8.a_2.a_3<T> queued;
    public final s8.a_2.a_3<T> added;

    public ListenerNode(s8.a_2.a_3<T> queued, s8.a_2.a_3<T> added) {
        this.queued = queued;
        this.added = added;
    }

    @Override
    public void d(s8.b_2<T> provider) {
        queued.d(provider);
        added.d(provider);
    }
}
