/*
 * get always returns null, whatever calls it.
 */
package inject;

/**
 * The provider that stands for "not set yet": it has nothing to give.
 */
public final class Uninitialized implements s8.b_2<Object> {
    @Override
    public Object get() {
        return null;
    }
}
