/*
 * Called by RecordThread after a stop caused by the marker, the byte cap or a write error.
 */
package app.audio.recording;

import java.util.EventListener;

public interface RecordingListener extends EventListener {
    void onRecordingFinished();
}
