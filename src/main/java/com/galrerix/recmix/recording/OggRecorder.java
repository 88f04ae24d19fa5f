/*
 * Records Ogg Vorbis audio through AudioRecorder, with sample rate, channels, bit rate and source
 * from the Recorder helpers, into a file named after start's wall-clock time. start builds and
 * configures a new AudioRecorder, prepares and starts it, then starts the service and notifies
 * listeners; stop ends and releases it. OggErrorListener and OggStopListener can end a recording
 * from callbacks through releaseRecorder and the shared fields.
 */
package com.galrerix.recmix.recording;

import android.app.Application;
import android.os.SystemClock;
import android.util.Log;

import app.audio.recording.AudioRecorder;
import app.audio.recording.RecorderException;
import audio.core.AudioEncoding;
import audio.core.AudioFormat;

import java.io.File;
import java.io.IOException;

public class OggRecorder extends Recorder {
  private AudioRecorder oggRecorder;
  static final String TAG = OggRecorder.class.getSimpleName();

  public OggRecorder(Application application) {
    super(application);
  }

  /**
   * Does nothing once oggRecorder is null, so stop, the failure paths and both listeners can each
   * call it; the notification service is stopped first.
   */
  final void releaseRecorder() {
    if (this.oggRecorder != null) {
      stopService();
      this.oggRecorder.release();
      this.oggRecorder = null;
    }
  }

  @Override
  public final void start() {
    super.start();
    this.oggRecorder = new AudioRecorder();
    this.oggRecorder.setContext(this.application);
    this.oggRecorder.enableAutoSampleRate(true);
    AudioFormat config = new AudioFormat();
    config.sampleRate = getSampleRate();
    config.channels = getChannelCount();
    config.bitRate = getBitRate();
    config.encoding = AudioEncoding.OGG_VORBIS;
    this.oggRecorder.setConfig(config);
    this.oggRecorder.setErrorListener(new OggErrorListener(this));
    this.oggRecorder.setRecordingListener(new OggStopListener(this));
    this.oggRecorder.setAudioSource(getAudioSource());
    // Set just before getOutputFile so the name uses this start's time.
    this.createdAt = System.currentTimeMillis();
    this.oggRecorder.setOutputFile(getOutputFile(), true);
    try {
      this.oggRecorder.prepare();
      this.oggRecorder.start();
      this.startTime = SystemClock.uptimeMillis();
      this.recording = true;
      startService();
      notifyStarted();
    } catch (RecorderException e) {
      notifyError(1000, e.getMessage());
      Log.e(TAG, "[start] RecorderStateException:", e);
      releaseRecorder();
    } catch (IOException e2) {
      notifyError(1000, e2.getMessage());
      Log.e(TAG, "[start]  IOException:", e2);
      releaseRecorder();
    } catch (RuntimeException e3) {
      notifyError(1000, e3.getMessage());
      Log.e(TAG, "[start] RuntimeException:", e3);
      releaseRecorder();
    }
  }

  @Override
  public final void stop() {
    // As in M4aRecorder, the flag is cleared first; only NullPointerException and
    // RecorderException are caught here, so other runtime exceptions reach the caller.
    super.stop();
    this.recording = false;
    try {
      this.oggRecorder.stop();
      this.stopTime = SystemClock.uptimeMillis();
      notifyStopped();
      releaseRecorder();
    } catch (NullPointerException e) {
      notifyError(1000, e.getMessage());
      Log.e(TAG, "[stop] NullPointerException:", e);
      releaseRecorder();
    } catch (RecorderException e2) {
      notifyError(1000, e2.getMessage());
      Log.e(TAG, "[stop] RecorderStateException:", e2);
      releaseRecorder();
    }
  }

  @Override
  public final File getOutputFile() {
    android.support.v4.app.Utils.makeStorageDir(this.application);
    return new File(android.support.v4.app.Utils.getStorageDir(this.application), this.createdAt + ".ogg");
  }
}
