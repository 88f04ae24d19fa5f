package app.audio.recording;

import android.content.Context;
import android.media.AudioRecord;

import audio.core.AudioEncoding;
import audio.core.AudioException;
import audio.core.AudioFormat;
import audio.encoder.SoxEncoder;
import audio.encoder.WavEncoder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Semaphore;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Android Native Recorder implementation.
 * <p>
 * This class uses the raw audio recording capabilities of the Android API
 * (AudioRecord). The recorded data is read in a background thread and written
 * to a .wav file, to a Sox encoder or to a raw output file.
 */
public final class AudioRecorder {

	/**
	 * Must stay in ascending order. The fallback search walks down from the first entry at or
	 * above the configured rate.
	 */
	private final static int[] SAMPLE_RATES = { 8000, 11025, 16000, 22050,
			44100, 48000 };
	static final Logger logger = Logger
			.getLogger("avf.audio.android.Recorder");

	AudioRecord audioRecord = null;
	/**
	 * Size of the internal audio buffer.
	 */
	int bufferSize = 2048;
	private int readCount = 0;

	/**
	 * Byte cap on written audio. The record thread resets zero or negative values to unlimited
	 * before recording.
	 */
	long maxBytes = Long.MAX_VALUE;

	/**
	 * The current format configuration for recording
	 */
	AudioFormat config = new AudioFormat();

	/**
	 * The recording source. Note: depending on phone, some of these might not
	 * be available!
	 * 
	 * @see android.media.MediaRecorder.AudioSource
	 */
	private int audioSource = 0;

	/**
	 * The destination file to write the recording to.
	 */
	private File outputFile = null;
	/**
	 * Variable indicating the overwrite policy of existing files.
	 */
	private boolean overwriteAllowed = false;

	private boolean autoSampleRate = true;

	/**
	 * Storage for the application recorder error listener
	 */
	private ErrorListener errorListener = null;

	/**
	 * Storage for application recording listener.
	 */
	RecordingListener recordingListener = null;

	/**
	 * Thread for the actual recording, holding all necessary objects to write
	 * the recording until finishes and records from the recording buffer.
	 */
	RecordThread recordThread = null;
	/**
	 * A single permit. stopRecording takes it and run gives it back after closing the output, so
	 * release() blocks while a stop is still closing the file.
	 */
	Semaphore configLock;

	/**
	 * Application package dir to use if the recorder needs to use external
	 * encoding processes.
	 */
	private File dataDir;

	/**
	 * Instantiates a new recorder object with default settings.
	 * <p>
	 * The default settings are:
	 * <ul>
	 * <li>no recording listener</li>
	 * <li>bits per sample = 16</li>
	 * <li>channel(s) = 1</li>
	 * <li>bit rate = 0, quality not set</li>
	 * <li>default audio source</li>
	 * <li>no output file</li>
	 * <li>overwrite not allowed</li>
	 * <li>auto sample rate enabled</li>
	 * <li>error listener == null.</li>
	 * </uL>
	 */
	public AudioRecorder() {
		this.config.bitRate = 22050;
		this.config.channels = 1;
		this.config.bitsPerSample = 16;
		this.config.bitRate = 0;
		// Float.MAX_VALUE marks quality as unset, which the codec controls test for.
		this.config.quality = Float.MAX_VALUE;
		this.audioSource = 0; // default audio source
		this.outputFile = null;
		this.overwriteAllowed = false;
		this.autoSampleRate = true;
		this.errorListener = null;
		this.recordingListener = null;
		this.recordThread = null;
		this.configLock = new Semaphore(1);
	}

	/**
	 * Utility method to notify the OnRecorderErrorListener (if there is one).
	 * If t is set then also logs error/msg to logging facility.
	 */
	final void notifyError(int id, String msg, Throwable t) {
		// With no error listener, nothing is logged either.
		if (this.errorListener != null) {
			if (t != null) {
				logger.log(Level.SEVERE, msg, t);
				this.errorListener.onError(id, msg + ": " + t.getMessage());
			} else {
				logger.severe(msg);
				this.errorListener.onError(id, msg);
			}
		}
	}

