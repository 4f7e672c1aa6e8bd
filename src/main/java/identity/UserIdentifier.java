/*
 * Holds a user identifier as a value. Two users are equal when their identifiers are equal, even
 * across different Report.Session.User implementations, and the hash is 1000003 XOR the
 * identifier's hash.
 */
package identity;

public final class UserIdentifier extends Report.Session.User {
   public final String identifier;

   /**
    * identifier must be non-null, since equals and hashCode call methods on it.
    */
   public UserIdentifier(String identifier) {
      this.identifier = identifier;
   }

   @Override
   public String getIdentifier() {
      return this.identifier;
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof Report.Session.User)) {
         return false;
      } else {
         Report.Session.User that = (Report.Session.User)o;
         return this.identifier.equals(that.getIdentifier());
      }
   }

   @Override
   public int hashCode() {
      int h$ = 1;
      h$ *= 1000003;
      h$ ^= this.identifier.hashCode();
      return h$;
   }

   @Override
   public String toString() {
      return "User{identifier=" + this.identifier + "}";
   }
}
