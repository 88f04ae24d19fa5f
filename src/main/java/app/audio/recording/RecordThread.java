/*
 * Background loop that drains an AudioRecorder's AudioRecord into the output stream prepared for
 * it. It shares that recorder's audioRecord, bufferSize, config, maxBytes and configLock. run
 * sizes the buffer and sets an optional frame marker, starts recording, then reads a chunk every
 * 20 ms until stopRequested is set. stopRecording is called from the recorder, the MarkerListener
 * or readChunk; while the device is recording, it takes the config lock permit and stops the
 * device. run's finally block then closes the stream, returns the permit and tells the recording
 * listener when notifyOnStop is set.
 */
package app.audio.recording;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Process;

import audio.encoder.WavEncoder;

import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;

public final class RecordThread implements Runnable {
	final AudioRecorder recorder;
	private byte[] buffer = null;
	/**
	 * volatile because stopRecording can run on another thread than run's loop, which must see the
	 * change.
	 */
	private volatile boolean stopRequested = false;
	/**
	 * Set from stopRecording's argument, and decides whether run calls onRecordingFinished.
	 */
	boolean notifyOnStop = true;
	private int bytesRead = 0;
	/**
	 * Bytes written during this recording, reset when run starts and compared with
	 * recorder.maxBytes.
	 */
	private long totalBytes = 0;

	OutputStream outputStream = null;

	RecordThread(AudioRecorder r) {
		this.recorder = r;
	}

	private synchronized void readChunk() {
		try {
			// Reads up to bufferSize bytes. A zero or negative result, such as an AudioRecord
			// error code, writes nothing.
			this.bytesRead = recorder.audioRecord.read(this.buffer, 0,
					recorder.bufferSize);

			if (this.bytesRead > 0) {
				if (this.outputStream != null && this.bytesRead > 0) {
					try {
						this.outputStream.write(this.buffer, 0, this.bytesRead);
						totalBytes += bytesRead;

						// The chunk that crosses the cap is still written in full. For example,
						// with maxBytes 10000 and 4096-byte chunks, recording stops after 12288
						// bytes.
						if (totalBytes >= this.recorder.maxBytes) {
							this.stopRecording(true);
						}
					} catch (IOException ioe) {
						AudioRecorder.logger.log(Level.SEVERE,
								"error writing recorded bytes to out stream: "
										+ this.bytesRead, ioe);
						// A failed write stops with notification instead of letting the exception
						// leave the thread.
						this.stopRecording(true);
					}
				} else {
					AudioRecorder.logger.info(this.bytesRead
							+ " bytes recorded but dropped (no outstream)");
				}
			}
		} catch (NullPointerException e) {
			// A read after the recorder has dropped its AudioRecord throws NullPointerException,
			// which is logged at finest and swallowed.
			AudioRecorder.logger
					.finest("AudioRecord.read() after close (NPE)");
		}
	}