	/**
	 * Creates a new AudioRecord object for the current audio configuration.
	 * <p>
	 * If the sample rate is not supported and autoSampleRate is set, the next
	 * lower supported sample rate from the list of known rates is searched and
	 * stored in the configuration.
	 * 
	 * @return true if the AudioRecord object was initialized
	 */
	private boolean initAudioRecord(final int channels, final int format) {
		// Any earlier AudioRecord is released before a new one replaces it.
		if (this.audioRecord != null) {
			this.audioRecord.release();
		}

		// A negative result means the device rejects this rate, channel and encoding combination.
		this.bufferSize = AudioRecord.getMinBufferSize(config.sampleRate,
				channels, format);

		if (this.bufferSize < 0) {
			logger
					.warning("requested sample rate not supported for AudioRecord");

			if (this.autoSampleRate) {
				int i = -1;
				logger.fine("trying to find working sample rate");

				// Finds the first known rate not below the configured one. For 30000 it stops at
				// 44100, so the loop below tries 22050 first, then 16000, and so on.
				while (++i < AudioRecorder.SAMPLE_RATES.length
						&& config.sampleRate > AudioRecorder.SAMPLE_RATES[i])
					;
				if (i >= AudioRecorder.SAMPLE_RATES.length) {
					i = AudioRecorder.SAMPLE_RATES.length - 1;
				}
				while (--i >= 0) {
					logger.finer("checking new sample rate: "
							+ AudioRecorder.SAMPLE_RATES[i]);
					this.bufferSize = AudioRecord.getMinBufferSize(
							AudioRecorder.SAMPLE_RATES[i], channels, format);

					// If no lower rate works, bufferSize stays negative and sampleRate is left
					// unchanged.
					if (this.bufferSize > 0) {
						config.sampleRate = AudioRecorder.SAMPLE_RATES[i];
						logger.info("new sample rate is " + config.sampleRate);
						break;
					}
				}
			}
		}
		// Rounds down to a multiple of 128, adds one block and scales by ten. For example, 3584
		// gives (28 + 1) * 1280 = 37120, and a negative error code gives 1280.
		this.bufferSize = (this.bufferSize / 128 + 1) * 1280;

		this.audioRecord = new AudioRecord(this.audioSource,
				config.sampleRate, channels, format, this.bufferSize);

		// The object is kept even when this returns false. Only the initialized state counts as
		// success.
		return this.audioRecord.getState() == AudioRecord.STATE_INITIALIZED;
	}

