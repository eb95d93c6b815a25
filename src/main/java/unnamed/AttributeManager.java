/*
 * Keeps every analytics metric in an enum-keyed map and forwards them to Appboy once an instance
 * is set. recordEvent, recordAttribute and tapCounter update one metric and commit it, and
 * flushMetrics forces out all non-event metrics. The session methods open and close the Appboy
 * session and record a batch of device attributes on open. Nothing is recorded unless active is
 * true, and nothing is committed while appboy is null. Opens and closes arriving before Appboy
 * exists are remembered for the listener to replay. The routes expose ids and current metric
 * values when the wildcard path segment matches this logger's name.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;

import com.appboy.Appboy;
import com.appboy.models.outgoing.AppboyProperties;
import com.appboy.ui.inappmessage.AppboyInAppMessageManager;
import com.opera.android.utilities.SystemUtil;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AttributeManager extends BaseLogger {
	/**
	 * Maps a package name to the boolean metric that records whether it is installed; initMetrics
	 * creates a setting for each entry and onSessionOpened checks each one.
	 */
	private static final Map<String, Metric> installedPackageMetrics = new HashMap<>();

	static
	{
		installedPackageMetrics.put("com.facebook.katana", Metric.INSTALLED_FACEBOOK);
		installedPackageMetrics.put("com.opera.mini.nativn", Metric.INSTALLED_MINI);
		installedPackageMetrics.put("com.opera.mini.nativn.beta", Metric.INSTALLED_MINI_BETA);
		installedPackageMetrics.put("com.opera.browser", Metric.INSTALLED_OFA);
		installedPackageMetrics.put("com.opera.browser.beta", Metric.INSTALLED_OFA_BETA);
		installedPackageMetrics.put("com.opera.max.global", Metric.INSTALLED_MAX);
		installedPackageMetrics.put("com.surfeasy", Metric.INSTALLED_SURFEASY);
	}

	/**
	 * Null until the listener's launch-info handler sets it; isAppboyReady tests exactly this
	 * field.
	 */
	Appboy appboy;
	/**
	 * Set when an open arrives before appboy exists, and cleared once the session actually opens.
	 */
	boolean sessionPending;
	/**
	 * Set when a close arrives while active and no session is open; the listener replays it after
	 * appboy is set.
	 */
	boolean closePending;
	/**
	 * True from the openSession call until the matching close; onSessionClosed tests this field,
	 * not active.
	 */
	boolean sessionOpen;
	/**
	 * Set on each new Appboy session and cleared by the listener at the first loading page.
	 */
	boolean awaitingFirstPageLoad;
	/**
	 * Gates all recording; starts false, and setEventsEnabled is the only shown setter.
	 */
	boolean active = false;
	/**
	 * One setting per metric, and its runtime class decides the path: AppboyCustomEvent entries go
	 * through recordEvent, the rest through recordAttribute or tapCounter.
	 */
	final Map<Metric, Setting> metrics = new EnumMap<>(Metric.class);

	public AttributeManager(String tag)
	{
		super(tag, LogSource.APPBOY);

		retain(new AppboyEventListener(this));
		initMetrics();
	}

	// Converts a byte count to megabytes, rounded to one decimal place
	static float toMegabytes(long bytes)
	{
		// For example, 1,100,000 bytes is about 1.049 MB; times 10 that is 10.49, which rounds to
		// 10 and gives 1.0.
		return Math.round(bytes / 1048576.0f * 10.0f) / 10.0f;
	}

	static SharedPreferences getPreferences()
	{
		return AppServices.getPreferences(PrefKey.ANALYTICS);
	}

	private String hashedUserId()
	{
		// Passes null to hashString when appboy is not set.
		return IoUtils.hashString(appboy != null ? appboy.getCurrentUser().getUserId() : null);
	}

	@Override
	public final void setEventsEnabled(boolean setting)
	{
		super.setEventsEnabled(setting);

		// The flush must run before active is cleared, because flushMetrics does nothing once
		// active is false; enabling does not flush.
		if (!setting) {
			flushMetrics();
		}

		active = setting;
	}

	@Route(path = "analytics/*/tracking-id")
	public final Response trackingIdRoute(Request request)
	{
		// Each route answers only when segment 1 equals this logger's name and returns null
		// otherwise.
		if (request.getSegment(1).equals(name)) {
			return Response.ofText("YOUR_APPBOY_API_KEY");
		}

		return null;
	}

	@Route(path = "analytics/*/user-id")
	public final Response userIdRoute(Request request)
	{
		if (request.getSegment(1).equals(name)) {
			return Response.ofText(hashedUserId());
		}

		return null;
	}

	@Route(path = "analytics/*/user-id/*")
	public final Response setUserIdRoute(Request request)
	{
		if (request.getSegment(1).equals(name)) {
			String userId = request.getSegment(3);
			// Keeps only ASCII letters, digits and spaces, so "ab-c_1" becomes "abc1". The user
			// changes only when appboy is set, but the current hashed id is returned either way.
			userId = userId.replaceAll("[^A-Za-z0-9 ]", "");

			if (isAppboyReady()) {
				appboy.changeUser(userId);
				logInternal(11, hashedUserId());
			}

			return Response.ofText(hashedUserId());
		}

		return null;
	}

	@Route(path = "analytics/*/reset")
	public final Response resetRoute(Request request)
	{
		return null;
	}

	@Route(path = "analytics/*/flush")
	public final Response flushRoute(Request request)
	{
		if (request.getSegment(1).equals(name)) {
			// Returns null whether or not a flush happened.
			flushMetrics();
		}

		return null;
	}

	@Route(path = "analytics/*/event")
	public final Response eventsRoute(Request request)
	{
		if (request.getSegment(1).equals(name)) {
			JSONArray events = new JSONArray();

			for (Setting setting : metrics.values()) {
				// Only custom events are listed here, and parametersRoute lists every other
				// setting, so between them the two routes cover the whole map.
				if (setting instanceof AppboyCustomEvent) {
					try {
						JSONObject setting1 = new JSONObject();
						setting1.put("name", setting.getName());
						setting1.put("value", setting.getValue());
						setting1.put("index", "");
						events.put(setting1);
					} catch (JSONException exc) {
						IoUtils.logError("AppboyReporter", exc.getMessage(), exc);
					}
				}
			}

			return Response.ofJson(events.toString());
		}

		return null;
	}

	@Route(path = "analytics/*/parameter")
	public final Response parametersRoute(Request request)
	{
		if (request.getSegment(1).equals(name)) {
			JSONArray params = new JSONArray();

			for (Setting setting : metrics.values()) {
				if (!(setting instanceof AppboyCustomEvent)) {
					try {
						JSONObject param = new JSONObject();
						param.put("name", setting.getName());
						Object value = setting.getValue();

						// String arrays are turned into text such as "[a, b]".
						if (value instanceof String[]) {
							param.put("value", Arrays.toString((String[]) value));
						} else {
							param.put("value", value);
						}

						param.put("index", "");
						params.put(param);
					} catch (JSONException exc) {
						IoUtils.logError("AppboyReporter", exc.getMessage(), exc);
					}
				}
			}

			return Response.ofJson(params.toString());
		}

		return null;
	}

	@Route(path = "analytics/*/inapp-request")
	public final Response inAppRequestRoute(Request request)
	{
		if (request.getSegment(1).equals(name) && isAppboyReady()) {
			appboy.requestInAppMessageRefresh();
			AppboyInAppMessageManager.getInstance().requestDisplayInAppMessage();
		}

		return null;
	}

	final void updateCompressionMode()
	{
		String label;

		// OBML maps to "extreme", no compression and turbo both map to "high", and any other mode
		// gets an empty label. Ad blocking is refreshed afterwards because its setting key depends
		// on the same mode.
		switch (AppSettings.getSettings().getCompressionMode()) {
			case OBML:
				label = "extreme";
				break;
			case NO_COMPRESSION:
			case TURBO:
				label = "high";
				break;
			default:
				label = "";
		}

		recordAttribute(Metric.COMPRESSION_MODE, label);
		updateAdBlocking();
	}

	final void updateAdBlocking()
	{
		boolean enabled;

		// OBML reads obml_ad_blocking, no compression and turbo share turbo_ad_blocking, and other
		// modes report false.
		switch (AppSettings.getSettings().getCompressionMode()) {
			case OBML:
				enabled = AppSettings.getSettings().getBoolean2("obml_ad_blocking");
				break;
			case NO_COMPRESSION:
			case TURBO:
				enabled = AppSettings.getSettings().getBoolean2("turbo_ad_blocking");
				break;
			default:
				enabled = false;
		}

		recordAttribute(Metric.AD_BLOCKING_ENABLED, enabled);
	}

	static String getPrefKey(Metric metric)
	{
		// For example, a metric whose label is x gets the preference key "ab-x".
		return "ab-" + metric.label;
	}

	final void flushMetrics()
	{
		// Force-commits every non-event setting. Custom events are skipped because their commit
		// logs a new event on every call, whatever their pending count. Nothing happens while
		// inactive or while appboy is null.
		if (active) {
			log(7);

			for (Setting setting : metrics.values()) {
				if (isAppboyReady() && !(setting instanceof AppboyCustomEvent)) {
					setting.commit(true);
				}
			}
		}
	}

	void recordEvent(Metric metric, String propKey, String propValue)
	{
		if (active) {
			AppboyCustomEvent event = null;

			try {
				// A metric registered as another type is dropped through the caught cast failure;
				// a missing one casts to null and is also skipped.
				event = (AppboyCustomEvent) metrics.get(metric);
			} catch (ClassCastException ignored) {
			}

			if (event != null) {
				// Counts one occurrence: addDelta raises both the value and pending by 1.
				event.addDelta((Integer) event.value + 1);

				// The same properties object stays on the event and is sent with every later
				// commit of it.
				if (propKey != null) {
					if (event.properties == null) {
						event.properties = new AppboyProperties();
					}

					event.properties.addProperty(propKey, propValue);
				}

				// Without appboy the count stays local but is still written to the log.
				if (isAppboyReady()) {
					event.commit(true);
				}

				event.report();
			}
		}
	}

	void recordAttribute(Metric metric, Object attribute)
	{
		if (active) {
			AttributeSetting setting = null;

			try {
				setting = (AttributeSetting) metrics.get(metric);
			} catch (ClassCastException ignored) {
			}

			if (setting != null) {
				setting.setValue(attribute);
				Object value = setting.value;

				// String arrays are logged element by element, since their default toString shows
				// no contents.
				if (value instanceof String[]) {
					logInternal(4, InfoLogger.highlight(setting.getName()), value.getClass().getSimpleName(), Arrays.toString((String[]) value));
				} else {
					logInternal(4, InfoLogger.highlight(setting.getName()), value.getClass().getSimpleName(), value);
				}

				if (isAppboyReady()) {
					// commit(false) leaves the decision to the setting's own threshold check,
					// whereas flushMetrics passes true.
					setting.commit(false);
				}
			}
		}
	}

	final boolean isAppboyReady()
	{
		return this.appboy != null;
	}

	void onSessionOpened(Activity activity)
	{
		if (active) {
			// Without appboy the open is deferred through sessionPending and replayed by the
			// listener.
			if (appboy != null) {
				sessionPending = false;
				boolean sessionStarted = appboy.openSession(activity);
				sessionOpen = true;
				log(sessionStarted ? 8 : 9);
				AppboyManager manager = AppServices.getAppboyManager();
				manager.enabled = true;
				manager.registerInAppManager(activity);
				// Push follows the notifications setting; in-app messages refresh only when Appboy
				// reports a new session and notifications are on.
				manager.setPushEnabled(AppSettings.getSettings().getBoolean2("opera_notifications"));

				if (sessionStarted && AppSettings.getSettings().getBoolean2("opera_notifications")) {
					manager.refreshPending = true;
					manager.refreshInAppMessages();
				}

				if (sessionStarted) {
					awaitingFirstPageLoad = true;
				}

				// Every session re-checks each listed package and records whether it is installed.
				for (Map.Entry<String, Metric> entry : installedPackageMetrics.entrySet()) {
					boolean installed = SystemUtil.isPackageInstalled(entry.getKey());
					recordAttribute(entry.getValue(), installed);
				}

				// Report the supported hints only when their hash has changed
				String[] hints = new String[]{};
				int hash = Arrays.hashCode(hints);
				SharedPreferences prefs = AppServices.getPreferences(PrefKey.ANALYTICS);
				String key = getPrefKey(Metric.SUPPORTED_HINTS);

				// The contains check is needed because getInt's default of 0 would otherwise match
				// a real stored hash of 0.
				if (!prefs.contains(key) || prefs.getInt(key, 0) != hash) {
					prefs.edit().putInt(key, hash).apply();
					recordAttribute(Metric.SUPPORTED_HINTS, hints);
				}

				// This also refreshes the ad-blocking attribute.
				updateCompressionMode();
				recordAttribute(Metric.INAPP_MESSAGE_VERSION, 1);

				String branding = PlatformBridge.getPlatformId(AppServices.getAppContext());
				recordAttribute(Metric.BRANDING, branding);

				boolean isOemBuild = IoUtils.isOemBuild();
				recordAttribute(Metric.OEM_BUILD, isOemBuild);

				int crashCount = IoUtils.getNumCrashes();
				recordAttribute(Metric.NUM_CRASHES, crashCount);

				final int rateDialogShowCount = IoUtils.getRateDialogShowCount();
				recordAttribute(Metric.RATE_DIALOG_SHOW_COUNT, rateDialogShowCount);

				// The blocked-ads total is recorded and flushed later from a queued task, not
				// inline here.
				FlaggedTaskQueue.post(new AdsBlockedTask(this), 16);
			} else {
				sessionPending = true;
			}
		}
	}

	void onSessionClosed(Activity activity)
	{
		// Closing depends on sessionOpen, not active, so a session opened earlier is still closed
		// after recording is disabled; the metrics flush runs after the Appboy close call.
		if (sessionOpen) {
			appboy.closeSession(activity);
			log(10);
			flushMetrics();
			sessionOpen = false;
		} else if (active) {
			closePending = true;
		}
	}

	void tapCounter(Metric metric)
	{
		if (active) {
			AppboyCounterAttribute counter = null;

			try {
				counter = (AppboyCounterAttribute) metrics.get(metric);
			} catch (ClassCastException ignored) {
			}

			if (counter != null) {
				// Adds one tap, which raises pending by 1; commit(false) sends pending only once
				// the change count reaches the counter's threshold.
				counter.addDelta((Integer) counter.value + 1);
				log(5, counter.getName(), counter.value);

				if (isAppboyReady()) {
					counter.commit(false);
				}
			}
		}
	}

	private void initMetrics()
	{
		metrics.put(Metric.SPEED_DIAL_ADDED, new AppboyCustomEvent(this, Metric.SPEED_DIAL_ADDED));
		metrics.put(Metric.SHARED_WITH_SOCIAL, new AppboyCustomEvent(this, Metric.SHARED_WITH_SOCIAL));
		metrics.put(Metric.OPENED_DISCOVER_ARTICLE, new AppboyCustomEvent(this, Metric.OPENED_DISCOVER_ARTICLE));
		metrics.put(Metric.OPENED_PRIVATE_TAB, new AppboyCustomEvent(this, Metric.OPENED_PRIVATE_TAB));
		metrics.put(Metric.SAVED_PAGE, new AppboyCustomEvent(this, Metric.SAVED_PAGE));
		metrics.put(Metric.ADDED_BOOKMARK, new AppboyCustomEvent(this, Metric.ADDED_BOOKMARK));
		metrics.put(Metric.SEARCHED, new AppboyCustomEvent(this, Metric.SEARCHED));

		metrics.put(Metric.COMPRESSION_MODE_CHANGED, new AppboyCustomEvent(this, Metric.COMPRESSION_MODE_CHANGED));
		metrics.put(Metric.NIGHT_MODE_TOGGLED, new AppboyCustomEvent(this, Metric.NIGHT_MODE_TOGGLED));
		metrics.put(Metric.SYNC_STATUS_CHANGED, new AppboyCustomEvent(this, Metric.SYNC_STATUS_CHANGED));
		metrics.put(Metric.RATE_DIALOG, new AppboyCustomEvent(this, Metric.RATE_DIALOG));
		metrics.put(Metric.FIRST_PAGE_LOAD_OF_SESSION, new AppboyCustomEvent(this, Metric.FIRST_PAGE_LOAD_OF_SESSION));

		// The last argument is the commit threshold; the counter's commit compares its change
		// count against it, so taps go out in batches of ten.
		metrics.put(Metric.SPEED_DIAL_TAPPED, new AppboyCounterAttribute(this, Metric.SPEED_DIAL_TAPPED, 0, 10));
		metrics.put(Metric.SAVED_DATA, new AttributeSetting(this, Metric.SAVED_DATA, 0f, Integer.MAX_VALUE));
		metrics.put(Metric.SAVED_DATA_TURBO, new AttributeSetting(this, Metric.SAVED_DATA_TURBO, 0f, 10));
		metrics.put(Metric.TOTAL_DATA_TURBO, new AttributeSetting(this, Metric.TOTAL_DATA_TURBO, 0f, 10));
		metrics.put(Metric.SAVED_PERCENTAGE_TURBO, new AttributeSetting(this, Metric.SAVED_PERCENTAGE_TURBO, 0, 10));
		metrics.put(Metric.SYNC_ENABLED, new AttributeSetting(this, Metric.SYNC_ENABLED, false, 10));

		Boolean nightMode = AppSettings.getSettings().getBoolean2("night_mode");
		// Night mode's initial value is read from settings when the manager is built.
		metrics.put(Metric.NIGHT_MODE, new AttributeSetting(this, Metric.NIGHT_MODE, nightMode, 0));
		metrics.put(Metric.SUPPORTED_HINTS, new AttributeSetting(this, Metric.SUPPORTED_HINTS, new String[]{}, 0));

		// EnumMap iterates in enum order whatever the insertion order, which fixes the order of
		// entries in the route output.
		metrics.put(Metric.COMPRESSION_MODE, new StringPrefSetting(this, Metric.COMPRESSION_MODE));
		metrics.put(Metric.INAPP_MESSAGE_VERSION, new IntPrefSetting(this, Metric.INAPP_MESSAGE_VERSION));
		metrics.put(Metric.AD_BLOCKING_ENABLED, new BooleanPrefSetting(this, Metric.AD_BLOCKING_ENABLED));
		metrics.put(Metric.BRANDING, new StringPrefSetting(this, Metric.BRANDING));
		metrics.put(Metric.OEM_BUILD, new BooleanPrefSetting(this, Metric.OEM_BUILD));
		metrics.put(Metric.DISCOVER_CATEGORIES, new StringPrefSetting(this, Metric.DISCOVER_CATEGORIES));
		metrics.put(Metric.ADS_BLOCKED, new LongPrefSetting(this, Metric.ADS_BLOCKED));
		metrics.put(Metric.NUM_CRASHES, new IntPrefSetting(this, Metric.NUM_CRASHES));
		metrics.put(Metric.RATE_DIALOG_SHOW_COUNT, new IntPrefSetting(this, Metric.RATE_DIALOG_SHOW_COUNT));

		// Each package metric gets a boolean preference setting, which matches the installed flag
		// that onSessionOpened records for it.
		for (Map.Entry<String, Metric> entry : installedPackageMetrics.entrySet()) {
			Metric metric = entry.getValue();
			metrics.put(metric, new BooleanPrefSetting(this, metric));
		}
	}
}
