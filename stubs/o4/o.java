// Stand-in for the ads SDK's client singletons.
package o4;

public class o {
    public static final o f = new o();
    public final m_2 b = new m_2();
}
