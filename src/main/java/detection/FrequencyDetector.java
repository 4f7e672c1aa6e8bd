/*
 * detect takes one buffer through these steps in turn: samples, window, RMS gate, FFT, power
 * spectrum, band check, peak-share check. It stops at the first step that fails; fft works in
 * place. With the default config each bin is 44,100 / 2048 ≈ 21.5 Hz wide, so only peak bins 38
 * (≈818 Hz) to 185 (≈3,984 Hz) pass the band check.
 */
package detection;

import audio.DetectorConfig;
import audio.Sound;

/**
 * The whistle test on one buffer: the strongest frequency of the buffer's spectrum (a Hann-windowed
 * FFT) must lie in a whistle's band, from MIN_HZ to MAX_HZ, and the peak (its bin and PEAK_SPREAD
 * bins either side) must hold at least PEAK_SHARE of the spectrum's energy. Silence (RMS below
 * MIN_RMS), broadband noise (energy spread out) and tones outside the band answer false.
 */
public final class FrequencyDetector {
    public static final double MIN_HZ = 800, MAX_HZ = 4000;
    public static final double PEAK_SHARE = 0.5;
    public static final int PEAK_SPREAD = 3;
    public static final double MIN_RMS = 100;

    private final DetectorConfig config;

    public FrequencyDetector(DetectorConfig config) {
        this.config = config;
    }

    public boolean detect(byte[] buffer) {
        short[] samples = new Sound(config, buffer).toShortArray();
        // Rounds the length down to a power of two: 2048 samples stay 2048, and 3000 give 2048
        // with the rest dropped. An empty buffer gives 1, which the next line rejects.
        int n = Integer.highestOneBit(Math.max(samples.length, 1));
        if (n < 64) return false;
        double[] re = new double[n], im = new double[n];
        double sumSquares = 0;
        for (int i = 0; i < n; i++) {
            sumSquares += (double) samples[i] * samples[i];
            // The Hann weight is 0 at both ends and 1 in the middle; the RMS is summed from the
            // unwindowed samples.
            re[i] = samples[i] * (0.5 - 0.5 * Math.cos(2 * Math.PI * i / (n - 1)));
        }
        if (Math.sqrt(sumSquares / n) < MIN_RMS) return false;
        fft(re, im);
        double[] power = new double[n / 2];
        double total = 0;
        // Bin 0, the constant offset, is left out of both the peak search and the total.
        int peak = 1;
        for (int k = 1; k < n / 2; k++) {
            power[k] = re[k] * re[k] + im[k] * im[k];
            total += power[k];
            if (power[k] > power[peak]) peak = k;
        }
        double peakHz = peak * (double) config.sampleRate / n;
        if (peakHz < MIN_HZ || peakHz > MAX_HZ) return false;
        double around = 0;
        // At most seven bins, clamped to 1..n/2-1 near the edges of the spectrum.
        for (int k = Math.max(1, peak - PEAK_SPREAD); k <= Math.min(n / 2 - 1, peak + PEAK_SPREAD); k++) {
            around += power[k];
        }
        return around >= PEAK_SHARE * total;
    }

    // In-place iterative radix-2 FFT; the length is a power of two.
    private static void fft(double[] re, double[] im) {
        int n = re.length;
        // Bit-reversal reorder: j follows the reversed index of i, and each pair is swapped only
        // once thanks to i < j.
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) j ^= bit;
            j ^= bit;
            if (i < j) {
                double t = re[i]; re[i] = re[j]; re[j] = t;
                t = im[i]; im[i] = im[j]; im[j] = t;
            }
        }
        // Butterfly passes over blocks of 2, 4, … n samples, each using the twiddle factor
        // e^(-2πik/len).
        for (int len = 2; len <= n; len <<= 1) {
            double angle = -2 * Math.PI / len;
            for (int i = 0; i < n; i += len) {
                for (int k = 0; k < len / 2; k++) {
                    double wr = Math.cos(angle * k), wi = Math.sin(angle * k);
                    int a = i + k, b = a + len / 2;
                    double xr = re[b] * wr - im[b] * wi, xi = re[b] * wi + im[b] * wr;
                    re[b] = re[a] - xr; im[b] = im[a] - xi;
                    re[a] += xr; im[a] += xi;
                }
            }
        }
    }
}
