// Stand-in for the ads SDK's interstitial load callback (s failed, B loaded).
package r4;

public abstract class b_2 {
    public void s(i4.j_2 error) {
    }

    public void B(Object ad) {
    }
}
