// Stand-in for the sign-in service's callbacks interface.
package c6;

public interface e {
}
