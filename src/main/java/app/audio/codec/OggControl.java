/*
 * Turns an Ogg Vorbis format into a quality string. A set quality is clamped to 0..10, written
 * back into format and shown. Otherwise the bit rate in kbit/s is placed on the bitrateSteps table
 * and linearly interpolated into a level from -1 to 10.
 */
package app.audio.codec;

public final class OggControl extends CodecControl {

	/**
	 * Twelve ascending kbit/s boundaries. The span from bitrateSteps[k+1] to bitrateSteps[k+2]
	 * covers level k up to k+1, for k from 0 to 9.
	 */
	private int[] bitrateSteps = { 40, 64, 80, 96, 112, 130, 160, 195, 230,
			265, 330, 400 };

	/**
	 * Gives the quality level plus the fraction of the way from x1 to x2. For example, 72 between 64
	 * and 80 at level 0 gives "0.5", and 200 between 195 and 230 at level 6 gives "6.142857".
	 */
	private static String interpolate(float x, int x1, int x2, int level) {
		return Float.toString(level + (x - x1) / (x2 - x1));
	}

	@Override
	public final boolean isSet() {
		// A zero bit rate with quality unset counts as not set, and getDisplayValue would then
		// return "-1".
		return format.quality < Float.MAX_VALUE || format.bitRate > 0;
	}

	@Override
	public final String getDisplayValue() {
		
		if ( format.quality < Float.MAX_VALUE )
		{   
		    // The clamp is written back, so reading the display value changes the format itself.
		    if ( format.quality < 0f ) 
		        format.quality = 0f;
		    else if ( format.quality > 10f )
		        format.quality = 10f;
		    
		    return Float.toString(format.quality);
		} else {
		    // Integer division happens before the float conversion, so 96500 becomes 96.0. That
		    // value then falls in the 80..96 step and shows "2.0".
		    float kbit = format.bitRate / 1000;
	        // A rate at or below 40 gives "-1" and one up to 64 gives "0", both without
	        // interpolation. Anything above 400 falls through to "10".
	        if (kbit <= bitrateSteps[0]) {
	            return "-1";
	        } else if (kbit <= bitrateSteps[1]) {
	            return "0";
	        } else if (kbit <= bitrateSteps[2]) {
	            return interpolate(kbit, bitrateSteps[1], bitrateSteps[2], 0);
	        } else if (kbit <= bitrateSteps[3]) {
	            return interpolate(kbit, bitrateSteps[2], bitrateSteps[3], 1);
	        } else if (kbit <= bitrateSteps[4]) {
	            return interpolate(kbit, bitrateSteps[3], bitrateSteps[4], 2);
	        } else if (kbit <= bitrateSteps[5]) {
	            return interpolate(kbit, bitrateSteps[4], bitrateSteps[5], 3);
	        } else if (kbit <= bitrateSteps[6]) {
	            return interpolate(kbit, bitrateSteps[5], bitrateSteps[6], 4);
	        } else if (kbit <= bitrateSteps[7]) {
	            return interpolate(kbit, bitrateSteps[6], bitrateSteps[7], 5);
	        } else if (kbit <= bitrateSteps[8]) {
	            return interpolate(kbit, bitrateSteps[7], bitrateSteps[8], 6);
	        } else if (kbit <= bitrateSteps[9]) {
	            return interpolate(kbit, bitrateSteps[8], bitrateSteps[9], 7);
	        } else if (kbit <= bitrateSteps[10]) {
	            return interpolate(kbit, bitrateSteps[9], bitrateSteps[10], 8);
	        } else if (kbit <= bitrateSteps[11]) {
	            return interpolate(kbit, bitrateSteps[10], bitrateSteps[11], 9);
	        }
		    
		    return "10";
		}
	}
}
