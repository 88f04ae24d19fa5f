/*
 * Shows a FLAC quality rounded to 0..10, and writes the clamped value back into format.quality
 * when it was out of range.
 */
package app.audio.codec;

public final class FlacControl extends CodecControl {

	@Override
	public final boolean isSet() {
		return format.quality < Float.MAX_VALUE;
	}

	@Override
	public final String getDisplayValue() {
		int v = Math.round(format.quality);
		
		if (v > 10) {
			format.quality = 10;
			v = 10;
		} else if (v < 0) {
			format.quality = 0;
			v = 0;
		}

		return Integer.toString(v);
	}
}
