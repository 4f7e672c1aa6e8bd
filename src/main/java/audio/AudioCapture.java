/*
 * Opens one AudioRecord on the microphone, sized from a fresh DetectorConfig, and returns each
 * read as its own array.
 */
package audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.Arrays;

/**
 * The microphone: mono 16-bit PCM, read one detection buffer (DetectorConfig's defaults) at a time.
 * The caller starts, stops and releases audioRecord.
 */
public final class AudioCapture {

    public final AudioRecord audioRecord;
    private final byte[] buffer;

    @SuppressLint("MissingPermission")
    public AudioCapture(Context context) {
        DetectorConfig c = new DetectorConfig();
        // 4096 bytes: 2048 frames of 2 bytes.
        buffer = new byte[c.dataSize];
        int minSize = AudioRecord.getMinBufferSize(c.sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // The record buffer holds at least two detection buffers (8192 bytes), or the platform
        // minimum if that is larger.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, c.sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 2 * c.dataSize));
    }

    /** The next buffer of PCM bytes, or null when nothing was read. */
    public byte[] readBuffer() {
        // read may fill less than the buffer; a zero or negative result gives null.
        int read = audioRecord.read(buffer, 0, buffer.length);
        // Copies only the bytes read, because the next read reuses buffer.
        return read > 0 ? Arrays.copyOf(buffer, read) : null;
    }
}
