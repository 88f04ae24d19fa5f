package audio.encoder;

import android.os.Build;

import app.audio.codec.CodecControl;
import app.audio.codec.ControlManager;

import audio.core.AudioEncoding;
import audio.core.AudioException;
import audio.core.AudioFormat;
import audio.listener.ProcessListener;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

/**
 * Streaming encoder that starts the sub-process and pipes all audio data with a single method.
 * 
 */
public final class SoxEncoder extends EncoderStream
{
	static final Logger LOG = Logger.getLogger("trilobyte.audio.encoder.sox");

	/**
	 * The actual sox process we're working with.
	 */
	private Process process;

	/**
	 * Collects stderr from the process.
	 * 
	 * @See this.listener
	 */
	private StreamPumper errorPumper;

	/**
	 * Collects stdout from the process.
	 * 
	 * @see this.listener
	 */
	private StreamPumper outputPumper;

	/**
	 * STDIN from the process.
	 */
	private OutputStream stdin;

	private final Semaphore lock = new Semaphore(1);

	/**
	 * The file we will ultimately supply the encoded audio to.
	 */
	private File outputFile;

	/**
	 * The format of the incoming raw audio data.
	 */
	private AudioFormat inputFormat = null;

	private AtomicBoolean configured;

	private String inputPath;

	/**
	 * The directory of the input file path.
	 */
	private File workDir;

	/**
	 * The path to the runner prepended to the command on older platforms.
	 */
	private String soxPath;

	/**
	 * The RC from the sub-process when it exited.
	 */
	private int exitCode;

	/**
	 * The listener that is receiving output from the sub-process.
	 */
	private ProcessListener listener;

	/**
	 * The command to be executed the first time that write() is called.
	 */
	private ArrayList command;

	/**
	 * Creates an encoder session.
	 * 
	 * @param in the file whose resolved path starts the command line.
	 * @param out the destination for compressed audio data.
	 * @param format the desired output format.
	 * @throws AudioException if there is a known problem with the request.
	 * @throws IOException if there is a problem establishing the encoder.
	 */
	public SoxEncoder(File in, File out, AudioFormat format) throws AudioException, IOException
	{
		outputFile = out;
		this.format = format;

		switch (format.encoding)
		{
		case PCM_SI_16:
		case PCM_SI_8:
		case ULAW:
		case ALAW:
		case AAC:
		case AMR_NB:
		case AMR_WB:
		case MP3:
		case OGG_VORBIS:
			break;

		default:
			throw new AudioException("unsupported encoding type: " + format.encoding);
		}

		configured = new AtomicBoolean(false);

		if (outputFile.exists())
		{
			// Ensure it's a real file (not a directory) and that it's writable.
			if (outputFile.isDirectory())
			{
				throw new IOException("file is a directory - filename needed: " + outputFile.getAbsolutePath());
			}
			else if (!outputFile.canWrite())
			{
				throw new IOException("Cannot overwrite filename: " + outputFile.getAbsolutePath());
			}
		}
		else if (!outputFile.getParentFile().canWrite())
		{
			// Target does not exist. See if the destination directory is at least writable.
			throw new IOException("Cannot write to target directory.");
		}

		inputPath = android.support.v4.app.Utils.getCanonicalPath(in);

		workDir = new File(inputPath).getParentFile();
		soxPath = new File(workDir, "librunpie.so").getPath();

		command = new ArrayList(10);

		exitCode = Integer.MIN_VALUE;
		listener = new SoxListener(this);
	}

