package audio.encoder;

import audio.core.AudioFormat;

import java.io.OutputStream;

public abstract class EncoderStream extends OutputStream
{
	protected AudioFormat format = new AudioFormat();

	// Less boilerplate setters.
	/**
	 * Sets a sample rate to use for encoding.
	 * @param rate desired sample rate in hertz.
	 */
	public EncoderStream setSampleRate(int rate)
	{
		format.sampleRate = rate;
		return this;
	}

	/**
	 * Sets the number of audio channels on the output stream.
	 * @param numChannels 1 for mono, 2 for stereo, etc.
	 */
	public final EncoderStream setChannels(int numChannels)
	{
		format.channels = numChannels;
		return this;
	}

	/**
	 * Sets the bit depth of the output encoding.
	 * @param bitDepth bits per sample.
	 */
	public final EncoderStream setBitsPerSample(int bitDepth)
	{
		format.bitsPerSample = bitDepth;
		return this;
	}
}
