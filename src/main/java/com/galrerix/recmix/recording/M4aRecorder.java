/*
 * Records AAC audio in an MPEG-4 container through MediaRecorder, into a file named after the
 * wall-clock time start was called. start takes channel, rate, bit rate and source from the
 * Recorder helpers, prepares and starts, then starts the service and notifies listeners. stop ends
 * and releases the recorder. M4aErrorListener and M4aInfoListener call back into releaseRecorder
 * and the shared fields, so the recording can also end from those callbacks.
 */
package com.galrerix.recmix.recording;

import android.app.Application;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class M4aRecorder extends Recorder {
  /**
   * Also used as the log tag by both M4a listeners.
   */
  static final String TAG = M4aRecorder.class.getSimpleName();
  private MediaRecorder mediaRecorder;

  public M4aRecorder(Application application) {
    super(application);
  }

  /**
   * Does nothing once mediaRecorder is null, so stop, the failure paths and the info listener can
   * each call it; it also stops the notification service before freeing the recorder.
   */
  final void releaseRecorder() {
    if (this.mediaRecorder != null) {
      stopService();
      this.mediaRecorder.reset();
      this.mediaRecorder.release();
      this.mediaRecorder = null;
    }
  }

  @Override
  public final void start() {
    super.start();
    // Must be set before getOutputFile runs, because the file name comes from it: a createdAt of
    // 123456 gives "123456.m4a".
    this.createdAt = System.currentTimeMillis();
    this.mediaRecorder = new MediaRecorder();
    this.mediaRecorder.setAudioSource(getAudioSource());
    // MediaRecorder needs the source set before the output format, and the format before the
    // output file and encoder settings, all before prepare.
    this.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
    this.mediaRecorder.setOutputFile(getOutputFile().getPath());
    this.mediaRecorder.setAudioChannels(getChannelCount());
    this.mediaRecorder.setAudioSamplingRate(getSampleRate());
    this.mediaRecorder.setAudioEncodingBitRate(getBitRate());
    this.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    this.mediaRecorder.setOnErrorListener(new M4aErrorListener(this));
    this.mediaRecorder.setOnInfoListener(new M4aInfoListener(this));
    try {
      this.mediaRecorder.prepare();
      this.mediaRecorder.start();
      // The flag and start time change only after start succeeds, so a failed start leaves them as
      // they were.
      this.recording = true;
      this.startTime = SystemClock.uptimeMillis();
      startService();
      notifyStarted();
    } catch (IOException e) {
      // Every failure is reported with the same code and the exception message, then the recorder
      // is released so the next start builds a new one.
      notifyError(1000, e.getMessage());
      Log.e(TAG, "[start] IOException:", e);
      releaseRecorder();
    } catch (IllegalStateException e2) {
      notifyError(1000, e2.getMessage());
      Log.e(TAG, "[start] IllegalStateException:", e2);
      releaseRecorder();
    } catch (RuntimeException e3) {
      notifyError(1000, e3.getMessage());
      Log.e(TAG, "[start] RuntimeException:", e3);
      releaseRecorder();
    }
  }

  @Override
  public final void stop() {
    // The flag is cleared before the stop call, so isRecording is false even when stopping fails;
    // if start had failed, mediaRecorder is null and the resulting NullPointerException is
    // reported as an error.
    super.stop();
    this.recording = false;
    try {
      this.mediaRecorder.stop();
      // Set only when stop succeeds; on failure getDuration still uses the previous stop time.
      this.stopTime = SystemClock.uptimeMillis();
      notifyStopped();
      releaseRecorder();
    } catch (NullPointerException e) {
      notifyError(1000, e.getMessage());
      Log.e(TAG, "[stop] NullPointerException:", e);
      releaseRecorder();
    } catch (IllegalStateException e2) {
      notifyError(1000, e2.getMessage());
      Log.e(TAG, "[stop] IllegalStateException:", e2);
      releaseRecorder();
    } catch (RuntimeException e3) {
      notifyError(1000, e3.getMessage());
      Log.e(TAG, "[stop] RuntimeException:", e3);
      releaseRecorder();
    }
  }

  @Override
  public final File getOutputFile() {
    android.support.v4.app.Utils.makeStorageDir(this.application);
    return new File(android.support.v4.app.Utils.getStorageDir(this.application), this.createdAt + ".m4a");
  }
}
