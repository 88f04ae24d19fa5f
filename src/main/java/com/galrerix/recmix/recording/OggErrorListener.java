/*
 * Handles errors from AudioRecorder for an OggRecorder: it clears the recording flag, sets the
 * stop time, logs the message, passes errno and message to notifyError and releases the recorder.
 * It always returns false.
 */
package com.galrerix.recmix.recording;

import android.os.SystemClock;
import android.util.Log;

import app.audio.recording.ErrorListener;

final class OggErrorListener implements ErrorListener {
  private OggRecorder recorder;

  OggErrorListener(OggRecorder oggRecorder) {
    this.recorder = oggRecorder;
  }

  @Override
  public final boolean onError(int errno, String msg) {
    this.recorder.recording = false;
    this.recorder.stopTime = SystemClock.uptimeMillis();
    Log.e(OggRecorder.TAG, msg);
    this.recorder.notifyError(errno, msg);
    this.recorder.releaseRecorder();
    return false;
  }
}
