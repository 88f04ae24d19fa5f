/*
 * Produces the MP3 display value. With no bit rate, it maps a quality level from -1 to 10 to a
 * kbit/s figure, taken from a table chosen by sample rate. With a bit rate, it shows that rate in
 * kbit/s, plus a decimal suffix taken from the level when quality is set.
 */
package app.audio.codec;

public final class Mp3Control extends CodecControl {

	private int[] highRates = { 32, 48, 56, 64, 96, 112, 128, 160, 192, 224,
			256, 320 };
	private int[] midRates = { 8, 24, 32, 48, 56, 64, 80, 96, 112, 128, 144,
			160 };
	private int[] lowRates = { 8, 8, 16, 16, 24, 24, 32, 32, 40, 48, 56, 64 };

	private int roundedLevel() {
		// An unset quality of Float.MAX_VALUE rounds to Integer.MAX_VALUE and clamps to 10.
		int v = Math.round(format.quality);

		if (v < -1) {
			v = -1;
		} else if (v > 10) {
			v = 10;
		}
		return v;
	}

	@Override
	public final boolean isSet() {
		return format.quality < Float.MAX_VALUE || format.bitRate != 0 ;
	}

	@Override
	public final String getDisplayValue() {
		String r;
		if (format.bitRate == 0) {
			int level = roundedLevel();
			if (format.sampleRate < 15000) {
				// level + 1 maps -1..10 onto indices 0..11. For example, quality 4.6 rounds to 5,
				// and at 22050 Hz midRates[6] gives 80.
				r = Integer.toString(lowRates[level + 1]);
			} else if (format.sampleRate < 30000) {
				r = Integer.toString(midRates[level + 1]);
			} else {
				r = Integer.toString(highRates[level + 1]);
			}
		} else {
			if (format.quality == Float.MAX_VALUE) {
				r = Integer.toString(format.bitRate / 1000);
			} else {
				int level = roundedLevel();
				r = Integer.toString(format.bitRate / 1000);
				// For example, bitRate 128000 with quality 2.3 gives level 2 and "128.7".
				switch (level) {
				case 10:
				case 9:
					r += ".01";
					break;
				case 8:
					r += ".1";
					break;
				case 7:
					r += ".2";
					break;
				case 6:
					r += ".3";
					break;
				case 5:
					r += ".4";
					break;
				case 4:
					r += ".5";
					break;
				case 3:
					r += ".6";
					break;
				case 2:
					r += ".7";
					break;
				case 1:
					r += ".8";
					break;
				case 0:
				case -1:
					r += ".9";
					break;
				}
			}
		}
		return r;
	}
}
