package unnamed;

import com.opera.android.history.HistoryAdapterView;

/**
 * What to run once the history list has finished expanding: a one-shot pending action, or else the
 * fallback.
 */
final class DeferredScroll {
    HistoryAdapterView listView;
    Runnable pending;
    Runnable fallback;
}
