// Stand-in for Firebase's Deferred provider (short name s8.a_2): a handler (a_3) is handed the
// provider once it is there.
package s8;

public interface a_2<T> {
    void a(a_3<T> handler);

    interface a_3<T> {
        void d(b_2<T> provider);
    }
}
