/*
 * Reacts to MediaRecorder info events for an M4aRecorder. When the maximum duration or maximum
 * file size is reported, it clears the recording flag, sets the stop time so getDuration covers
 * the run, tells listeners through notifyMaxReached (their onCancel) and releases the recorder;
 * other codes are ignored.
 */
package com.galrerix.recmix.recording;

import android.media.MediaRecorder;
import android.os.SystemClock;

final class M4aInfoListener implements MediaRecorder.OnInfoListener {
  private M4aRecorder recorder;

  M4aInfoListener(M4aRecorder m4aRecorder) {
    this.recorder = m4aRecorder;
  }

  @Override
  public final void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
    switch (what) {
      case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
        this.recorder.recording = false;
        this.recorder.stopTime = SystemClock.uptimeMillis();
        this.recorder.notifyMaxReached();
        this.recorder.releaseRecorder();
        return;
      case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
        this.recorder.recording = false;
        this.recorder.stopTime = SystemClock.uptimeMillis();
        this.recorder.notifyMaxReached();
        this.recorder.releaseRecorder();
        return;
      default:
        return;
    }
  }
}
