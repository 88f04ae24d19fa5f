/*
 * Ends a recording when AudioRecord reaches its notification marker. It calls stopRecording(true)
 * so the recording listener is told, and ignores periodic notifications.
 */
package app.audio.recording;

import android.media.AudioRecord;

final class MarkerListener implements AudioRecord.OnRecordPositionUpdateListener {

    private RecordThread recordThread;

    MarkerListener(RecordThread r) {
        this.recordThread = r;
    }

    @Override
    public final void onMarkerReached(AudioRecord recorder) {
        this.recordThread.stopRecording(true);
    }

    @Override
    public final void onPeriodicNotification(AudioRecord recorder) {
    }
}
