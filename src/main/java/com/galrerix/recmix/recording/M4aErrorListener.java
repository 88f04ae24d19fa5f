/*
 * Handles MediaRecorder errors for an M4aRecorder: it stops the notification service through the
 * recorder, then logs the what and extra codes and a name for the error kind. It does not change
 * the recording flag, release the MediaRecorder or call progress listeners.
 */
package com.galrerix.recmix.recording;

import android.media.MediaRecorder;
import android.util.Log;

final class M4aErrorListener implements MediaRecorder.OnErrorListener {
  private M4aRecorder recorder;

  M4aErrorListener(M4aRecorder m4aRecorder) {
    this.recorder = m4aRecorder;
  }

  @Override
  public final void onError(MediaRecorder mediaRecorder, int what, int extra) {
    this.recorder.stopService();
    Log.e(M4aRecorder.TAG, "Info what " + what + " extra " + extra);
    // Only the unknown and server-died codes get their own log text; any other code is logged as
    // unknown.
    switch (what) {
      case MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN:
        Log.e(M4aRecorder.TAG, "[onError] MEDIA_RECORDER_ERROR_UNKNOWN");
        break;
      case MediaRecorder.MEDIA_ERROR_SERVER_DIED:
        Log.e(M4aRecorder.TAG, "[onError] MEDIA_ERROR_SERVER_DIED");
        break;
      default:
        Log.e(M4aRecorder.TAG, "[onError] UNKNOWN ERROR");
        break;
    }
  }
}
