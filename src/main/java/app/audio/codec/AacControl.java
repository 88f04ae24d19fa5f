/*
 * Treats an AAC format as set when quality is below Float.MAX_VALUE, and shows that quality
 * unchanged as text.
 */
package app.audio.codec;

public final class AacControl extends CodecControl {
	
	@Override
	public final boolean isSet() {
		return format.quality < Float.MAX_VALUE;
	}

	@Override
	public final String getDisplayValue() {
		return Float.toString(format.quality);
	}
}
