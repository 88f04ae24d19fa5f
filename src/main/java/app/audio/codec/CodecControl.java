/*
 * Base for codec display controls. setFormat must supply the AudioFormat before isSet or
 * getDisplayValue reads it.
 */
package app.audio.codec;

import audio.core.AudioFormat;

public abstract class CodecControl {

	protected AudioFormat format;

	public final void setFormat(AudioFormat format) {
		this.format = format;
	}

	public abstract boolean isSet();

	public abstract String getDisplayValue();

}
