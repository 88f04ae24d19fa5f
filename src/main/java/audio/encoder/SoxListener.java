package audio.encoder;

import audio.listener.ProcessListener;

final class SoxListener implements ProcessListener
{
	SoxListener(SoxEncoder encoder)
	{
	}

	@Override
	public final void onExit(int rc)
	{
		SoxEncoder.LOG.info("Process completed with rc " + rc);
	}

	@Override
	public final void onLine(final String line)
	{
		SoxEncoder.LOG.warning(line);
	}
}
