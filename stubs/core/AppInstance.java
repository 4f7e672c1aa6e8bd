// Stand-in for the Firebase app instance: holds the persistence key it is given.
package core;

public final class AppInstance {
    public final String persistenceKey;

    public AppInstance(String persistenceKey) {
        this.persistenceKey = persistenceKey;
    }

    public String getPersistenceKey() {
        return persistenceKey;
    }
}
