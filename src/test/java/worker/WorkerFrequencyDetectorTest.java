/*
 * Feeds FrequencyDetector synthetic buffers of DetectorConfig's dataSize, each a sine of amplitude
 * 6000 plus Gaussian noise, and expects a detection only for 2000 Hz and for noisy 1200 Hz.
 */
package worker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import audio.DetectorConfig;
import detection.FrequencyDetector;

import java.util.Random;

import org.junit.Test;

public class WorkerFrequencyDetectorTest {

    static byte[] buffer(double hz, double noise) {
        // Seed 1 makes the noise, and so each verdict, the same on every run.
        Random random = new Random(1);
        byte[] bytes = new byte[new DetectorConfig().dataSize];
        for (int i = 0; i < bytes.length / 2; i++) {
            // Low byte then high byte gives 16-bit little-endian samples; hz 0 zeroes the sine, so
            // buffer(0, 0) is silence and buffer(0, 5000) is noise alone.
            int s = (int) (6000 * Math.sin(2 * Math.PI * hz * i / 44100) + noise * random.nextGaussian());
            bytes[2 * i] = (byte) s;
            bytes[2 * i + 1] = (byte) (s >> 8);
        }
        return bytes;
    }

    @Test
    public void whistleToneYesSilenceNoiseAndOutOfBandNo() {
        FrequencyDetector detector = new FrequencyDetector(new DetectorConfig());
        assertTrue(detector.detect(buffer(2000, 0)));
        assertTrue(detector.detect(buffer(1200, 1500)));
        assertFalse(detector.detect(buffer(0, 0)));
        assertFalse(detector.detect(buffer(0, 5000)));
        assertFalse(detector.detect(buffer(300, 0)));
        assertFalse(detector.detect(buffer(7000, 0)));
    }
}
