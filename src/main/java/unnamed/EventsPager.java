package unnamed;

/**
 * The sports scores server's list of events, the cricket events by month (EventCache.fetch).
 */
final class EventsPager {

    /** The URL of the events list, on the server the "sports_scores_url" setting names. */
    final String eventsUrl() {
        return DiscoverServer.scores("/v2/events/cricket/by_month");
    }
}
