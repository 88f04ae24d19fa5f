/*
 * When AudioRecorder reports that recording finished, it clears the recording flag, sets the stop
 * time, tells listeners through notifyMaxReached (their onCancel) and releases the recorder, the
 * same steps M4aInfoListener takes on a limit.
 */
package com.galrerix.recmix.recording;

import android.os.SystemClock;

import app.audio.recording.RecordingListener;

final class OggStopListener implements RecordingListener {
  private OggRecorder recorder;

  OggStopListener(OggRecorder oggRecorder) {
    this.recorder = oggRecorder;
  }

  @Override
  public final void onRecordingFinished() {
    this.recorder.recording = false;
    this.recorder.stopTime = SystemClock.uptimeMillis();
    this.recorder.notifyMaxReached();
    this.recorder.releaseRecorder();
  }
}
