package audio.listener;

public interface ProcessListener
{
	/**
	 * A new line of text has been collected from the STDOUT or STDERR outputs.
	 */
	void onLine(String line);

	/**
	 * The sub-process has exited, reporting the given RC.
	 */
	void onExit(int rc);
}
