// Stand-in for the ads SDK's full-screen content callback (q dismissed, v failed to show, C shown, A impression, o clicked).
package a2;

public abstract class c_2 {
    public void q() {
    }

    public void v() {
    }

    public void C() {
    }

    public void A() {
    }

    public void o() {
    }
}
