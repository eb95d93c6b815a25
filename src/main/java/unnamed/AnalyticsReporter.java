/*
 * Fans one usage-statistics opt-in flag out to four named loggers. The constructor registers each
 * logger with the cockpit, and also registers an endpoint that lists their names. It then applies
 * the current setting and subscribes a listener that re-reads the setting when it changes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class AnalyticsReporter
{
	public static AnalyticsReporter instance;
	private boolean optedIn;
	final List observers = new ArrayList<>();
	private final UsageStatsReporter analyticsEvents = new UsageStatsReporter();

	public AnalyticsReporter() {
		addObserver(new AttributeManager("Appboy"));
		addObserver(new StatsReporter("Usage"));
		addObserver(new AnalyticsTracker("Retention"));
		addObserver(new StatsTracker("OSP"));

		AppServices.getCockpit().register(new PlatformsEndpoint(this, (byte) 0));

		refreshOptIn();

		UsageStatsListener usageStatsListener = new UsageStatsListener(this, (byte) 0);
		EventBus.register(usageStatsListener);
	}

	final void refreshOptIn()
	{
		final boolean enabled =
				AppSettings.getSettings().getGaUsageStatistics() == GaUsageMode.ENABLED;

		// Loggers are told only on a change. Since optedIn starts false, a first read of ENABLED
		// switches all four on, while any other mode leaves them untouched.
		if (optedIn != enabled)
		{
			optedIn = enabled;

			for (BaseLogger observer : (List<BaseLogger>) observers)
			{
				observer.setEventsEnabled(enabled);
			}
		}
	}

	private void addObserver(BaseLogger baseLogger)
	{
		observers.add(baseLogger);
		AppServices.getCockpit().register(baseLogger);
	}
}
