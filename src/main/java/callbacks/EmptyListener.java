/*
 * d ignores its argument, so adding this handler changes nothing.
 */
package callbacks;

/**
 * The handler that does nothing with the provider it is handed.
 */
public final class EmptyListener implements s8.a_2.a_3 {
    @Override
    public void d(s8.b_2 provider) {
    }
}
