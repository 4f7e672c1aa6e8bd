package app.ads;

/**
 * Holds one shared instance, which RingToneActivity creates when it closes.
 */
public final class InstanceHolder {
    public static InstanceHolder instance;
}
