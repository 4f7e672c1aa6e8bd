// Stand-in for data transport's Encoding: only its identity is used here.
package encoding;

public final class Encoding {
}
