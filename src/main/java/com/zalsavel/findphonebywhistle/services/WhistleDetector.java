/*
 * Listens for whistles on a background thread: the constructor fits a DetectorConfig to the
 * recorder's sample format, channel count and sample rate, then builds a FrequencyDetector from
 * it. run() reads buffers from the AudioCapture in a loop and keeps the last three yes/no results
 * in recentResults, with detectedCount holding how many are true. When two of the three are true,
 * the window is cleared and the listener's handleWhistle() is called. start() runs this object on
 * a separate workerThread, and the loop stops once workerThread no longer refers to that running
 * thread.
 */
package com.zalsavel.findphonebywhistle.services;

import android.media.AudioFormat;
import android.media.AudioRecord;

import audio.DetectorConfig;

import detection.FrequencyDetector;

import java.util.LinkedList;
import java.util.Objects;

import audio.AudioCapture;

public final class WhistleDetector extends Thread {
    public final FrequencyDetector frequencyDetector;
    public final AudioCapture audioSource;

    public DetectionListener listener;
    public final int windowSize = 3;
    /**
     * 2 positive buffers out of the last 3 trigger a detection.
     */
    public final int detectionThreshold = 2;
    public final LinkedList<Boolean> recentResults = new LinkedList<>();
    public Thread workerThread;
    public int detectedCount;


    /**
     * The recorder's encoding gives bitsPerSample (8 or 16, else 0), and any channel setting other
     * than CHANNEL_IN_MONO counts as two channels.
     */
    public WhistleDetector(AudioCapture audioSource) {
        this.audioSource = audioSource;
        AudioRecord recorder = audioSource.audioRecord;
        int bitsPerSample;
        boolean monoChannel;
        switch (recorder.getAudioFormat()) {
            case AudioFormat.ENCODING_PCM_8BIT:
                bitsPerSample = 8;
                break;
            case AudioFormat.ENCODING_PCM_16BIT:
                bitsPerSample = 16;
                break;
            default:
                bitsPerSample = 0;
        }
        switch (recorder.getChannelConfiguration()) {
            case AudioFormat.CHANNEL_IN_MONO:
                monoChannel = true;
                break;
            default:
                monoChannel = false;
                break;
        }
        DetectorConfig c = new DetectorConfig();
        c.channels = (monoChannel ? 1 : 2);
        c.bitsPerSample = bitsPerSample;
        int sampleRate = recorder.getSampleRate();
        // Rescale the data size from the previous sample rate to the recorder's one
        int byteDuration = (int) (c.dataSize * (long) sampleRate / c.sampleRate);
        // When bytes per sample is even (16-bit gives 2), an odd size is rounded up so it holds
        // whole samples: 363 becomes 364. For 8-bit, 1 % 2 is 1, so no change is made.
        if ((c.bitsPerSample / 8) % 2 == 0 && byteDuration % 2 != 0) {
            byteDuration++;
        }
        c.sampleRate = sampleRate;
        // For example, 16000 Hz at 16 bits gives 32000 bytes per second; the channel count does
        // not enter this product.
        c.byteRate = sampleRate * c.bitsPerSample / 8;
        c.chunkSize = byteDuration + 36;
        c.dataSize = byteDuration;

        frequencyDetector = new FrequencyDetector(c);
    }

    @Override
    public final void run() {
        try{
            // The window is refilled with three false values before the loop, so the getFirst()
            // calls below always find an element.
            detectedCount = 0;
            recentResults.clear();
            for(int i = 0; i < windowSize; i++) {
                recentResults.add(Boolean.FALSE);
            }
            final Thread thisThread = Thread.currentThread();
            // Setting workerThread to any other value ends the loop after the current buffer.
            while (workerThread == thisThread) {
                byte[] buffer = audioSource.readBuffer();
                if (buffer == null) {
                    // A missing buffer counts as a negative result and still slides the window, so
                    // an old positive can age out even without audio.
                    if (recentResults.getFirst().booleanValue()) detectedCount--;
                    recentResults.removeFirst();
                    recentResults.add(Boolean.FALSE);

                } else {
                    try {
                        boolean detected = frequencyDetector.detect(buffer);
                        // The oldest result leaves and the new one enters. For example, [false,
                        // true, false] with count 1 plus a new true becomes [true, false, true]
                        // with count 2, which reaches the threshold.
                        if (recentResults.getFirst().booleanValue()) detectedCount--;
                        recentResults.removeFirst();
                        recentResults.add(detected);
                        detectedCount += detected ? 1 : 0;
                        if (detectedCount >= detectionThreshold) {
                            // The window is reset before the callback, so one whistle triggers
                            // once and the next detection needs two fresh positives.
                            detectedCount = 0;
                            recentResults.clear();
                            for (int i = 0; i < windowSize; i++) {
                                recentResults.add(Boolean.FALSE);
                            }
                            // handleWhistle is reached through a cast to BackgroundWorker, so a
                            // listener of any other type throws; the catch below absorbs that and
                            // the loop goes on.
                            if (listener != null) {
                                ((BackgroundWorker) listener).handleWhistle();
                            }
                        }
                    } catch (final Exception ex) {
                        Objects.toString(ex.getCause());
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public final void start() {
        // This overrides Thread.start, so this object's own thread is never started; run()
        // executes on the new workerThread, which is what the loop condition checks against.
        workerThread = new Thread(this);
        workerThread.start();
    }


    /**
     * A marker type with no methods; the callback is reached only through the BackgroundWorker
     * cast in run().
     */
    public interface DetectionListener {
    }

}
