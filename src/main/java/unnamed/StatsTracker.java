/*
 * Collects usage statistics in preferences and turns them into one JSON report. Counters, string
 * values and event lists are kept in three sets. buildReport writes them into the report while
 * their pending copies are kept. flushStats later commits those copies when a send succeeded, or
 * merges them back when it failed or nothing was sent. The constructor restores data left pending
 * earlier before anything new is recorded, and route methods expose or reset the values.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatsTracker extends BaseLogger implements TimeListener {
    /**
     * Field initializers run in declaration order, so these sets already exist when the fields
     * below are constructed with this.
     */
    final Set metrics = new LinkedHashSet();
    final Set dimensions = new LinkedHashSet();
    final Set timings = new LinkedHashSet();
    final SlotCounterGroup adImpressions = new SlotCounterGroup(this, "AdImpressions", 1);
    final SlotCounterGroup adClicks = new SlotCounterGroup(this, "AdClicks", 2);
    final SlotCounterGroup adUniqueClicks = new SlotCounterGroup(this, "AdUniqueClicks", 3);
    final SlotCounterGroup adOpportunities = new SlotCounterGroup(this, "AdOpportunities", 4);
    final DeltaCounter adFailedRequests = new DeltaCounter(this, "AdFailedRequests", 5);
    final DeltaCounter adSuccessfulRequests = new DeltaCounter(this, "AdSuccessfulRequests", 6);
    final DeltaCounter startPageViews = new DeltaCounter(this, "StartPageViews", 7);
    final SlotCounterGroup adAllImpressions = new SlotCounterGroup(this, "AdAllImpressions", 8);
    final SlotCounterGroup adOpportunitiesMissed = new SlotCounterGroup(this, "AdOpportunitiesMissed", 9);
    private final SlotCounterGroup adOpportunitiesMissedTooYoung = new SlotCounterGroup(this, "AdOpportunitiesMissedTooYoung", 10);
    private final SlotCounterGroup adOpportunitiesMissedNotRefreshed = new SlotCounterGroup(this, "AdOpportunitiesMissedNotRefreshed", 23);
    private final SlotCounterGroup adOpportunitiesMissedNewUser = new SlotCounterGroup(this, "AdOpportunitiesMissedNewUser", 24);
    private final SlotCounterGroup adOpportunitiesMissedNotFacebook = new SlotCounterGroup(this, "AdOpportunitiesMissedNotFacebook", 25);
    final DeltaCounter ftSearchCategoryChange = new DeltaCounter(this, "FtSearchCategoryChange", 11);
    final DeltaCounter ftOperaMenu = new DeltaCounter(this, "FtOperaMenu", 12);
    final DeltaCounter ftDataSavingsOverview = new DeltaCounter(this, "FtDataSavingsOverview", 13);
    final DeltaCounter ftHistoryView = new DeltaCounter(this, "FtHistoryView", 14);
    final DeltaCounter ftFindInPage = new DeltaCounter(this, "FtFindInPage", 15);
    final DeltaCounter ftPlusButtonMenu = new DeltaCounter(this, "FtPlusButtonMenu", 17);
    final DeltaCounter ftQrCodeReader = new DeltaCounter(this, "FtQrCodeReader", 18);
    final DeltaCounter ftDiscoverReadMore = new DeltaCounter(this, "FtDiscoverReadMore", 19);
    final DeltaCounter ftNightModeMenu = new DeltaCounter(this, "FtNightModeMenu", 20);
    final DeltaCounter ftSharePage = new DeltaCounter(this, "FtSharePage", 21);
    final DeltaCounter ftTabGallery = new DeltaCounter(this, "FtTabGallery", 22);
    final DeltaCounter certificateErrors = new DeltaCounter(this, "CertificateErrors", 26);
    private final DeltaCounter adTemplateErrors = new DeltaCounter(this, "AdTemplateErrors", 27);
    final DeltaCounter truncated = new DeltaCounter(this, "Truncated", 28);
    final DeltaCounter ftPullToRefresh = new DeltaCounter(this, "FtPullToRefresh", 29);
    final DeltaCounter ftRefreshButton = new DeltaCounter(this, "FtRefreshButton", 30);
    final DeltaCounter ftSyncedSdButton = new DeltaCounter(this, "FtSyncedSDButton", 31);
    private final DeltaCounter bigAdsShowWithoutImage = new DeltaCounter(this, "BigAdsShowWithoutImage", 32);
    final DeltaCounter appAdAllImpressions = new DeltaCounter(this, "AppAdAllImpressions", 33);
    final DeltaCounter appAdAllClicks = new DeltaCounter(this, "AppAdAllClicks", 34);
    final DeltaCounter appAdFailedRequests = new DeltaCounter(this, "AppAdFailedRequests", 35);
    final DeltaCounter appAdSuccessfulRequests = new DeltaCounter(this, "AppAdSuccessfulRequests", 36);
    final DeltaCounter appAdFilteredCount = new DeltaCounter(this, "AppAdFilteredCount", 37);
    final DeltaCounter sportEntryClicks = new DeltaCounter(this, "SportEntryClicks", 38);
    final DeltaCounter rssClicks = new DeltaCounter(this, "RssClicks", 39);
    final LastTimestamp statsStartDate = new LastTimestamp(this, "StatsStartDate");
    private final StringPref facebookAds = new StringPref(this, "FacebookAds", 1, "false");
    private final StringPref hintsShown = new JsonArrayPref(this, "HintsShown", 2, "[]");
    private final StringPref hintsNotShown = new JsonArrayPref(this, "HintsNotShown", 3, null);
    private final StringPref filteredAppAds = new StringPref(this, "FilteredAppAds", 4, Boolean.toString(AdFilterSettings.isAdFilterEnabled()));
    final StringPref country = new StringPref(this, "Country", 5, "");
    private final PendingEventList startPageTiming = new PendingEventList(this, "StartPageTiming", 1);
    final PendingEventList adRequestTiming = new PendingEventList(this, "AdRequestTiming", 2);
    final PendingEventList startPageMaxScrollPosV2 = new PendingEventList(this, "StartPageMaxScrollPosV2", 3);
    final PendingEventList startPageLeavingScrollPosV2 = new PendingEventList(this, "StartPageLeavingScrollPosV2", 4);
    final PendingEventList sessionDurations = new PendingEventList(this, "SessionDurations", 5);
    final PendingEventList rssCarouselMaxScrollPos = new PendingEventList(this, "RssCarouselMaxScrollPos", 6);
    final PendingEventList rssCarouselLastScrollPos = new PendingEventList(this, "RssCarouselLastScrollPos", 7);
    /**
     * Assigned in the constructor, after every field above has been initialized.
     */
    final SharedPreferences preferences;

    // Builds the stats report; returns null when there is nothing to send.
    static JSONObject buildReport(StatsTracker tracker) throws JSONException {
        tracker.log(4, new Object[0]);
        JSONObject report = new JSONObject();
        report.put("DeltaCounters", new JSONObject());
        boolean hasData = false;
        // writeTo is the left operand, so every counter is written even after one has reported
        // data.
        for (Object metric : tracker.metrics) {
            hasData = ((DeltaCounter) metric).writeTo(report) || hasData;
        }
        // String values are always written but never make the report count as having data.
        for (Object dimension : tracker.dimensions) {
            ((StringPref) dimension).writeTo(report);
        }
        LastTimestamp startDate = tracker.statsStartDate;
        long start = startDate.get();
        startDate.sendNow();
        // The old start value is saved under 'pending.' plus its key, so flushStats(false) can
        // restore it; flushStats(true) drops it.
        if (start > 0L) {
            startDate.owner.preferences.edit().putLong("pending." + startDate.key, start).apply();
            report.put(startDate.key, start);
        }
        for (Object timing : tracker.timings) {
            hasData = ((PendingEventList) timing).writeTo(report) || hasData;
        }
        // With no counter or list data the pending copies are restored at once and null is
        // returned, so nothing is sent.
        if (hasData) {
            report.put("StatsEndDate", System.currentTimeMillis());
        } else {
            tracker.flushStats(false);
            report = null;
        }
        return report;
    }

    /**
     * Called by SendStatsTask with the send outcome.
     */
    static void applySendResult(StatsTracker tracker, boolean sent) {
        tracker.flushStats(sent);
    }

    protected StatsTracker(final String category) {
        super(category, LogSource.OSP);
        this.retain(new StatsSubscriber(this, (byte)0));
        this.preferences = AppServices.getPreferences(PrefKey.OSP);
        // Removes two preference keys that nothing here reads; only the first key is checked.
        if(this.preferences.contains("StartPageMaxScrollPos")) {
            this.preferences.edit().remove("StartPageMaxScrollPos").remove("StartPageLeavingScrollPos").apply();
        }

        for (Object metric : this.metrics) {
            ((DeltaCounter) metric).onLoad();
        }

        // Restores anything still pending from an earlier, unconfirmed report before new values
        // are added.
        this.flushStats(false);
        // A zero start date means none is stored yet, so sendNow is called to start one.
        if(this.statsStartDate.get() == 0L) {
            this.statsStartDate.sendNow();
        }

        this.updateFacebookAdsFlag();
        // With null, hintsNotShown is set only when it has no value yet.
        this.recordHint(null);
    }

    @Route(path = "analytics/*/reset")
    public final Response reset(Request request) {
        if(request.getSegment(1).equals(this.name)) {
            this.logger.entries.clear();
            // Checked once up front, because the loops below change the very pending state it
            // reads.
            boolean hasPending = this.hasPendingData();

            for (Object metric : this.metrics) {
                DeltaCounter counter = (DeltaCounter) metric;
                if (hasPending) {
                    counter.sendPending();
                }

                counter.clear();
            }

            for (Object dimension : this.dimensions) {
                StringPref pref = (StringPref) dimension;
                pref.reset();
            }

            this.statsStartDate.sendNow();

            for (Object timing : this.timings) {
                PendingEventList list = (PendingEventList) timing;
                if (hasPending) {
                    list.clear();
                }

                list.reset();
            }

            return Response.ofText("");
        }
        return null;
    }

    @Route(path = "analytics/*/metrics")
    public final Response getMetrics(Request request) {
        if (request.getSegment(1).equals(this.name)) {
            JSONArray metricsArray = new JSONArray();

            for (Object metricObj : this.metrics) {
                try {
                    JSONObject metricJson = new JSONObject();
                    DeltaCounter deltaCounter = (DeltaCounter) metricObj;
                    metricJson.put("name", deltaCounter.prefix);
                    // These values have no index, so an empty string is reported, and the value is
                    // the counter's total.
                    metricJson.put("index", "");
                    metricJson.putOpt("value", deltaCounter.getTotal());
                    metricsArray.put(metricJson);
                } catch (JSONException e) {
                }
            }

            return Response.ofJson(metricsArray.toString());
        }
        return null;
    }

    @Route(path = "analytics/*/dimensions")
    public final Response getDimensions(Request request) {
        if(!request.getSegment(1).equals(this.name)) {
            return null;
        } else {
            JSONArray array = new JSONArray();

            for (Object dimension : this.dimensions) {
                try {
                    JSONObject object = new JSONObject();
                    StringPref pref = (StringPref) dimension;
                    object.put("name", pref.eventId);
                    object.put("index", "");
                    object.putOpt("value", pref.getValue());
                    array.put(object);
                } catch (JSONException ignored) {
                }
            }

            return Response.ofJson(array.toString());
        }
    }

    private void flushStats(boolean sent) {
        this.log(5, sent);

        // After a successful send, counters run sendPending and string values run onPersist.
        // Otherwise counters run flushPending and string values are left as they are.
        for (Object metric : this.metrics) {
            DeltaCounter counter = (DeltaCounter) metric;
            if (sent) {
                counter.sendPending();
            } else {
                counter.flushPending();
            }
        }

        for (Object dimension : this.dimensions) {
            if (sent) {
                ((StringPref) dimension).onPersist();
            }
        }

        LastTimestamp startDate;
        if(sent) {
            startDate = this.statsStartDate;
        } else {
            startDate = this.statsStartDate;
            // The saved start is restored only when the send failed or was skipped, and in both
            // cases the pending key is removed afterwards.
            long pendingStart = startDate.owner.preferences.getLong("pending." + startDate.key, 0L);
            if(pendingStart > 0L) {
                startDate.set(pendingStart);
            }
        }

        IoUtils.removePreference(startDate.owner.preferences, "pending." + startDate.key);

        for (Object timing : this.timings) {
            PendingEventList list = (PendingEventList) timing;
            if (sent) {
                list.clear();
            } else {
                // Merge unsent entries back into the current list unless it is already full.
                String pending = list.owner.preferences.getString("pending." + list.key, null);
                if(pending != null && !TextUtils.isEmpty(pending)) {
                    String current = list.owner.preferences.getString(list.key, null);
                    if(!TextUtils.isEmpty(current)) {
                        // Example: pending 'a,b' and current 'c' become 'a,b,c', with the older
                        // entries first. If current already holds 10 or more items, the pending
                        // entries are dropped and Truncated goes up by one.
                        if(PendingEventList.countItems(current) >= 10) {
                            list.owner.truncated.add(1L);
                        } else {
                            pending = pending + "," + current;
                            list.save(pending);
                        }
                    } else {
                        list.save(pending);
                    }
                }

                list.clear();
            }
        }

    }

    /**
     * Returns true as soon as any counter has pending data or any list has a 'pending.' key in
     * preferences, and false only when none do. The nested loops walk the counters first, then the
     * lists.
     */
    final boolean hasPendingData() {
        Iterator iterator = this.metrics.iterator();

        DeltaCounter counter;
        PendingEventList list;
        do {
            if(!iterator.hasNext()) {
                iterator = this.timings.iterator();

                do {
                    if(!iterator.hasNext()) {
                        return false;
                    }

                    list = (PendingEventList) iterator.next();
                } while(!list.owner.preferences.contains("pending." + list.key));

                return true;
            }

            counter = (DeltaCounter) iterator.next();
        } while(!counter.hasPending());

        return true;
    }

    final void updateFacebookAdsFlag() {
        this.facebookAds.setValue(AppServices.getAdBlockManager().isFacebookEnabled()?"true":"false");
    }

    final void recordHint(Hint hint) {
        HintType type = null;
        if(hint != null) {
            type = hint.getType();
        }

        // A null hint only fills hintsNotShown once. A real hint is appended to hintsShown as
        // '<historyTag>_<status>' while fewer than 10 entries exist; otherwise Truncated goes up
        // by one.
        if(hint == null) {
            if(this.hintsNotShown.getValue() != null) {
                return;
            }
        } else {
            try {
                JSONArray shown = new JSONArray(this.hintsShown.getValue());
                if(shown.length() < 10) {
                    shown.put(type.getHistoryTag() + "_" + hint.getStatus());
                    this.hintsShown.setValue(shown.toString());
                } else {
                    this.truncated.add(1L);
                }
            } catch (JSONException e) {
                // A malformed stored array is only printed, and the hint is then not added to
                // hintsShown.
                e.printStackTrace();
            }
        }

        // Reached in both cases; for a null hint this stores the name for a null type.
        this.hintsNotShown.setValue(IoUtils.hintTypeName(type));
    }

    @Override
    public final void onElapsed(long elapsed) {
        // Each elapsed value passed in is appended to the StartPageTiming list.
        this.startPageTiming.append(elapsed);
    }

    @Override
    final void setEventsEnabled(boolean eventsEnabled) {
        super.setEventsEnabled(eventsEnabled);
        // This tracker is registered with SessionTimer as a listener only while events are
        // enabled.
        if(eventsEnabled) {
            SessionTimer.getInstance().addListener(this);
        } else {
            SessionTimer.getInstance().removeListener(this);
        }

    }
}
