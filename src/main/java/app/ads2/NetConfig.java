/*
 * Network limits are set only for mode 1; any other mode leaves all four fields at zero.
 */
package app.ads2;

public final class NetConfig
{
	public int bufferSize;
	public int cacheSize;
	public int maxConnections;
	public int timeoutMs;

	public NetConfig(int mode)
	{
		if (mode == 1)
		{
			bufferSize = 16 * 1024;
			cacheSize = 16 * 1024;
			maxConnections = 16;
			timeoutMs = 5000;
		}
	}
}
