// Stand-in for Firebase's ComponentContainer: looks up the components a factory needs.
package components;

import java.util.Set;

public interface ComponentContainer {
    <T> T get(Class<T> type);

    <T> Set<T> setOf(Class<T> type);

    <T> s8.b_2<T> getProvider(Class<T> type);
}
