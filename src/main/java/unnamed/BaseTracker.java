/*
 * Builds analytics hits (app views, events and timings) and sends them through one lazily created
 * Tracker per instance. Event and app-view hits first walk the registered Dimension and
 * CustomMetric sets. They add only changed or non-null values and then clear them. sendHit stamps
 * lastHitTime, and startKeepAlive and KeepAliveTask read it on the main-thread Handler to decide
 * when a keepalive is due. sendHit also marks the first hit of a new session. Route methods expose
 * the tracking id, dimensions and metrics as text or JSON.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for analytics trackers. It collects the dimensions and metrics registered by Dimension and
 * CustomMetric, attaches changed ones to the next hit, and keeps the session alive with periodic
 * keepalive events.
 */
abstract class BaseTracker extends BaseLogger {
    /**
     * The keepalive interval is five minutes shorter than the session timeout, so a keepalive hit
     * can go out before the session lapses.
     */
    protected static final long SESSION_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(30);
    protected static final long KEEPALIVE_INTERVAL_MS = TimeUnit.MINUTES.toMillis(25);
    /**
     * Filled by the Dimension and CustomMetric constructors; insertion order fixes the order in
     * which the values are read.
     */
    final Set dimensions = new LinkedHashSet();
    final Set metrics = new LinkedHashSet();
    protected final SharedPreferences preferences;
    protected final String trackingId;
    final Handler handler;
    KeepAliveTask keepAliveTask;
    /**
     * -1 means no hit has been sent or recorded yet, and startKeepAlive and KeepAliveTask treat
     * that value specially.
     */
    long lastHitTime;
    private Tracker tracker;
    private boolean enabled;
    private boolean sessionStartPending;

    protected BaseTracker(String category, String uaCode) {
        super(category, LogSource.GA);
        this.lastHitTime = -1L;
        this.handler = new Handler(Looper.getMainLooper());
        this.trackingId = uaCode;
        this.preferences = AppServices.getPreferences(PrefKey.ANALYTICS);
        this.log(3, this.trackingId, Double.valueOf(this.getSampleRate()));
    }

    protected final Tracker getTracker() {
        MainThread.init();
        // The tracker is created on first use, and the fixed parameters are set once: the version
        // string, the sample rate from getSampleRate, and the opt-out state from enabled, which
        // setEventsEnabled keeps in step afterwards.
        if (this.tracker == null) {
            TrackerFactory factory = TrackerFactory.get(AppServices.getAppContext());
            this.tracker = factory.newTracker(this.trackingId, this.trackingId);
            this.tracker.set("&aip", "1");
            this.tracker.set("&av", "18.0.2254.106542");
            double sampleRate = this.getSampleRate();
            this.tracker.set("&sf", String.valueOf(sampleRate));
            TrackerFactory.get(AppServices.getAppContext()).setAppOptOut(!this.enabled);
        }

        return this.tracker;
    }

    protected double getSampleRate() {
        return 100.0D;
    }

    protected final void startKeepAlive() {
        long lastHit = this.lastHitTime;
        long elapsed = System.currentTimeMillis() - lastHit;
        // On the first call lastHitTime is -1, so elapsed is huge: the session start flag is set
        // and the task is posted with zero delay. After a gap of 30 minutes or more only the time
        // is reset. Example: a last hit 10 minutes ago gives a first check in 15 minutes.
        if (lastHit == -1L) {
            this.sessionStartPending = true;
            this.recordLastHitTime();
        } else if (elapsed >= SESSION_TIMEOUT_MS) {
            this.recordLastHitTime();
        }

        // Only one task is scheduled per tracker, and the task reposts itself.
        if (this.keepAliveTask == null) {
            this.keepAliveTask = new KeepAliveTask(this, (byte) 0);
            this.handler.postDelayed(this.keepAliveTask, Math.max(KEEPALIVE_INTERVAL_MS - elapsed, 0L));
        }

    }

    protected void recordLastHitTime() {
        this.lastHitTime = System.currentTimeMillis();
    }

    private void sendWithCustomValues(HitBuilder builder) {
        // Dimensions go in only when changed and metrics only when non-null. Both are cleared as
        // they are read, so each value rides on one hit. Example: a metric holding 8 adds '8'
        // under its metric key and is reset to null.
        Map<String, String> customValues = new HashMap(this.dimensions.size() + this.metrics.size());
        Iterator<Dimension> dimensionIterator = this.dimensions.iterator();

        while (dimensionIterator.hasNext()) {
            Dimension dimension = dimensionIterator.next();
            if (dimension.changed) {
                String value = dimension.value;
                customValues.put(IoUtils.dimensionKey(dimension.index), value);
                dimension.changed = false;
            }
        }

        Iterator<CustomMetric> metricIterator = this.metrics.iterator();

        while (metricIterator.hasNext()) {
            CustomMetric metric = metricIterator.next();
            Long value = metric.value;
            if (value != null) {
                customValues.put(IoUtils.metricKey(metric.index), String.valueOf(value));
                metric.reset();
            }
        }

        Profiler.getInstance().record(ProfileEvent.MAP_BUILDER_SET_ALL);
        builder.params.putAll(new HashMap(customValues));
        this.sendHit(builder.build());
    }

    protected final void sendAppView(String screenName) {
        Profiler.getInstance().record(ProfileEvent.CONSTRUCT_APP_VIEW);
        HitBuilder builder = new HitBuilder();
        builder.set("&t", "appview");
        this.sendWithCustomValues(builder.set("&cd", screenName));
        this.log(4, screenName);
    }

