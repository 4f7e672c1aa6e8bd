// Stand-in for Firebase's component Provider (short name s8.b_2): gives one value on get().
package s8;

public interface b_2<T> {
    T get();
}
