package audio.core;

public final class AudioFormat implements Cloneable
{
	public int channels;

	public int sampleRate;

	public int bitsPerSample;

	public int bitRate;

	public int byteCount;

	public AudioEncoding encoding;

	public float quality = Float.MAX_VALUE;

	public final String toString()
	{
		final StringBuilder sb = new StringBuilder(200);
				
		sb.append("AudioFormat[");
		sb.append(encoding.name());
		sb.append(',');
		sb.append(sampleRate);
		sb.append(',');
		sb.append(bitsPerSample);
		sb.append(',');
		sb.append(channels);
		sb.append(',');
		sb.append(bitRate);
		sb.append('/');
		sb.append(quality);
		sb.append(']');		
		
		return sb.toString();
	}
}