    protected final void sendEvent(String category, String action, String label, Long value) {
        Profiler.getInstance().record(ProfileEvent.CONSTRUCT_EVENT);
        HitBuilder builder = new HitBuilder();
        builder.set("&t", "event");
        builder.set("&ec", category);
        builder.set("&ea", action);
        builder.set("&el", label);
        builder.set("&ev", value == null ? null : Long.toString(value));
        this.sendWithCustomValues(builder);
        this.log(5, category, action, label, value);
    }

    protected final void sendEvent(String category, String action, String label) {
        this.sendEvent(category, action, label, null);
    }

    protected final void sendTiming(String category, String variable, String label, long time) {
        Long boxedTime = time;
        Profiler.getInstance().record(ProfileEvent.CONSTRUCT_TIMING);
        HitBuilder builder = new HitBuilder();
        builder.set("&t", "timing");
        builder.set("&utc", category);
        builder.set("&utt", boxedTime != null ? Long.toString(boxedTime) : null);
        builder.set("&utv", variable);
        builder.set("&utl", label);
        // Timing hits go straight to sendHit and carry no dimensions or metrics.
        this.sendHit(builder.build());
        // category, variable and label must be non-null here; each non-empty one is logged
        // together with the time.
        if (!category.isEmpty()) {
            this.log(8, category, time);
        }

        if (!variable.isEmpty()) {
            this.log(9, variable, time);
        }

        if (!label.isEmpty()) {
            this.log(10, label, time);
        }
    }

    private void sendHit(Map<String, String> hit) {
        // The session start marker is set before the tracker's default parameters are copied and
        // is cleared after sending, so only this hit includes it.
        if (this.sessionStartPending) {
            this.getTracker().set("&sc", "start");
        }

        Tracker currentTracker = this.getTracker();
        Profiler.getInstance().record(ProfileEvent.SEND);
        HashMap params = new HashMap();
        params.putAll(currentTracker.defaultParams);
        if (hit != null) {
            params.putAll(hit);
        }

        // A missing tracking id or hit type only logs a warning; the hit still goes on to the
        // throttle check.
        if (TextUtils.isEmpty((CharSequence) params.get("&tid"))) {
            IoUtils.logWarning(String.format("Missing tracking id (%s) parameter.", "&tid"));
        }

        String hitType = (String) params.get("&t");
        if (TextUtils.isEmpty(hitType)) {
            IoUtils.logWarning(String.format("Missing hit type (%s) parameter.", "&t"));
            hitType = "";
        }

        // Transaction and item hits bypass the rate limiter, and any other hit is dropped when the
        // throttle refuses it.
        if (!hitType.equals("transaction") && !hitType.equals("item") && !currentTracker.hitThrottle.allowHit()) {
            IoUtils.logWarning("Too many hits sent too quickly, rate limiting invoked.");
        } else {
            currentTracker.dispatcher.send(params);
        }

        // The time is updated even for a dropped hit, which pushes back the next keepalive.
        this.lastHitTime = System.currentTimeMillis();
        if (this.sessionStartPending) {
            this.getTracker().set("&sc", null);
            this.sessionStartPending = false;
        }

    }

    @Override
    void setEventsEnabled(boolean eventsEnabled) {
        super.setEventsEnabled(eventsEnabled);
        this.enabled = eventsEnabled;
        // Before the tracker exists only the flag is stored, and getTracker applies it on
        // creation.
        if (this.tracker != null) {
            TrackerFactory.get(AppServices.getAppContext()).setAppOptOut(!eventsEnabled);
        }

    }

    protected static String formatString(String format, Object... args) {
        // The US locale keeps numbers in labels and preference keys the same under any device
        // locale.
        return String.format(Locale.US, format, args);
    }

    @Route(path = "analytics/*/tracking-id")
    public Response getTrackingId(Request request) {
        // Segment 1 is the tracker name, and null is returned when it names a different tracker.
        return request.getSegment(1).equals(this.name) ? Response.ofText(this.trackingId) : null;
    }

    @Route(path = "analytics/*/reset")
    public Response reset(Request request) {
        return null;
    }

    @Route(path = "analytics/*/dimensions")
    public Response getDimensions(Request request) {
        if (!request.getSegment(1).equals(this.name)) {
            return null;
        } else {
            JSONArray array = new JSONArray();

            for (Dimension dimension : (Iterable<Dimension>) this.dimensions) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("name", dimension.name);
                    object.put("index", dimension.index);
                    // putOpt leaves out the value key when the dimension has no value; a
                    // JSONException drops only that entry.
                    object.putOpt("value", dimension.value);
                    array.put(object);
                } catch (JSONException ignored) {
                }
            }

            return Response.ofJson(array.toString());
        }
    }

    @Route(path = "analytics/*/metrics")
    public Response getMetrics(Request request) {
        if (!request.getSegment(1).equals(this.name)) {
            return null;
        } else {
            JSONArray array = new JSONArray();

            for (Object metricObject : this.metrics) {
                try {
                    JSONObject object = new JSONObject();
                    CustomMetric metric = (CustomMetric) metricObject;
                    object.put("name", metric.name);
                    object.put("index", metric.index);
                    object.putOpt("value", metric.value);
                    array.put(object);
                } catch (JSONException ignored) {
                }
            }

            return Response.ofJson(array.toString());
        }
    }
}