	protected final void stopRecording(boolean onError) {
		// Acts only while recording, so a second call after the device has stopped does not wait
		// for a second permit on the one-permit semaphore.
		if (recorder.audioRecord != null
				&& recorder.audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {

			try {
				recorder.configLock.acquire();
			} catch (InterruptedException e) {
				AudioRecorder.logger.fine("interrupted aquiring config lock");
			}

			this.notifyOnStop = onError;
			this.stopRequested = true;

			recorder.audioRecord.stop();
			// A period of 0 turns off periodic position callbacks.
			recorder.audioRecord.setPositionNotificationPeriod(0);

			AudioRecorder.logger.info("stop recording");
		}
	}

	@Override
	protected final void finalize() throws Throwable {
		this.buffer = null;

		if (this.outputStream != null) {
			this.outputStream = null;
		}
		super.finalize();
	}

	@Override
	public final void run() {
		AudioRecorder.logger.entering(getClass().getName(), "run()");

		AudioRecorder.logger.info("starting record with: "
				+ recorder.config.sampleRate + "/"
				+ recorder.config.bitsPerSample + "/"
				+ recorder.config.channels);

		// A thread started on an uninitialized device only logs, and never touches the stream or
		// the lock.
		if (recorder.audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
			AudioRecorder.logger
					.severe("Record thread started but recorder not initialized");
		} else {
			this.buffer = new byte[recorder.bufferSize];
			this.bytesRead = 0;
			this.totalBytes = 0;

			// Gives this thread Android's urgent-audio priority.
			Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

			int maxDuration = 0; // no maximum recording duration is set
			long duration; // marker position in frames
			long limit;

			if (maxDuration > 0) {
				duration = maxDuration / 1000 * recorder.config.sampleRate;
				limit = ((recorder.config.bitsPerSample + 7) / 8) * duration
						* recorder.config.channels;
			} else {
				limit = Long.MAX_VALUE;
				duration = 0;
			}

			// re-set the default max size if not already set
			if (recorder.maxBytes <= 0) {
				recorder.maxBytes = Long.MAX_VALUE;
			}

			// only if the recorder's max size is reached first,
			// then set this as the determining size
			if (recorder.maxBytes < Long.MAX_VALUE && limit > recorder.maxBytes) {
				// For example, maxBytes 88200 at 16-bit stereo gives p = 2 * 2 = 4 bytes per
				// frame, so the marker goes at 22050 frames. The long division truncates before
				// Math.round.
				int p = ((recorder.config.bitsPerSample + 7) / 8) * recorder.config.channels;
				duration = Math.round(recorder.maxBytes / p);
				limit = recorder.maxBytes;
			}

			if (limit < recorder.maxBytes) {
				recorder.maxBytes = limit;
			}

			if (duration > 0) {
				// setNotificationMarkerPosition takes an int frame count. A larger duration is
				// reported through the error listener, and run returns before startRecording.
				if (duration > Integer.MAX_VALUE) {
					AudioRecorder.logger
							.severe("max duration or max filesize set and to big for android recorder api: set="
									+ duration + ", max=" + Integer.MAX_VALUE);
					recorder
							.notifyError(MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN,
									"max duration or file size to large for given bitrate",
									null);
					return;
				} else {
					recorder.audioRecord
							.setNotificationMarkerPosition((int) duration);
					// The marker listener calls stopRecording(true) once that many frames have
					// been recorded.
					recorder.audioRecord
							.setRecordPositionUpdateListener(new MarkerListener(
									this));
				}
			}

			try {
				recorder.audioRecord.startRecording();

				while (!this.stopRequested) {
					try {
						// An interrupt only cuts this sleep short and does not end the loop. Only
						// stopRequested does.
						Thread.sleep(20);
					} catch (InterruptedException ie) {
					}

					this.readChunk();
				}
			} finally {
				// Closes the output, gives back the permit taken in stopRecording, then notifies the
				// listener.
				try {
					try {
						OutputStream b = null;
						// The stream is read through recorder.recordThread, which release sets to
						// null. After release, no stream is flushed or closed here.
						if (recorder.recordThread != null)
							b = recorder.recordThread.outputStream;

						if (b != null) {
							try {
								// Sets the WAV encoder's sample rate again from config before the
								// flush and close.
								if (b instanceof WavEncoder) {
									((WavEncoder) b)
											.setSampleRate(recorder.config.sampleRate);
								}
							} finally {

								// Flush and close each catch their own IOException, so a failed
								// flush still lets close run.
								try {
									b.flush();
								} catch (IOException ioe) {
									AudioRecorder.logger
											.warning("cannot flush recording stream: "
													+ ioe.getMessage());
								}
								try {
									b.close();
								} catch (IOException ioe) {
									AudioRecorder.logger
											.warning("cannot close recording stream: "
													+ ioe.getMessage());
								}
							}
						}
					} catch (Exception io) {
						AudioRecorder.logger.log(Level.SEVERE,
								"Cannot close recorded file", io);
					}

				} finally {
					recorder.configLock.release();
				}
				// notifyOnStop is true only for stops from the marker, the byte cap or a write
				// error. The listener hears it after the permit is back, as it may release the
				// recorder, which takes the permit.
				RecordingListener listener = recorder.recordingListener;
				if (listener != null && this.notifyOnStop) {
					listener.onRecordingFinished();
				}
			}
			AudioRecorder.logger.exiting(getClass().getName(), "run()");
		}
	}
}
