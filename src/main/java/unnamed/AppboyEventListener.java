/*
 * Subscribes to application events and turns each one into an update on the shared
 * AttributeManager. Start and stop events for a BrowserActivity open and close the analytics
 * session. The launch-info event creates the Appboy instance and replays any open or close that
 * arrived before it existed. The other handlers record custom events or attributes. The manager's
 * active flag and its Appboy instance decide whether anything is recorded or committed, and the
 * listener keeps no state beyond its manager reference.
 */
package unnamed;

import android.text.TextUtils;

import com.appboy.Appboy;

import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

final class AppboyEventListener extends EventDispatcher {
	final AttributeManager manager;

	AppboyEventListener(AttributeManager manager)
	{
		this.manager = manager;
	}

	@Override
	@Subscribe
	public final void onDiscoverEvent(StartEvent event)
	{
		BaseActivity activity = event.activity;

		// Only browser activities mark session boundaries; other activities starting or stopping
		// are ignored.
		if (activity instanceof BrowserActivity) {
			manager.onSessionOpened(activity);
		}
	}

	@Override
	@Subscribe
	public final void onSearchEvent(StopEvent event)
	{
		BaseActivity activity = event.activity;

		if (activity instanceof BrowserActivity) {
			manager.onSessionClosed(activity);
		}
	}

	@Override
	@Subscribe
	public final void onBrandingEvent(ActivityLaunchInfo event)
	{
		Appboy.setAppboyEndpointProvider(new AppboyEndpointRewriter());
		manager.appboy = Appboy.getInstance(event.activity);

		// An open or close requested before Appboy existed only set these flags; replaying them
		// here, open before close, keeps the pair in their natural order.
		if (manager.sessionPending) {
			manager.onSessionOpened(event.activity);
		}

		if (manager.closePending) {
			manager.onSessionClosed(event.activity);
		}
	}

	@Override
	@Subscribe
	public final void onPageLoadEvent(DiscoverArticleOpenedEvent event)
	{
		manager.recordEvent(Metric.OPENED_DISCOVER_ARTICLE, null, null);
	}

	@Override
	@Subscribe
	public final void onSettingsChangedEvent(ScoreSnapshot event)
	{
		List<FeedKey> categories = event.items;
		String label;

		// Label choice: "N/A" when the card list is unavailable, "0" for a null or empty list,
		// otherwise the sorted, de-duplicated keys joined by commas, so keys b, a, b give "a,b".
		if (!AppServices.getCardList().isAvailable()) {
			label = "N/A";
		} else if (categories != null && !categories.isEmpty()) {
			SortedSet<String> ids = new TreeSet<>();

			for (FeedKey category : categories) {
				ids.add(category.key);
			}

			label = TextUtils.join(",", ids);
		} else {
			label = "0";
		}

		manager.recordAttribute(Metric.DISCOVER_CATEGORIES, label);
	}

	@Override
	@Subscribe
	public final void onRateDialogEvent(RateDialogEvent event)
	{
		manager.recordEvent(Metric.SPEED_DIAL_ADDED, null, null);
	}

	@Override
	@Subscribe
	public final void onSyncEvent(TabOrderEvent event)
	{
		if (event.tab.getPrivacy().equals(PrivacyMode.Private)) {
			manager.recordEvent(Metric.OPENED_PRIVATE_TAB, null, null);
		}
	}

	@Override
	@Subscribe
	public final void onInstallEvent(DismissEvent event)
	{
		manager.recordEvent(Metric.SHARED_WITH_SOCIAL, null, null);
	}

	@Override
	@Subscribe
	public final void onNightModeEvent(NamedText event)
	{
		manager.recordEvent(Metric.SAVED_PAGE, null, null);
	}

	@Override
	@Subscribe
	public final void onShareEvent(ContentHolder event)
	{
		manager.recordEvent(Metric.ADDED_BOOKMARK, null, null);
	}

	@Override
	@Subscribe
	public final void onAdBlockEvent(Marker event)
	{
		final int rateDialogShowCount = IoUtils.getRateDialogShowCount();
		manager.recordAttribute(Metric.RATE_DIALOG_SHOW_COUNT, rateDialogShowCount);
	}

