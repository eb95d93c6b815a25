/*
 * Builds, once when the class is initialized, a set of int tables that turn a value into the
 * 1-based number of a switch case, so a switch can branch on a compact index. Each table is sized
 * to its type's values() length and filled by one guarded store per case. Enum-backed tables are
 * indexed by ordinal(), and the int-constant tables by the constant minus one. A slot that no
 * store reaches keeps Java's default 0, which matches no case label numbered from 1. Nothing in
 * this class writes the arrays after the static block finishes.
 */
package unnamed;

// Lookup tables that map enum ordinals and int constants to switch case indices.
final class SwitchMapHolder {
    
    /**
     * Every field except viewModeMap is a blank final assigned exactly once in the static block,
     * and the compiler rejects the class if any one is left unassigned or assigned twice.
     */
    static final int[] appThemeMap;
    static final int[] compressionModeMap;
    static final int[] dialogTypeMap;
    static final int[] entryPointMap;
    static final int[] mediaTypeMap;
    static final int[] pageEngineMap;  
    static final int[] pairKindMap;
    static final int[] pairOptionMap;
    static final int[] pairOrderMap;
    static final int[] pairSideMap;
    static final int[] pairStyleMap;
    static final int[] pairTypeMap;
    static final int[] sixStateMap;
    static final int[] sixTypeMap;
    static final int[] suggestionTypeMap;
    static final int[] threeModeMap;
    static final int[] tripleKindMap;
    static final int[] tripleOptionMap;
    static final int[] usageStatMap;
    /**
     * Field initializers and the static block run in source order, so this array already exists
     * when the block's first stores write into it.
     */
    static final int[] viewModeMap = new int[ViewModeConstants.values().length];
    
