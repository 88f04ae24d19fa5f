/*
 * AudioException subtype that AudioRecorder throws when prepare, start or stop fails.
 */
package app.audio.recording;

import audio.core.AudioException;

public final class RecorderException extends AudioException {

    public RecorderException(int id, String msg, Throwable t) {
        super(1, msg, t);
    }


    public RecorderException(String msg) {
        super(msg);
    }
}