	/**
	 * Prepare the Recorder to write the recorded audio data to the output
	 * file. During the recording audio data will be written directly to the
	 * recording file to avoid losing data in memory.
	 * 
	 * @throws IOException
	 *             if no output file is set, the output file exists and may
	 *             not be overwritten, or it cannot be accessed.
	 * @throws RecorderException
	 *             if the encoder cannot be built for the format.
	 */
	public final void prepare() throws IOException, RecorderException {

		// An output file must already be set through setOutputFile.
		if (this.outputFile == null)
			throw new IOException("no output file to save recording set");

		// initialize AudioRecord object

		int androidEncoding = 0, androidChannels = 0;
		switch (config.bitsPerSample) {
		case 8:
			androidEncoding = android.media.AudioFormat.ENCODING_PCM_8BIT;
			break;
		// A size of 0 is treated as 16 and written back into config.
		case 0: // default
		case 16:
			androidEncoding = android.media.AudioFormat.ENCODING_PCM_16BIT;
			config.bitsPerSample = 16; // back setting
			break;
		// Other sample sizes are reported through the error listener and return without throwing
		// and without building an output stream.
		default:
			notifyError(2,
					"unsupported bits per second for recording",
					null);
			return;
		}

		switch (config.channels) {
		case 1:
			androidChannels = android.media.AudioFormat.CHANNEL_IN_MONO;
			break;
		case 2:
			androidChannels = android.media.AudioFormat.CHANNEL_IN_STEREO;
			break;
		// Other channel counts fall back to the device's default input mask.
		default:
			androidChannels = android.media.AudioFormat.CHANNEL_IN_DEFAULT;
		}

		// A failed init only logs. No record thread is built, and start later throws on the state
		// check.
		if (!this.initAudioRecord(androidChannels, androidEncoding)) {
			logger.warning("could not initialise AudioRecord object");
		} else {
			// The AudioRecord is released on this path so a refused file does not leave the audio
			// input open.
			if (this.outputFile.exists() && !this.overwriteAllowed) {
				this.audioRecord.release();
				this.audioRecord = null;
				throw new IOException(
						"output file already exists and overwrite not allowed: +"
								+ this.outputFile.getCanonicalPath());
			} else {
				OutputStream outStream = null;

				try {
					this.outputFile.createNewFile();

					File f = this.outputFile;

					switch (config.encoding) {
					case PCM_SI_8:
					case PCM_SI_16:

						// The WAV header fields come from config. Format tag 1 is plain PCM.
						WavEncoder wav = new WavEncoder(f);
										
						wav.setBitsPerSample((short) config.bitsPerSample);
						wav.setChannels((short) config.channels);
						wav.setSampleRate(config.sampleRate);
						wav.setFormatTag((short) 1);

						outStream = wav;

						break;
					case AMR_NB:
					case OGG_VORBIS:
					case MP3:
					case ALAW:
					case ULAW: {
						// config is the target format. inputFormat describes the raw PCM the
						// record thread writes.
						SoxEncoder sox = new SoxEncoder(this.dataDir, f, config);
										
						outStream = sox;

						AudioFormat inputFormat = new AudioFormat();
						inputFormat.bitsPerSample = config.bitsPerSample;
						inputFormat.channels = config.channels;
						inputFormat.sampleRate = config.sampleRate;
						// Only 8 or 16 bits reach this point, because prepare returns earlier for
						// other sizes.
						if (config.bitsPerSample == 8) {
							inputFormat.encoding = AudioEncoding.PCM_SI_8;
						} else {
							inputFormat.encoding = AudioEncoding.PCM_SI_16;
						}
						sox.setInputFormat(inputFormat);
					}
						break;

					// RAW and any other encoding get bare bytes with no header.
					case RAW:
					default:
						outStream = new BufferedOutputStream(
								new FileOutputStream(f));
					}

					// The thread is built only after its stream exists. start runs this instance.
					this.recordThread = new RecordThread(this);
					this.recordThread.outputStream = outStream;
				} catch (SecurityException e) {
					throw new IOException("output file access error", e);
				} catch (AudioException e) {
					throw new RecorderException(1, "prepare encoder failed", e);
				}
			}
		}
	}

	/**
	 * Sets the audio source for the recorder.
	 * 
	 * @param audioSource
	 *            the input source to record from.
	 */
	public final void setAudioSource(int audioSource) {
		this.audioSource = audioSource;
	}

	/**
	 * Set the audio format for the recording.
	 * 
	 * @param format
	 *            the desired audio format to set.
	 * 
	 * @throws IllegalArgumentException
	 *             if the format is null or its encoding is not supported.
	 */
	public final void setConfig(AudioFormat format) {
		if (format == null) {
			throw new IllegalArgumentException("unknown audio format");
		}

		// config is stored by reference. prepare may rewrite bitsPerSample and initAudioRecord may
		// rewrite sampleRate in the caller's object.
		switch (format.encoding) {
		case FLAC:
		case AAC:
		case AMR_WB:
		case UNKNOWN:
			throw new IllegalArgumentException("unsupported audio format");
		default:
			this.config = format;
		}
	}

	/**
	 * Set the application callback listener to get informed about recording
	 * completion and other recording operation related events.
	 * 
	 * @param l
	 *            the recording listener to set (<code>null</code> is valid).
	 */
	public final void setRecordingListener(RecordingListener l) {
		this.recordingListener = l;
	}

