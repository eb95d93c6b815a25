/*
 * Keeps one hint object per HintType, plus the trigger subscribers that request them. The
 * constructor registers its own bus listener and cockpit handler. registerHints then registers a
 * trigger for each type after DEBUG_OPERA_MENU that is enabled and has not been shown. showHint
 * asks canShow, then creates the hint through createHint on first use or re-enables the existing
 * one. Per-type state lives in the HINTS preferences: the presence of a type's date key marks it
 * as shown, and session counts sit under separate keys.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class HintManager {
    /**
     * Types whose ordinal is not above this one never get a trigger from registerHints.
     */
    private static final int operaMenuOrdinal = HintType.DEBUG_OPERA_MENU.ordinal();
    /**
     * Five minutes, which is 300000 ms.
     */
    static final long dismissTimeoutMs = TimeUnit.MINUTES.toMillis(5L);

    /**
     * Must be set before showHint can create hints; canShow returns false while it is null.
     */
    public Activity activity;
    /**
     * EnumMap from HintType to the Hint created for it. An entry stays after the hint hides, so
     * later requests re-enable the same object.
     */
    public Map hints;
    /**
     * Triggers registered on the bus by registerHints, keyed by type.
     */
    Map subscribers;
    boolean initialized;
    /** Set by HintsToggleEvent; while true no hint is shown. */
    boolean hintsBlocked;
    /** When the last hint was shown, for the cooldown between hints of different types. */
    long lastShownTime;

    HintType lastShownType;

    static boolean isCooldownEnabled() {
        // Cooldown defaults to on when "cd_on" has never been written.
        return AppServices.getPreferences(PrefKey.HINTS).getBoolean("cd_on", true);
    }

    static void clearHintPrefs() {
        // Afterwards wasShown is false for every type, so a later HintManager registers all
        // enabled triggers again. Keys written by saveSessionCount are left in place.
        SharedPreferences.Editor editor = AppServices.getPreferences(PrefKey.HINTS).edit();
        HintType[] types = HintType.values();
        for (HintType type : types) {
            editor.remove(type.getDatePrefKey());
        }
        editor.remove("hint_list").apply();
    }

    static void saveShownTime(HintType type, long time) {
        AppServices.getPreferences(PrefKey.HINTS)
                .edit()
                .putLong(type.getDatePrefKey(), time)
                .apply();
    }

    /**
     * The key is the enum name plus "_session", for example "FIND_IN_PAGE_session".
     */
    static void saveSessionCount(HintType type, int sessionCount) {
        AppServices.getPreferences(PrefKey.HINTS)
                .edit()
                .putInt(type.name() + "_session", sessionCount)
                .apply();

    }

    /**
     * Only presence counts: any stored time, even 0, marks the type as shown.
     */
    public static boolean wasShown(HintType type) {
        return AppServices.getPreferences(PrefKey.HINTS).contains(type.getDatePrefKey());
    }

    final InfoLogger logger;

    public HintManager() {
        // Both maps must exist before registerHints runs, because it puts triggers into
        // subscribers.
        hints = new EnumMap(HintType.class);
        subscribers = new EnumMap(HintType.class);
        logger = new InfoLogger("HintsLogger");
        EventBus.register(
                new HintEventListener(this, (byte) 0)
        );
        AppServices.getCockpit().register(new HintsHandler(this, (byte) 0));
        registerHints();
    }

    private void registerHints() {
        for (HintType hint : HintType.values()) {
            // DEBUG_OPERA_MENU and every type declared before it are skipped.
            if (hint.ordinal() <= operaMenuOrdinal) {
                continue;
            }
            if (wasShown(hint)) {
                continue;
            }
            Object subscriber = null;
            // Disabled types, and types without a case, keep a null subscriber; they are neither
            // registered nor logged.
            if (isHintEnabled(hint)) {
                switch (hint) {
                    case SEARCH_CATEGORY:
                        subscriber = new SearchCategoryTrigger();
                        break;
                    case OPERA_MENU:
                        subscriber = new OperaMenuHintTracker();
                        break;
                    case DATA_SAVINGS_OVERVIEW:
                        subscriber = new DataSavingsTrigger();
                        break;
                    case HISTORY:
                        subscriber = new OperaMenuHintTrigger();
                        break;
                    case FIND_IN_PAGE:
                        subscriber = new FindInPageEventHandler();
                        break;
                    case TAB_GALLERY:
                        subscriber = new TabGalleryTrigger();
                        break;
                    case SCAN_QR_CODE:
                        subscriber = new ScanQrCodeTrigger();
                        break;
                    case SHARE_PAGE:
                        subscriber = new ShareTrigger();
                        break;
                    case PLUS_BUTTON_MENU:
                        subscriber = new ShortcutHintController();
                        break;
                    case NIGHT_MODE_SETTINGS:
                        subscriber = new NightModeTrigger();
                        break;
                    case OMNIBAR_SEARCH:
                        subscriber = new GoogleSearchTrigger();
                        break;
                }
            }
            if (subscriber != null) {
                EventBus.register(subscriber);
                subscribers.put(hint, subscriber);
                logger.log(LogSource.HINTS, 1, hint.getHistoryTag());
            }
        }
    }

    static boolean isHintEnabled(HintType hint) {
        // The global switch is checked first, and only then the per-type rule.
        if (!IoUtils.areHintsEnabled()) {
            return false;
        }
        switch (hint) {
            case SEARCH_CATEGORY:
                return IoUtils.canHintSearchCategory();
            case OPERA_MENU:
                return IoUtils.canHintOperaMenu();
            case DATA_SAVINGS_OVERVIEW:
                return IoUtils.canHintDataSavings();
            case HISTORY:
                // HISTORY and SCAN_QR_CODE are enabled unless blocked. Types missing from this
                // switch, such as PLUS_BUTTON_MENU, NIGHT_MODE_SETTINGS and OMNIBAR_SEARCH, fall
                // through to true.
                return !IoUtils.isHistoryHintBlocked();
            case TAB_GALLERY:
                return IoUtils.canHintTabGallery();
            case FIND_IN_PAGE:
                return IoUtils.canHintFindInPage();
            case SCAN_QR_CODE:
                return !IoUtils.isScanQrHintBlocked();
            case SHARE_PAGE:
                return IoUtils.canHintSharePage();
        }
        return true;
    }

    final boolean canShow(HintType type) {
        if (activity == null) {
            return false;
        }
        Hint hint = (Hint) hints.get(type);
        // A type with no hint yet always passes. An existing hint passes only while it is disabled
        // and not showing, for example one that AutoDismissRunnable disabled and whose fade-out
        // has ended.
        return hint == null ? true : !hint.isEnabled() && !hint.isShowing();
    }

    public final void showHint(HintType type) {
        if (canShow(type)) {
            Hint hint = (Hint) hints.get(type);
            if (hint == null) {
                hint = createHint(type);
                // createHint returns null for types it has no case for; nothing is then stored or
                // logged.
                if (hint == null) return;
                hints.put(type, hint);
            } else {
                // The existing object is reused; only its enabled flag changes.
                hint.setEnabled(true);
            }
            logger.log(LogSource.HINTS, 2, type.getHistoryTag());
        }
    }

    /**
     * Builds the hint for a type using the activity field, which should be set. Returns null for
     * types outside the switch.
     */
    public final Hint createHint(HintType type) {
        Hint hint;
        switch (type) {
            case OMNIBAR_SEARCH:
                hint = new OmnibarSearchHint(activity);
                break;
            case NIGHT_MODE_SETTINGS:
                hint = new NightModeHint(activity);
                break;
            case PLUS_BUTTON_MENU:
                hint = new PlusButtonHint(activity);
                break;
            case SHARE_PAGE:
                hint = new ShareHint(activity);
                break;
            case SCAN_QR_CODE:
                hint = new ScanQrCodeHint(activity);
                break;
            case TAB_GALLERY:
                hint = new TabGalleryHint(activity);
                break;
            case FIND_IN_PAGE:
                hint = new FindInPageHint(activity);
                break;
            case HISTORY:
                hint = new HistoryHint(activity);
                break;
            case DATA_SAVINGS_OVERVIEW:
                hint = new DataSavingsHint(activity);
                break;
            case OPERA_MENU:
                hint = new OperaMenuHint2(activity);
                break;
            case SEARCH_CATEGORY:
                hint = new SearchCategoryHint(activity);
                break;
            case DEBUG_TEXT_ON_OVERLAY:
                hint = new DebugTextHint(activity);
                break;
            case DEBUG_OVERLAY:
                hint = new DebugOverlayHint(activity);
                break;
            case DEBUG_POPUP:
                hint = new DebugPopupHint(activity);
                break;
            case DEBUG_PERSISTENT:
                hint = new DebugPersistentHint(activity);
                break;
            case DEBUG_OPERA_MENU:
                hint = new OperaMenuHint(activity);
                break;
            default:
                return null;
        }
        return hint;
    }
}