	@Override
	@Subscribe
	public final void onDataSavingsEvent(NamedValue event)
	{
		String label;

		// A name of "Like" with value "Rate" gives "Happy - rate", "Like" with any other value
		// gives "Happy - didn't rate", and "Dislike" gives "Sad"; any other name, including null,
		// gives "Dismiss".
		if ("Like".equals(event.name)) {
			label = "Rate".equals(event.value) ? "Happy - rate" : "Happy - didn't rate";
		} else if ("Dislike".equals(event.name)) {
			label = "Sad";
		} else {
			label = "Dismiss";
		}

		manager.recordEvent(Metric.RATE_DIALOG, "result", label);
	}

	@Override
	@Subscribe
	public final void onSessionStartedEvent(PageLoadEvent event)
	{
		// onSessionOpened sets the flag when Appboy reports a new session, and clearing it here
		// means only the first loading page of that session is recorded.
		if (event.loading && manager.awaitingFirstPageLoad) {
			manager.recordEvent(Metric.FIRST_PAGE_LOAD_OF_SESSION, null, null);
			manager.awaitingFirstPageLoad = false;
		}
	}

	@Override
	@Subscribe
	public final void onOfferEvent(SettingEvent event)
	{
		// Night mode records both its new value and a toggle event. Compression mode refreshes the
		// mode label and the ad-blocking attribute. Either ad-blocking key refreshes only the
		// ad-blocking attribute, because which key applies depends on the current compression
		// mode.
		if (event.key.equals("night_mode")) {
			Boolean setting = AppSettings.getSettings().getBoolean2(event.key);
			manager.recordAttribute(Metric.NIGHT_MODE, setting);
			manager.recordEvent(Metric.NIGHT_MODE_TOGGLED, null, null);
		} else if (event.key.equals("compression_mode")) {
			manager.updateCompressionMode();
			manager.recordEvent(Metric.COMPRESSION_MODE_CHANGED, null, null);
		} else if (event.key.equals("turbo_ad_blocking") || event.key.equals("obml_ad_blocking")) {
			manager.updateAdBlocking();
		}
	}

	@Override
	@Subscribe
	public final void onFeatureEvent(SyncStatusEvent event)
	{
		AppServices.getSyncManager();
		manager.recordAttribute(Metric.SYNC_ENABLED, SyncManager.isSyncActive());
		manager.recordEvent(Metric.SYNC_STATUS_CHANGED, null, null);
	}

	@Override
	@Subscribe
	public final void onPrivateTabEvent(ItemUpdateTask event)
	{
		// Taps use a counter, not a custom event, so they are sent as an increment only once the
		// change count reaches the threshold of 10 set in initMetrics, or on a flush.
		manager.tapCounter(Metric.SPEED_DIAL_TAPPED);
	}

	@Override
	@Subscribe
	public final void onBookmarkEvent(UsageChange event)
	{
		// Both savings updates refresh the overall figure; only the turbo update also refreshes
		// the three turbo-only attributes.
		if (event.type.equals(UsageStat.SAVED_PERCENT_OBML)
				|| event.type.equals(UsageStat.SAVED_PERCENT_TURBO)) {
			long uncompressedBytes = DataSavingsStats.totalUncompressedBytes();
			long savingsBytes = DataSavingsStats.totalBytesSaved();
			// Example: 3,145,728 uncompressed minus 1,048,576 compressed gives 2.0.
			manager.recordAttribute(Metric.SAVED_DATA, AttributeManager.toMegabytes(uncompressedBytes - savingsBytes));

			if (event.type.equals(UsageStat.SAVED_PERCENT_TURBO)) {
				CompressionMode mode = CompressionMode.TURBO;
				Metric saved = Metric.SAVED_DATA_TURBO;
				Metric uncompressed = Metric.TOTAL_DATA_TURBO;
				Metric percent = Metric.SAVED_PERCENTAGE_TURBO;
				savingsBytes = DataSavingsStats.bytesSavedFor(mode);
				long totalBytes = DataSavingsStats.uncompressedBytesFor(mode);
				int savingsPercent = DataSavingsStats.percentSavedFor(mode);
				// The same megabyte conversion is applied to the turbo-only byte counts, while the
				// percentage is stored as reported.
				manager.recordAttribute(saved, AttributeManager.toMegabytes(totalBytes - savingsBytes));
				manager.recordAttribute(uncompressed, AttributeManager.toMegabytes(totalBytes));
				manager.recordAttribute(percent, savingsPercent);
			}
		}
	}

	@Override
	@Subscribe
	public final void onTabOpenedEvent(ConstantsHolder event)
	{
		manager.recordEvent(Metric.SEARCHED, null, null);
	}
}
