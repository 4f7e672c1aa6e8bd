// Stand-in for the billing library's state listener (a setup finished, b disconnected).
package p3;

public interface c_2 {
    void a();

    void b();
}
