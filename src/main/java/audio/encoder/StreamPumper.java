package audio.encoder;

import audio.listener.ProcessListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

final class StreamPumper extends Thread
{
	private final InputStream stream;

	private final ProcessListener listener;

	StreamPumper(final InputStream in, final String name, final ProcessListener listener)
	{
		stream = in;
		this.listener = listener;
	}

	@Override
	public final void run()
	{
		final InputStream in = stream;
		final ProcessListener listener = this.listener;

		try
		{
			final InputStreamReader isr = new InputStreamReader(in);
			final BufferedReader br = new BufferedReader(isr);

			String line;
			while ((line = br.readLine()) != null)
			{
				if (listener != null)
				{
					listener.onLine(line);
				}
			}
		}
		catch (final IOException e)
		{
			e.printStackTrace();
		}
	}
}
