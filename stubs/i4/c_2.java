// Stand-in for the ads SDK's banner ad listener (a closed, b failed, d loaded, f opened).
package i4;

public abstract class c_2 {
    public void a() {
    }

    public void b(j_2 error) {
    }

    public void d() {
    }

    public void f() {
    }
}
