/*
 * Event-bus subscriber that makes the reporter re-read its opt-in on each ga_usage_statistics
 * setting event; events for other setting keys are ignored.
 */
package unnamed;

final class UsageStatsListener
{
	final AnalyticsReporter owner;

	private UsageStatsListener(AnalyticsReporter analyticsReporter)
	{
		owner = analyticsReporter;
	}

	UsageStatsListener(AnalyticsReporter analyticsReporter, byte b)
	{
		this(analyticsReporter);
	}

	@Subscribe
	public final void onStatisticsEvent(SettingEvent settingEvent)
	{
		if (settingEvent.key.equals("ga_usage_statistics"))
		{
			owner.refreshOptIn();
		}
	}
}