	/**
	 * Set the application callback listener to report any error occurred during
	 * recording operations.
	 * 
	 * @param l
	 *            the recording error listener to set (<code>null</code> is
	 *            valid).
	 */
	public final void setErrorListener(ErrorListener l) {
		this.errorListener = l;
	}

	/**
	 * dataDir is passed to SoxEncoder in prepare.
	 */
	public final void setContext(Context c) {
		this.dataDir = c.getDir("", Context.MODE_PRIVATE)
				.getParentFile();
	}

	/**
	 * Set the output file this Recorder should write the recorded audio to.
	 * <p>
	 * Note that an output file set is required to be able to record!
	 * <p>
	 * The file is only set if it, or its parent directory when it does not
	 * exist, can be written to. Overwriting is then always allowed.
	 * 
	 * @see #prepare()
	 * @param f
	 *            the output file to write the recorded data to.
	 * @param overwrite
	 *            currently ignored.
	 */
	public final void setOutputFile(File f, boolean overwrite) {
		// The overwrite argument is ignored, and any accepted file may be overwritten. A rejected
		// file only logs and leaves the previous outputFile in place.
		if (!f.exists()) {
			if (!f.getParentFile().canWrite()
					|| !f.getParentFile().isDirectory()) {
				logger
						.warning("record file and parent directory does not exist or cannot be written to.");
			} else {
				this.outputFile = f;
				this.overwriteAllowed = true;
			}
		} else if (!f.canWrite() || !f.isFile()) { // input is a directory or
													// read-only file
			logger.warning("record file name is directory "
					+ "or read-only");
		} else {
			this.outputFile = f;
			this.overwriteAllowed = true;
		}
	}

	public final void enableAutoSampleRate(boolean enable) {
		// The argument has no effect.
		this.autoSampleRate = true; // always enabled
	}

	/**
	 * Start recording in a background thread.
	 * 
	 * @throws RecorderException
	 *             if the recorder is not prepared.
	 */
	public final void start() throws RecorderException {

		if (this.audioRecord == null
				|| this.audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
			throw new RecorderException("Recorder not ready to record");
		} else if (this.audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
			// A call while already recording does nothing.
			RecordThread thread = this.recordThread;
			if (thread.recorder.audioRecord == null
					|| thread.recorder.audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
				throw new RecorderException("Recorder not initialised");
			}
			(new Thread(recordThread, "AVF-RecordThread")).start();
		}
	}

	/**
	 * Stop recording and close the output file stream. If recording is already
	 * stopped, nothing will happen.
	 */
	public final void stop() throws RecorderException {

		// Throws before prepare or after release. A stop through here passes false, so the
		// recording listener is not told when the thread finishes.
		if (this.audioRecord == null) {
			throw new RecorderException("recorder not initialized");
		} else if (this.audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
			this.recordThread.stopRecording(false);
		}
	}

	/**
	 * Release the audio recording resources. Does nothing if no resources are
	 * in use or the recording object has been released.
	 */
	public final void release() {

		if (this.audioRecord != null) {
			this.audioRecord.release();
		}

		this.audioRecord = null;
		this.outputFile = null;

		// The permit is taken and returned at once. This only waits until a stop in progress has
		// closed the output.
		try {
			this.configLock.acquire();
		} catch (InterruptedException e) {
			logger
					.warning("faild to aquire config lock while releasing capture resources");
		} finally {
			this.configLock.release();
		}

		this.recordingListener = null;
		this.errorListener = null;
		this.recordThread = null;

		logger.info("Recorder object released");
	}

	/**
	 * The listeners are cleared before the thread is stopped, so a stop here reaches no listener.
	 */
	@Override
	protected final void finalize() throws Throwable {

		this.configLock.release();
		this.configLock = null;
		this.recordingListener = null;
		this.errorListener = null;

		if (this.recordThread != null) {
			this.recordThread.stopRecording(false);
		}

		this.recordThread = null;

		if (this.audioRecord != null) {
			this.audioRecord.release();
		}

		this.audioRecord = null;
		this.outputFile = null;

		logger.info("finalizing Recorder object");

		super.finalize();
	}
}
