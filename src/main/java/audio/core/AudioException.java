package audio.core;

public class AudioException extends Exception
{
	public AudioException()
	{
	}

	public AudioException(final int code, final String msg, final Throwable cause)
	{
		super(msg, cause);
	}

	public AudioException(String msg)
	{
		super(msg);
	}
}
