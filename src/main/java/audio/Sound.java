/*
 * Holds raw sample bytes together with a DetectorConfig header describing them. It can unpack the
 * bytes into little-endian 16-bit values, deep-copy itself, and print its header plus duration.
 */
package audio;

import java.io.Serializable;

/**
 * Class holds audio data with several helper methods.
 */
public final class Sound implements Serializable, Cloneable {

	public DetectorConfig header;
	public byte[] samples;
	public byte[] extraBytes;

	public Sound() {
		header = new DetectorConfig();
		samples = new byte[0];
	}

	/**
	 * Convert sample bytes to 16 bit values stored as shorts
	 * @return samples as shorts
	 */
	public final short[] toShortArray() {
		int bytesPerSample = header.bitsPerSample / 8;
		// bitsPerSample must be at least 8, or this divides by zero; trailing bytes that do not
		// fill a whole sample are dropped.
		short[] result = new short[samples.length / bytesPerSample];
		int i = 0;
		for (int sample = 0; sample < result.length; sample++) {
			short sum = 0;
			for (int byteNum = 0; byteNum < bytesPerSample; byteNum++) {
				// Bytes are combined low byte first, so 0x34, 0x12 give 0x1234. The short keeps
				// only the low 16 bits of wider samples.
				sum |= (samples[i] & 0xff) << (byteNum * 8);
				i++;
			}
			result[sample] = sum;
		}
		return result;
	}

	@Override
	public final Object clone() {
		Sound result = new Sound();
		result.header = header.clone();
		// A null samples array becomes empty in the copy, since the new Sound starts with an empty
		// array; a null extraBytes stays null.
		if (samples != null) result.samples = samples.clone();
		if (extraBytes != null) result.extraBytes = extraBytes.clone();
		return result;
	}

	@Override
	public final String toString() {
		StringBuffer result = new StringBuffer(header.toString()).append("\n");

		// Example: 3725.5 seconds gives 1 hour, 2 minutes and 5.5 seconds, printed as "1:2:5.5".
		float totalSeconds = (float) header.frameCount / header.sampleRate;

		float seconds = totalSeconds % 60;
		int minutes = (int) totalSeconds / 60 % 60;
		int hours = (int) (totalSeconds / 3600);

		StringBuffer time = new StringBuffer();
		if (hours > 0) time.append(hours + ":");
		if (minutes > 0) time.append(minutes + ":");
		time.append(seconds);

		result.append("length: " + time.toString());

		return result.toString();
	}

	public Sound(DetectorConfig header, byte[] samples) {
		this.header = header;
		this.samples = samples;
	}

}