	/**
	 * Executes the sub-process itself. Assumes the listeners have already been arranged. This will block the caller until the stream pumpers can be
	 * established (just in case the caller is expecting bytes to appear as soon as a method call returns).
	 * @throws IOException
	 */
	private void startProcess() throws IOException
	{
		try
		{
			lock.acquire();
		}
		catch (InterruptedException ie)
		{
			LOG.info("interrupted waiting to configure output.");
			throw new InterruptedIOException("interrupted waiting to configure output.");
		}

		try
		{
			if (configured.compareAndSet(false, true))
			{
				// Only set up invocation if it's the first time it's been called.
				command.clear();
				command.add(inputPath);

				if (inputFormat != null)
				{
					command.add("");
					command.add(String.valueOf(inputFormat.sampleRate));

					command.add("");
					command.add(String.valueOf(inputFormat.channels));

					command.add("");

					String encType = "";
					switch (inputFormat.encoding)
					{
					case ULAW:
						encType = "";
						break;

					case ALAW:
						encType = "";
						break;

					case PCM_SI_16:
						encType = "";
						break;
						
					case PCM_SI_8:
						encType = "";
						command.add("");
						break;

					default:
						encType = "raw";
						break;
					}

					command.add(encType);
				}

				command.add("-");

				command.add("");
				command.add(format.encoding.getFileExtension());

				boolean isEncodingSpecNeeded = false;
				// Encoding specific.
				switch (format.encoding)
				{
				case ULAW:
					isEncodingSpecNeeded = true;
					break;

				case ALAW:
					isEncodingSpecNeeded = true;
					break;

				case PCM_SI_16:
					isEncodingSpecNeeded = true;
					break;
					
				case PCM_SI_8:
					isEncodingSpecNeeded = true;
					break;
				}

				if (isEncodingSpecNeeded)
				{
					command.add("");

					String encoding = "";

					switch (format.encoding)
					{
					case ULAW:
						encoding = "";
						break;

					case ALAW:
						encoding = "";
						break;

					case PCM_SI_16:
						encoding = "signed-integer";
						break;

					case PCM_SI_8:
						encoding  = "signed-integer";
						break;

					default:
						encoding = "";
						break;
					}

					command.add(encoding);

					command.add("");

					int bitDepth;
					switch (format.encoding)
					{
					case AAC:
						if (format.bitsPerSample != 0)
							bitDepth = format.bitsPerSample;
						else
							bitDepth = 16;
						break;

					case AMR_NB:
						if (format.bitsPerSample != 0)
							bitDepth = format.bitsPerSample;
						else
							bitDepth = 16;
						break;

					case AMR_WB:
						if (format.bitsPerSample != 0)
							bitDepth = format.bitsPerSample;
						else
							bitDepth = 16;
						break;

					case MP3:
						if (format.bitsPerSample != 0)
							bitDepth = format.bitsPerSample;
						else
							bitDepth = 16;
						break;

					case OGG_VORBIS:
						if (format.bitsPerSample != 0)
							bitDepth = format.bitsPerSample;
						else
							bitDepth = 16;
						break;

					case ALAW:
						bitDepth = 8;
						break;
						
					case ULAW:
						bitDepth = 8;
						break;
						
					case PCM_SI_8:
						bitDepth = 8;
						break;

					case PCM_SI_16:
						bitDepth = 16;
						break;
						
					default:
						bitDepth = 16;
						break;
					}

					command.add(String.valueOf(bitDepth));
				}

				CodecControl controls = ControlManager.createControl(format);
				if (controls != null)
				{
					if (controls.isSet())
					{
						command.add("");
						command.add(controls.getDisplayValue());
					}
				}

				// At this point we should be done with the header stuff so now we add the file output.
				command.add(outputFile.getCanonicalPath());

				if (format.sampleRate != 0)
				{
					command.add("rate");
					command.add(String.valueOf(format.sampleRate));
				}

				if (format.channels != 0)
				{
					command.add("channels");
					command.add(String.valueOf(format.channels));
				}

				final List fx = command;
				final ProcessListener listener = this.listener;

				for (int i = fx.size(); --i >= 0;)
				{
					final String fmt = "";
					fx.set(i, String.format(Locale.US, fmt, fx.get(i)));
				}

				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
				{
					fx.add(0, soxPath);
				}

				final ProcessBuilder spec = new ProcessBuilder(fx);
				spec.directory(workDir);

				// Dump the complete command line.
				final StringBuilder stringBuilder = new StringBuilder(100);
				for (final Object part : fx)
				{
					stringBuilder.append((String) part);
					stringBuilder.append(' ');
				}
				listener.onLine(stringBuilder.toString());

				// Start the process and connect the listeners.
				process = spec.start();
				errorPumper = new StreamPumper(process.getErrorStream(), "ERROR", listener);
				outputPumper = new StreamPumper(process.getInputStream(), "OUTPUT", listener);
				errorPumper.start();
				outputPumper.start();

				stdin = process.getOutputStream();
				if (stdin == null)
				{
					LOG.warning("tried to start sox process but output stream returned is null!");
				}
			}
		}
		finally
		{
			lock.release();
		}
	}

	public final void setInputFormat(AudioFormat format)
	{
		inputFormat = format;
	}

	@Override
	public final void close() throws IOException
	{
		if (stdin != null)
		{
			stdin.flush();
			stdin.close();
			stdin = null;

			try
			{
				exitCode = process.waitFor();
			}
			catch (InterruptedException ex)
			{
				exitCode = -1;
			}

			// Wait for the streams to be fully collected.
			while (outputPumper.isAlive() || errorPumper.isAlive())
				;
		}

		listener.onExit(exitCode);
	}

	@Override
	public final void flush()
	{
	}

	@Override
	public final void write(int b) throws IOException
	{
		if (!configured.get())
		{
			startProcess();
		}

		if (stdin != null)
		{
			stdin.write(b);

			format.byteCount++;
		}
	}

	@Override
	public final void write(byte[] b) throws IOException
	{
		if (!configured.get())
		{
			startProcess();
		}

		if (stdin != null)
		{
			stdin.write(b);
			format.byteCount += b.length;
		}
	}

	@Override
	public final void write(byte[] b, int off, int len) throws IOException
	{
		if (!configured.get())
		{
			startProcess();
		}

		if (stdin != null)
		{
			stdin.write(b, off, len);

			format.byteCount += len;
		}
	}
}
