/*
 * Runnable that records the current total of blocked ads as an attribute and then asks the manager
 * to flush its metrics.
 */
package unnamed;

final class AdsBlockedTask implements Runnable {
	final AttributeManager manager;

	AdsBlockedTask(AttributeManager manager)
	{
		this.manager = manager;
	}

	@Override
	public final void run()
	{
		manager.recordAttribute(Metric.ADS_BLOCKED, DataSavingsStats.adsBlockedTotal());
		manager.flushMetrics();
	}
}
