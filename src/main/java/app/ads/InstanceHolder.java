package app.ads;

/**
 * Holds only a static field that nothing here assigns.
 */
public final class InstanceHolder {
    public static InstanceHolder instance;
}
