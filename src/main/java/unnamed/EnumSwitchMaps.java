/*
 * Static lookup tables that turn a value of six types into a small case number for switch
 * statements elsewhere. Each array is sized by the count of its type's values, and each slot not
 * listed stays 0, which no case number uses. Slots for IntentType, TypeEnum, DualChoice and
 * AnalyticsKeys are the constant minus one, so a constant numbered from 1 lands on a 0-based
 * index; PageEngine and DialogType use ordinal().
 */
package unnamed;

final class EnumSwitchMaps {
    static final int[] intentTypeOrdinals;
    static final int[] typeEnumOrdinals;
    static final int[] pageEngineOrdinals;
    static final int[] dualStateOrdinals;
    static final int[] analyticsKeysOrdinals;
    static final int[] defaultBrowserChangeOrdinals;

    static {
        intentTypeOrdinals = new int[IntentType.values().length];

        // Each entry sits in its own try so that a NoSuchFieldError for a constant absent at run
        // time leaves that slot at 0 and the later entries still fill; uncaught, the error would
        // abort the static initializer.
        try {
            intentTypeOrdinals[IntentType.FIRST - 1] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            intentTypeOrdinals[IntentType.SECOND - 1] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        // TypeEnum is sized through copyValues() and only modeOne is mapped, to case 1; every
        // other value reads 0.
        typeEnumOrdinals = new int[TypeEnum.copyValues().length];

        try {
            typeEnumOrdinals[TypeEnum.modeOne - 1] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        pageEngineOrdinals = new int[PageEngine.values().length];

        try {
            pageEngineOrdinals[PageEngine.OBML.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            pageEngineOrdinals[PageEngine.Webview.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        dualStateOrdinals = new int[DualChoice.values().length];

        // SECOND is listed first here, so DualChoice.SECOND maps to case 1 and FIRST to case 2.
        try {
            dualStateOrdinals[DualChoice.SECOND - 1] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            dualStateOrdinals[DualChoice.FIRST - 1] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        analyticsKeysOrdinals = new int[AnalyticsKeys.values().length];

        try {
            analyticsKeysOrdinals[AnalyticsKeys.TYPED - 1] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            analyticsKeysOrdinals[AnalyticsKeys.LINK - 1] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            analyticsKeysOrdinals[AnalyticsKeys.SEARCH - 1] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        // SUGGESTION gets case 4 and UI comes later with 8; renumbering changes which case each
        // value hits.
        try {
            analyticsKeysOrdinals[AnalyticsKeys.SUGGESTION - 1] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            analyticsKeysOrdinals[AnalyticsKeys.BOOKMARK - 1] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            analyticsKeysOrdinals[AnalyticsKeys.SAVED_PAGE - 1] = 6;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            analyticsKeysOrdinals[AnalyticsKeys.EXTERNAL - 1] = 7;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            analyticsKeysOrdinals[AnalyticsKeys.UI - 1] = 8;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            analyticsKeysOrdinals[AnalyticsKeys.FEED - 1] = 9;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            analyticsKeysOrdinals[AnalyticsKeys.NOTIFICATION - 1] = 10;
        } catch (NoSuchFieldError ignored) {
        }

        // Example: if DialogType.SettingsSetDefault has ordinal n, defaultBrowserChangeOrdinals[n]
        // holds 2 and selects case 2.
        defaultBrowserChangeOrdinals = new int[DialogType.values().length];

        try {
            defaultBrowserChangeOrdinals[DialogType.AutomaticSetDefault.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            defaultBrowserChangeOrdinals[DialogType.SettingsSetDefault.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            defaultBrowserChangeOrdinals[DialogType.ClearDefault.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