    static {
        
        // NoSuchFieldError is raised when the referenced constant is missing from the loaded
        // class. Catching it skips only that store and leaves the slot at 0, so the remaining
        // entries are still filled.
        try {
            // A ViewModeConstants.FIRST of 1 lands in slot 0. The catch covers only a missing
            // field, so a constant outside 1..values().length throws
            // ArrayIndexOutOfBoundsException and class initialization fails.
            viewModeMap[ViewModeConstants.FIRST - 1] = 1;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            // If SECOND held the same number as FIRST, this later store would overwrite that slot
            // with 2, so the constants must be distinct for both cases to stay reachable.
            viewModeMap[ViewModeConstants.SECOND - 1] = 2;
        } catch (NoSuchFieldError ignored) {}
    
        // Case numbers rise with the constant names, FIRST through SIXTH giving 1 through 6. Any
        // slot of values() that none of the six constants points at stays 0.
        sixStateMap = new int[SixStateConstants.values().length];
    
        try {
            sixStateMap[SixStateConstants.FIRST - 1] = 1;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            sixStateMap[SixStateConstants.SECOND - 1] = 2;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            sixStateMap[SixStateConstants.THIRD - 1] = 3;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            sixStateMap[SixStateConstants.FOURTH - 1] = 4;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            sixStateMap[SixStateConstants.FIFTH - 1] = 5;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            sixStateMap[SixStateConstants.SIXTH - 1] = 6;
        } catch (NoSuchFieldError ignored) {}
    
        // Because the table is indexed by ordinal(), case numbers follow the order of these stores
        // rather than the enum's declaration order. For example, NONE reads 3 wherever it is
        // declared.
        mediaTypeMap = new int[MediaType.values().length];
    
        try {
            mediaTypeMap[MediaType.VIDEO.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            mediaTypeMap[MediaType.AUDIO.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            mediaTypeMap[MediaType.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
    
        threeModeMap = new int[ThreeModeConstants.values().length];
    
        try {
            threeModeMap[ThreeModeConstants.FIRST - 1] = 1;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            threeModeMap[ThreeModeConstants.SECOND - 1] = 2;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            threeModeMap[ThreeModeConstants.THIRD - 1] = 3;
        } catch (NoSuchFieldError ignored) {}
    
        // This uses the same ordinal-keyed pattern. For example, ClearDefault's ordinal slot holds
        // 3, and AutomaticSetDefault's holds 1.
        dialogTypeMap = new int[DialogType.values().length];
    
        try {
            dialogTypeMap[DialogType.AutomaticSetDefault.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            dialogTypeMap[DialogType.SettingsSetDefault.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            dialogTypeMap[DialogType.ClearDefault.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
    
        tripleKindMap = new int[TripleKindConstants.values().length];
    
        try {
            tripleKindMap[TripleKindConstants.FIRST - 1] = 1;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            tripleKindMap[TripleKindConstants.SECOND - 1] = 2;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            tripleKindMap[TripleKindConstants.THIRD - 1] = 3;
        } catch (NoSuchFieldError ignored) {}
    
        // The two-case constant tables from here on store FIRST as 1 and SECOND as 2, except
        // pairSideMap and pairOrderMap, which reverse that numbering.
        pairKindMap = new int[PairKindConstants.values().length];
    
        try {
            pairKindMap[PairKindConstants.FIRST - 1] = 1;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            pairKindMap[PairKindConstants.SECOND - 1] = 2;
        } catch (NoSuchFieldError ignored) {}
    
        pairTypeMap = new int[PairTypeConstants.values().length];
    
        try {
            pairTypeMap[PairTypeConstants.FIRST - 1] = 1;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            pairTypeMap[PairTypeConstants.SECOND - 1] = 2;
        } catch (NoSuchFieldError ignored) {}
    
        pairStyleMap = new int[PairStyleConstants.values().length];
    
        try {
            pairStyleMap[PairStyleConstants.FIRST - 1] = 1;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            pairStyleMap[PairStyleConstants.SECOND - 1] = 2;
        } catch (NoSuchFieldError ignored) {}
    
        // Only SEARCH gets a case number. Every other SuggestionType ordinal reads 0 and so
        // matches none of the numbered labels.
        suggestionTypeMap = new int[SuggestionType.values().length];
    
        try {
            suggestionTypeMap[SuggestionType.SEARCH.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
    
        // The table's length comes from AnalyticsKeys.values(), but its indices come from int
        // fields of the same type minus one. Each store therefore has to stay below that length.
        sixTypeMap = new int[AnalyticsKeys.values().length];
    
        try {
            // Case numbers follow the order of the labels in the switch, not the order of the
            // constants: EXTERNAL, FEED, TYPED, SEARCH, UI, BOOKMARK. The FEED and TYPED keys
            // write indices 7 and 8, so AnalyticsKeys.values() must have at least 9 entries.
            sixTypeMap[AnalyticsKeys.EXTERNAL - 1] = 1;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            sixTypeMap[AnalyticsKeys.FEED - 1] = 2;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            sixTypeMap[AnalyticsKeys.TYPED - 1] = 3;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            sixTypeMap[AnalyticsKeys.SEARCH - 1] = 4;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            sixTypeMap[AnalyticsKeys.UI - 1] = 5;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            sixTypeMap[AnalyticsKeys.BOOKMARK - 1] = 6;
        } catch (NoSuchFieldError ignored) {}
    
        // OBML and Webview read 1 and 2. Any further PageEngine value stays 0.
        pageEngineMap = new int[PageEngine.values().length];
    
        try {
            pageEngineMap[PageEngine.OBML.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            pageEngineMap[PageEngine.Webview.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
    
        // Eighteen stores number the UsageStat values 1 to 18 in the order written. Inserting or
        // reordering a store here shifts the numbers of the later entries, which changes which
        // case each of those values reaches.
        usageStatMap = new int[UsageStat.values().length];
    
        try {
            usageStatMap[UsageStat.SAVED_PERCENT_OBML.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            usageStatMap[UsageStat.SAVED_PERCENT_TURBO.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            usageStatMap[UsageStat.BOOKMARK_COUNT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            usageStatMap[UsageStat.BOOKMARK_FOLDER_COUNT.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            usageStatMap[UsageStat.FAVORITE_COUNT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            usageStatMap[UsageStat.USER_FAVORITE_COUNT.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            usageStatMap[UsageStat.PUSHED_FAVORITE_COUNT.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            usageStatMap[UsageStat.FAVORITE_FOLDER_COUNT.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            usageStatMap[UsageStat.SAVED_PAGE_COUNT.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            usageStatMap[UsageStat.MAX_TABS.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            usageStatMap[UsageStat.MAX_PRIVATE_TABS.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            usageStatMap[UsageStat.MAX_ACTIVE_OBML_TABS.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            usageStatMap[UsageStat.MAX_ACTIVE_WEBVIEW_TABS.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            usageStatMap[UsageStat.MAX_START_PAGE_TABS.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            usageStatMap[UsageStat.VIDEO_BOOST_COMPRESSED_VIDEOS.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            usageStatMap[UsageStat.VIDEO_BOOST_UNCOMPRESSED_VIDEOS.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            usageStatMap[UsageStat.VIDEO_PLAYLISTS.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            usageStatMap[UsageStat.VIDEOS_PLAYED.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) {}
    
        // This follows the usual pair pattern: PairOptionConstants.FIRST reads 1 and SECOND reads
        // 2.
        pairOptionMap = new int[PairOptionConstants.values().length];
    
        try {
            pairOptionMap[PairOptionConstants.FIRST - 1] = 1;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            pairOptionMap[PairOptionConstants.SECOND - 1] = 2;
        } catch (NoSuchFieldError ignored) {}
    
        // Five entry points are numbered 1 to 5 in store order. For example, PULL_TO_REFRESH's
        // ordinal slot reads 3 and SYNCED_SD_BUTTON's reads 5.
        entryPointMap = new int[EntryPoint.values().length];
    
        try {
            entryPointMap[EntryPoint.PLUS_BUTTON_MENU.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            entryPointMap[EntryPoint.SHARE_PAGE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            entryPointMap[EntryPoint.PULL_TO_REFRESH.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            entryPointMap[EntryPoint.REFRESH_BUTTON.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            entryPointMap[EntryPoint.SYNCED_SD_BUTTON.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
    
        // SECOND is stored first and gets case 1, while FIRST gets 2, so the number each constant
        // reads is the reverse of the pairKindMap pattern.
        pairSideMap = new int[PairSideConstants.values().length];
    
        try {
            pairSideMap[PairSideConstants.SECOND - 1] = 1;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            pairSideMap[PairSideConstants.FIRST - 1] = 2;
        } catch (NoSuchFieldError ignored) {}
    
        // This uses the same reversed numbering as pairSideMap: the slot for SECOND reads 1 and
        // the slot for FIRST reads 2.
        pairOrderMap = new int[PairOrderConstants.values().length];
    
        try {
            pairOrderMap[PairOrderConstants.SECOND - 1] = 1;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            pairOrderMap[PairOrderConstants.FIRST - 1] = 2;
        } catch (NoSuchFieldError ignored) {}
    
        // This table shares the OBML name with PageEngine but is separate and keyed by
        // CompressionMode ordinals, so the two numberings are independent even though both give
        // OBML case 1.
        compressionModeMap = new int[CompressionMode.values().length];
    
        try {
            compressionModeMap[CompressionMode.OBML.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            compressionModeMap[CompressionMode.TURBO.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            compressionModeMap[CompressionMode.NO_COMPRESSION.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
    
        // Three cases are numbered in constant-name order. A TripleOptionConstants.THIRD of 3
        // would land in slot 2 and read 3.
        tripleOptionMap = new int[TripleOptionConstants.values().length];
    
        try {
            tripleOptionMap[TripleOptionConstants.FIRST - 1] = 1;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            tripleOptionMap[TripleOptionConstants.SECOND - 1] = 2;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            tripleOptionMap[TripleOptionConstants.THIRD - 1] = 3;
        } catch (NoSuchFieldError ignored) {}
    
        // The six themes get 1 to 6 in the order written. As this is the last table, once its
        // stores finish every field of the class is assigned and the tables are ready to read.
        appThemeMap = new int[AppTheme.values().length];
    
        try {
            appThemeMap[AppTheme.RED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            appThemeMap[AppTheme.BLUE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            appThemeMap[AppTheme.GREEN.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            appThemeMap[AppTheme.PURPLE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
    
        try {
            appThemeMap[AppTheme.HOKI.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
    
        // ECLIPSE is the sixth theme store and gets case 6. Like every other entry, it stays 0 if
        // its field is absent when the class is loaded.
        try {
            appThemeMap[AppTheme.ECLIPSE.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        
    }
}
