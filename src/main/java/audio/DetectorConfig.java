/*
 * Plain mutable fields with fixed defaults. Nothing keeps them in step, so changing sampleRate
 * leaves byteRate, dataSize and chunkSize as they were.
 */
package audio;

import java.io.Serializable;

/**
 * The header of one detection buffer, laid out as a WAV header has it. The defaults describe one
 * buffer as AudioCapture reads it: mono 16-bit PCM at 44,100 Hz, 2048 frames of 2 bytes.
 */
public final class DetectorConfig implements Serializable, Cloneable {

    public int channels = 1;
    public int bitsPerSample = 16;
    public int sampleRate = 44100;
    /**
     * Bytes per second: 44,100 frames × 1 channel × 2 bytes = 88,200.
     */
    public int byteRate = 44100 * 2;
    public int dataSize = 2048 * 2;
    // 36 is the RIFF chunk size of a canonical WAV header without its data.
    public int chunkSize = 2048 * 2 + 36;
    public int frameCount = 2048;

    @Override
    public final DetectorConfig clone() {
        // Every field is an int, so the shallow copy shares nothing with the original.
        try {
            return (DetectorConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final String toString() {
        return "chunkSize: " + chunkSize + "\nchannels: " + channels + "\nsampleRate: " + sampleRate
                + "\nbyteRate: " + byteRate + "\nbitsPerSample: " + bitsPerSample
                + "\ndataSize: " + dataSize;
    }
}
