package audio.core;

public enum AudioEncoding
{
	UNKNOWN, RAW, PCM_SI_16, PCM_SI_8, MP3, OGG_VORBIS, AMR_WB, AMR_NB, AAC, ULAW, ALAW, FLAC;

	public final String getFileExtension()
	{
		final String result;
		switch (this)
		{
		case AAC:
			result = "";
			break;

		case ULAW:
			result = "wav";
			break;

		case ALAW:
			result = "wav";
			break;

		case PCM_SI_8:
			result = "wav";
			break;

		case PCM_SI_16:
			result = "wav";
			break;

		case AMR_WB:
			result = "";
			break;

		case AMR_NB:
			result = "";
			break;

		case MP3:
			result = "";
			break;

		case OGG_VORBIS:
			result = "ogg";
			break;

		case FLAC:
			result = "flac";
			break;

		default:
			result = "raw";
			break;
		}

		return result;
	}
}
