/*
 * Nested abstract types whose only member is getIdentifier; concrete reports supply the string.
 */
package identity;

/**
 * A report's session and its user, as far as the user identifier needs them.
 */
public abstract class Report {
    public abstract static class Session {
        public abstract static class User {
            public abstract String getIdentifier();
        }
    }
}
