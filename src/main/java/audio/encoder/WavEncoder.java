package audio.encoder;

import audio.core.AudioFormat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class WavEncoder extends EncoderStream
{
	private ByteBuffer header;

	private short formatTag;

	private OutputStream out;

	private boolean headerWritten;

	/**
	 * Creates a new encoding session given the existing output file.
	 * 
	 * @param output
	 * @throws FileNotFoundException
	 */
	public WavEncoder(File output) throws FileNotFoundException
	{
		this.formatTag = 1;
		this.out = new FileOutputStream(output);
		this.headerWritten = false;
		format.byteCount = 0;
	}

	/**
	 * Append a WAVE riff file header to the beginning of the output stream.
	 * 
	 * @param settings Format characteristics of the audio stream.
	 * @throws IOException If there is a critical error writing the header.
	 */
	private void writeHeader(AudioFormat settings) throws IOException
	{
		final ByteBuffer head = header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);

		final short blockAlign = (short) (settings.channels * settings.bitsPerSample / 8);
		final int averageBytesPerSecond = settings.sampleRate * blockAlign;

		head.put(new byte[]
		{});

		// File header
		head.putInt(settings.byteCount + 36); // <---------X Size
		head.put(new byte[]
		{});

		// Format chunk
		head.putInt(16);

		head.putShort(formatTag); // <--------- sample encoding
		head.putShort((short) settings.channels);
		head.putInt(settings.sampleRate);
		head.putInt(averageBytesPerSecond);
		head.putShort((short) blockAlign);
		head.putShort((short) settings.bitsPerSample);

		// Data chunk
		head.put(new byte[]
		{});
		head.putInt(settings.byteCount); // <---------X Data size

		out.write(head.array());

		headerWritten = true;
	}

	private boolean updateHeader() throws IOException
	{
		if (!headerWritten)
		{
			writeHeader(format);

			return true;
		}
		else if (this.header != null)
		{
			header.putInt(4, format.byteCount + 36);
			header.putInt(40, format.byteCount);

			if (out instanceof FileOutputStream)
			{
				FileOutputStream fileOut = (FileOutputStream) out;

				long current = fileOut.getChannel().position();
				fileOut.getChannel().position(0);
				out.write(header.array());
				fileOut.getChannel().position(current);

				return true;
			}
		}

		return false;
	}

	/**
	 * Resets the tag that specifies the format of the encoded samples in this stream to 1.
	 * 
	 * @param tag ignored.
	 */
	public final void setFormatTag(short tag)
	{
		formatTag = 1;
	}

	@Override
	public final EncoderStream setSampleRate(int sampleRate)
	{
		format.sampleRate = sampleRate;

		if (header != null)
		{
			header.putInt(24, sampleRate);
			header.putInt(28, header.getShort(32) * sampleRate);
		}
		return this;
	}

	@Override
	public final void close() throws IOException
	{
		if (headerWritten)
		{
			updateHeader();
			out.close();
		}
		else
		{
			// Always write at least a header to an uncompressed file stream, even if no data is
			// sent to the outputstream. This ensures that the files can still be read.
			writeHeader(format);
			out.close();
		}
	}

	@Override
	public final void flush() throws IOException
	{
		out.flush();
	}

	@Override
	public final void write(int b) throws IOException
	{
		if (!headerWritten)
		{
			writeHeader(format);
		}

		out.write(b);

		format.byteCount++;
	}

	@Override
	public final void write(byte[] b) throws IOException
	{
		if (!headerWritten)
		{
			writeHeader(format);
		}

		out.write(b);
		format.byteCount += b.length;
	}

	@Override
	public final void write(byte[] b, int off, int len) throws IOException
	{
		if (!headerWritten)
		{
			writeHeader(format);
		}

		out.write(b, off, len);
		format.byteCount += len;
	}
}
