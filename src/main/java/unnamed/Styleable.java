/*
 * Maps named attributes to positions in fixed integer arrays. Each int[] field is a list of
 * attribute identifiers that the static initializer fills in once, at class initialisation. Each
 * int constant whose name begins with that array's name gives the position of one identifier in
 * that list, so a value read in the array's order is found through the matching constant. Within
 * each array the identifiers are in ascending numeric order, and the constants number them 0, 1, 2
 * and so on in that order, even though the declarations themselves are sorted by name. Several
 * identifiers recur in more than one array, each time at that array's own position.
 */
package unnamed;

/**
 * Holds only static members and cannot be subclassed; nothing here needs an instance.
 */
public final class Styleable {
    /**
     * Eight identifiers, so the Animator_ constants that follow run from 0 to 7 with no gaps.
     * Animator_interpolator is 0 because its identifier is the smallest and comes first in the
     * list.
     */
    public static final int[] Animator;
    public static final int Animator_duration = 1;
    public static final int Animator_interpolator = 0;
    public static final int Animator_repeatCount = 3;
    public static final int Animator_repeatMode = 4;
    public static final int Animator_startOffset = 2;
    public static final int Animator_valueFrom = 5;
    public static final int Animator_valueTo = 6;
    public static final int Animator_valueType = 7;
    public static final int[] AnimatorSet;
    public static final int AnimatorSet_ordering = 0;
    public static final int[] ArrowView;
    public static final int ArrowView_fillColor = 0;
    public static final int ArrowView_strokeColor = 1;
    public static final int ArrowView_strokeWidth = 2;
    public static final int ArrowView_up = 3;
    /**
     * Captioned, FramelessButton and SettingsStatusButton all begin with the same identifier, and
     * each names position 0 caption. One caption attribute is therefore read at index 0 of
     * whichever of these arrays is in use.
     */
    public static final int[] Captioned;
    public static final int Captioned_caption = 0;
    /**
     * The first two positions hold the identifiers whose constants carry android_ in their names.
     * They are smaller than the rest and so sort ahead of them, which is why minWidth is 0 and
     * cardBackgroundColor starts at 2.
     */
    public static final int[] CardView;
    public static final int CardView_android_minHeight = 1;
    public static final int CardView_android_minWidth = 0;
    public static final int CardView_cardBackgroundColor = 2;
    public static final int CardView_cardCornerRadius = 3;
    public static final int CardView_cardElevation = 4;
    public static final int CardView_cardMaxElevation = 5;
    public static final int CardView_cardPreventCornerOverlap = 7;
    public static final int CardView_cardUseCompatPadding = 6;
    /**
     * Worked example: contentPadding is 8, and CardView[8] is 2130771974, the ninth identifier in
     * the initializer. contentPaddingBottom, at 12, is the last entry of the thirteen.
     */
    public static final int CardView_contentPadding = 8;
    public static final int CardView_contentPaddingBottom = 12;
    public static final int CardView_contentPaddingLeft = 9;
    public static final int CardView_contentPaddingRight = 10;
    public static final int CardView_contentPaddingTop = 11;
    public static final int[] Checkbox;
    public static final int Checkbox_boxPosition = 0;
    public static final int Checkbox_checked = 1;
    /**
     * Five positions: minHorizPad at 0, then the two vertical paddings, then the two width
     * percentages, matching the five ascending identifiers.
     */
    public static final int[] DialogContainer;
    public static final int DialogContainer_maxWidthPercentLandscape = 4;
    public static final int DialogContainer_maxWidthPercentPortrait = 3;
    public static final int DialogContainer_minHorizPad = 0;
    public static final int DialogContainer_minVertPadLandscape = 2;
    public static final int DialogContainer_minVertPadPortrait = 1;
    public static final int[] DirectionalText;
    public static final int DirectionalText_textAlignment = 0;
    /**
     * DynamicSpaceView holds the same two identifiers as positions 3 and 4 of MinMaxLinearLayout,
     * so maxWidth is 0 here but 3 there. An index must come from the constants of the array it is
     * used with.
     */
    public static final int[] DynamicSpaceView;
    public static final int DynamicSpaceView_maxHeight = 1;
    public static final int DynamicSpaceView_maxWidth = 0;
    public static final int[] FastScrollButton;
    public static final int FastScrollButton_state_direction_up = 0;
    public static final int[] FavoriteGridView;
    public static final int FavoriteGridView_horizontalSpacing = 0;
    public static final int FavoriteGridView_itemTitleColor = 2;
    public static final int FavoriteGridView_verticalSpacing = 1;
    public static final int[] FolderPreviewLayout;
    public static final int FolderPreviewLayout_item_spacing = 0;
    /**
     * Caption at 0 shares its identifier with Captioned, while image at 1 is an identifier that no
     * other array lists.
     */
    public static final int[] FramelessButton;
    public static final int FramelessButton_caption = 0;
    public static final int FramelessButton_image = 1;
    public static final int[] ImageButton;
    public static final int ImageButton_state_rtl = 0;
    /**
     * Ten identifiers at positions 0 to 9. Because the declarations are sorted by name, the
     * LayoutDirectionRelativeLayout_LayoutParams constants sit among these, but they index a
     * different array.
     */
    public static final int[] LayoutDirection;
    /**
     * This constant and the other LayoutDirectionRelativeLayout_LayoutParams_ constants index the
     * array declared a few lines below, not LayoutDirection. alignStart is 0 and toEndOf is 5,
     * covering all six of its entries.
     */
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_alignEnd = 1;
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_alignParentEnd = 3;
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_alignParentStart = 2;
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_alignStart = 0;
    public static final int[] LayoutDirectionRelativeLayout_LayoutParams;
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_toEndOf = 5;
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_toStartOf = 4;
    public static final int LayoutDirection_drawableEnd = 8;
    public static final int LayoutDirection_drawableStart = 7;
    public static final int LayoutDirection_layout_direction = 0;
    public static final int LayoutDirection_layout_gravityEnd = 2;
    public static final int LayoutDirection_layout_gravityStart = 1;
    public static final int LayoutDirection_layout_marginEnd = 4;
    public static final int LayoutDirection_layout_marginStart = 3;
    public static final int LayoutDirection_native_order_dependant = 9;
    public static final int LayoutDirection_paddingEnd = 6;
    public static final int LayoutDirection_paddingStart = 5;
    /**
     * Two groups of constants both use 0 to 4: the LayoutParams_ ones index
     * MinMaxLinearLayout_LayoutParams, and the rest index this array. Both arrays have five
     * entries, so taking an index from the wrong group reads another attribute without any error.
     */
    public static final int[] MinMaxLinearLayout;
    public static final int MinMaxLinearLayout_LayoutParams_layout_gravity = 4;
    public static final int MinMaxLinearLayout_LayoutParams_layout_maxHeight = 3;
    public static final int MinMaxLinearLayout_LayoutParams_layout_maxWidth = 2;
    public static final int MinMaxLinearLayout_LayoutParams_layout_minHeight = 1;
    public static final int MinMaxLinearLayout_LayoutParams_layout_minWidth = 0;
    public static final int[] MinMaxLinearLayout_LayoutParams;
    public static final int MinMaxLinearLayout_maxHeight = 4;
    public static final int MinMaxLinearLayout_maxWidth = 3;
    public static final int MinMaxLinearLayout_minHeight = 2;
    public static final int MinMaxLinearLayout_minWidth = 1;
    public static final int MinMaxLinearLayout_orientation = 0;
    public static final int[] OperaDialogButtonContainer;
    public static final int OperaDialogButtonContainer_maxSingleButtonWidth = 0;
    public static final int[] OperaTheme;
    public static final int OperaTheme_theme_bg = 0;
    public static final int[] OrientationableView;
    public static final int OrientationableView_landscape_mode = 0;
    public static final int[] Overlay;
    public static final int Overlay_overlay = 0;
    public static final int[] PageIndicator;
    public static final int PageIndicator_page_drawable = 0;
    public static final int PageIndicator_spacing = 1;
    /**
     * Eight positions: horizontal_margin at 0, decoration_top and decoration_bottom at 1 and 2,
     * then the four insets, and inset_by_padding at 7.
     */
    public static final int[] Popup_LayoutParams;
    public static final int Popup_LayoutParams_decoration_bottom = 2;
    public static final int Popup_LayoutParams_decoration_inset_bottom = 6;
    public static final int Popup_LayoutParams_decoration_inset_by_padding = 7;
    public static final int Popup_LayoutParams_decoration_inset_left = 3;
    public static final int Popup_LayoutParams_decoration_inset_right = 5;
    public static final int Popup_LayoutParams_decoration_inset_top = 4;
    public static final int Popup_LayoutParams_decoration_top = 1;
    public static final int Popup_LayoutParams_horizontal_margin = 0;
    public static final int[] Private;
    public static final int Private_private_mode = 0;
    /**
     * progress_tip_ninepatch is 0 and progress_drawable_height is 1, the reverse of their name
     * order, because the constants follow the identifiers rather than the names.
     */
    public static final int[] ProgressBar;
    public static final int ProgressBar_progress_drawable_height = 1;
    public static final int ProgressBar_progress_tip_ninepatch = 0;
    public static final int[] PropertyAnimator;
    public static final int PropertyAnimator_propertyName = 0;
    /**
     * Ten identifiers. The constants run 0 to 9 in the array's order, so trackColor at 0 and
     * barSizeRatio at 9 bracket the list even though they are declared in name order.
     */
    public static final int[] PullSpinner;
    public static final int PullSpinner_angle = 5;
    public static final int PullSpinner_barColor = 1;
    public static final int PullSpinner_barSizeRatio = 9;
    public static final int PullSpinner_barThicknessRatio = 8;
    public static final int PullSpinner_circleColor = 2;
    public static final int PullSpinner_diameter = 4;
    public static final int PullSpinner_fill = 7;
    public static final int PullSpinner_sweepProgress = 6;
    public static final int PullSpinner_trackColor = 0;
    public static final int PullSpinner_withArrow = 3;
    /**
     * Position 0 holds the android_ identifier, which is smaller than the other four.
     * layoutManager, spanCount, reverseLayout and stackFromEnd follow at 1 to 4.
     */
    public static final int[] RecyclerView;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 1;
    public static final int RecyclerView_reverseLayout = 3;
    public static final int RecyclerView_spanCount = 2;
    public static final int RecyclerView_stackFromEnd = 4;
    public static final int[] SettingsSection;
    public static final int SettingsSection_line_thickness = 0;
    public static final int SettingsSection_separator_color = 1;
    public static final int[] SettingsStatusButton;
    public static final int SettingsStatusButton_caption = 0;
    public static final int SettingsStatusButton_status = 1;
    public static final int SettingsStatusButton_style = 2;
    /**
     * buttonSize, colorScheme and scopeUris take 0 to 2, following three consecutive identifiers.
     */
    public static final int[] SignInButton;
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
    /**
     * SlideInPopup and SnackbarLayout are each a one-entry array holding the same identifier, so
     * android_maxWidth is index 0 in both.
     */
    public static final int[] SlideInPopup;
    public static final int SlideInPopup_android_maxWidth = 0;
    public static final int[] SnackbarLayout;
    public static final int SnackbarLayout_android_maxWidth = 0;
    /**
     * Its only identifier is the one at position 3 of MinMaxLinearLayout and position 0 of
     * DynamicSpaceView, again under the name maxWidth.
     */
    public static final int[] SpacingPagerTabStrip;
    public static final int SpacingPagerTabStrip_maxWidth = 0;
    public static final int[] Spinner;
    public static final int Spinner_drawable = 0;
    /**
     * Its single identifier is also position 1 of SettingsStatusButton, where the constant is
     * likewise named status.
     */
    public static final int[] Status;
    public static final int Status_status = 0;
    /**
     * StylingImage, StylingTextView and position 0 of StylingImageView share one identifier, each
     * time named image_color.
     */
    public static final int[] StylingImage;
    public static final int[] StylingImageView;
    public static final int StylingImageView_airy = 3;
    public static final int StylingImageView_delayed_src = 1;
    public static final int StylingImageView_enabled = 4;
    public static final int StylingImageView_image_color = 0;
    public static final int StylingImageView_src = 2;
    public static final int StylingImage_image_color = 0;
    public static final int[] StylingTextView;
    public static final int StylingTextView_image_color = 0;
    /**
     * The three android_ identifiers take positions 0 to 2 because they are the smallest values.
     * textOn is 0 and textOff is 1 because the textOn identifier is the lower of the two, and the
     * seven others follow at 3 to 9.
     */
    public static final int[] SwitchCompat;
    public static final int SwitchCompat_android_textOff = 1;
    public static final int SwitchCompat_android_textOn = 0;
    public static final int SwitchCompat_android_thumb = 2;
    public static final int SwitchCompat_showText = 9;
    public static final int SwitchCompat_splitTrack = 8;
    public static final int SwitchCompat_switchMinWidth = 6;
    public static final int SwitchCompat_switchPadding = 7;
    public static final int SwitchCompat_switchTextAppearance = 5;
    public static final int SwitchCompat_thumbTextPadding = 4;
    public static final int SwitchCompat_track = 3;
    public static final int[] TabCountButton;
    public static final int TabCountButton_force_portrait = 2;
    public static final int TabCountButton_text_color = 1;
    public static final int TabCountButton_text_size = 0;
    /**
     * Every entry has an android_ constant. The eight indices 0 to 7 follow the ascending
     * identifiers, so textSize is 0 and shadowRadius is 7.
     */
    public static final int[] TextAppearance;
    public static final int TextAppearance_android_shadowColor = 4;
    public static final int TextAppearance_android_shadowDx = 5;
    public static final int TextAppearance_android_shadowDy = 6;
    public static final int TextAppearance_android_shadowRadius = 7;
    public static final int TextAppearance_android_textColor = 3;
    public static final int TextAppearance_android_textSize = 0;
    public static final int TextAppearance_android_textStyle = 2;
    public static final int TextAppearance_android_typeface = 1;
    /**
     * Thirteen identifiers at indices 0 to 12. switchStyle is 0, and colorFlatButton, the largest
     * identifier, is 12.
     */
    public static final int[] Theme;
    public static final int Theme_colorAccent = 1;
    public static final int Theme_colorButtonNormal = 6;
    public static final int Theme_colorControlActivated = 3;
    public static final int Theme_colorControlHighlight = 4;
    public static final int Theme_colorControlNormal = 2;
    public static final int Theme_colorFlatButton = 12;
    public static final int Theme_colorHintPopup = 11;
    public static final int Theme_colorPrimary = 7;
    public static final int Theme_colorPrimaryDark = 8;
    public static final int Theme_colorProgressBg = 10;
    public static final int Theme_colorProgressFg = 9;
    public static final int Theme_colorSwitchThumbNormal = 5;
    public static final int Theme_switchStyle = 0;
    public static final int[] ThumbnailImageView;
    public static final int ThumbnailImageView_tint = 0;
    /**
     * Forty-five identifiers, all with android_ constants that cover every index from 0 to 44.
     * Positions 34 and 35, minWidth and minHeight, hold the same identifiers as positions 0 and 1
     * of CardView.
     */
    public static final int[] View;
    public static final int View_android_background = 12;
    public static final int View_android_clickable = 29;
    public static final int View_android_contentDescription = 41;
    public static final int View_android_drawingCacheQuality = 32;
    public static final int View_android_duplicateParentState = 33;
    public static final int View_android_fadeScrollbars = 44;
    public static final int View_android_fadingEdge = 23;
    public static final int View_android_fadingEdgeLength = 24;
    public static final int View_android_fitsSystemWindows = 21;
    public static final int View_android_focusable = 18;
    public static final int View_android_focusableInTouchMode = 19;
    public static final int View_android_hapticFeedbackEnabled = 39;
    public static final int View_android_id = 8;
    public static final int View_android_isScrollContainer = 38;
    public static final int View_android_keepScreenOn = 37;
    public static final int View_android_longClickable = 30;
    public static final int View_android_minHeight = 35;
    public static final int View_android_minWidth = 34;
    public static final int View_android_nextFocusDown = 28;
    public static final int View_android_nextFocusLeft = 25;
    public static final int View_android_nextFocusRight = 26;
    public static final int View_android_nextFocusUp = 27;
    public static final int View_android_onClick = 40;
    public static final int View_android_padding = 13;
    public static final int View_android_paddingBottom = 17;
    public static final int View_android_paddingLeft = 14;
    public static final int View_android_paddingRight = 16;
    public static final int View_android_paddingTop = 15;
    public static final int View_android_saveEnabled = 31;
    public static final int View_android_scrollX = 10;
    public static final int View_android_scrollY = 11;
    public static final int View_android_scrollbarAlwaysDrawHorizontalTrack = 5;
    public static final int View_android_scrollbarAlwaysDrawVerticalTrack = 6;
    public static final int View_android_scrollbarDefaultDelayBeforeFade = 43;
    public static final int View_android_scrollbarFadeDuration = 42;
    public static final int View_android_scrollbarSize = 0;
    public static final int View_android_scrollbarStyle = 7;
    public static final int View_android_scrollbarThumbHorizontal = 1;
    public static final int View_android_scrollbarThumbVertical = 2;
    public static final int View_android_scrollbarTrackHorizontal = 3;
    public static final int View_android_scrollbarTrackVertical = 4;
    public static final int View_android_scrollbars = 22;
    public static final int View_android_soundEffectsEnabled = 36;
    public static final int View_android_tag = 9;
    public static final int View_android_visibility = 20;
    /**
     * fadeEdgeColors is 0, ahead of the four single-edge colours at 1 to 4. Their identifiers
     * order those four as left, top, right, bottom.
     */
    public static final int[] ViewEdgeFader;
    public static final int ViewEdgeFader_fadeEdgeColorBottom = 4;
    public static final int ViewEdgeFader_fadeEdgeColorLeft = 1;
    public static final int ViewEdgeFader_fadeEdgeColorRight = 3;
    public static final int ViewEdgeFader_fadeEdgeColorTop = 2;
    public static final int ViewEdgeFader_fadeEdgeColors = 0;
    public static final int[] ViewGroupDividers;
    public static final int ViewGroupDividers_dividerColor = 0;
    public static final int ViewGroupDividers_dividerHeight = 1;
    /**
     * The two percentage limits take 0 and 1, and the two decorations take 2 and 3.
     */
    public static final int[] WaveView;
    public static final int WaveView_decorationLarge = 3;
    public static final int WaveView_decorationSmall = 2;
    public static final int WaveView_maxPercentHeight = 1;
    public static final int WaveView_maxPercentWidth = 0;

    static {
        // Assigns every blank final array above, once, when the class is initialised. An
        // identifier added inside a list moves each later entry one place along, and every later
        // constant of that array must then move with it.
        Animator = new int[]{2130772107, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113,
                2130772114};
        AnimatorSet = new int[]{2130772106};
        ArrowView = new int[]{2130772018, 2130772019, 2130772020, 2130772021};
        Captioned = new int[]{2130772044};
        CardView = new int[]{16843071, 16843072, 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973,
                2130771974, 2130771975, 2130771976, 2130771977, 2130771978};
        Checkbox = new int[]{2130772040, 2130772041};
        DialogContainer = new int[]{2130772082, 2130772083, 2130772084, 2130772085, 2130772086};
        DirectionalText = new int[]{2130772039};
        DynamicSpaceView = new int[]{2130772075, 2130772076};
        FastScrollButton = new int[]{2130772054};
        FavoriteGridView = new int[]{2130772030, 2130772031, 2130772032};
        FolderPreviewLayout = new int[]{2130772028};
        FramelessButton = new int[]{2130772044, 2130772049};
        ImageButton = new int[]{2130772055};
        LayoutDirection = new int[]{2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014,
                2130772015, 2130772016, 2130772017};
        LayoutDirectionRelativeLayout_LayoutParams = new int[]{2130772022, 2130772023, 2130772024, 2130772025,
                2130772026, 2130772027};
        MinMaxLinearLayout = new int[]{2130772072, 2130772073, 2130772074, 2130772075, 2130772076};
        MinMaxLinearLayout_LayoutParams = new int[]{2130772077, 2130772078, 2130772079, 2130772080, 2130772081};
        OperaDialogButtonContainer = new int[]{2130772087};
        OperaTheme = new int[]{2130772007};
        OrientationableView = new int[]{2130772046};
        Overlay = new int[]{2130772029};
        PageIndicator = new int[]{2130772052, 2130772053};
        Popup_LayoutParams = new int[]{2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069,
                2130772070, 2130772071};
        Private = new int[]{2130772045};
        ProgressBar = new int[]{2130772050, 2130772051};
        PropertyAnimator = new int[]{2130772105};
        PullSpinner = new int[]{2130772091, 2130772092, 2130772093, 2130772094, 2130772095, 2130772096, 2130772097,
                2130772098, 2130772099, 2130772100};
        RecyclerView = new int[]{16842948, 2130771979, 2130771980, 2130771981, 2130771982};
        SettingsSection = new int[]{2130772042, 2130772043};
        // Reuses the caption identifier at 0 and the status identifier at 1; only the style
        // identifier at 2 appears in no other array.
        SettingsStatusButton = new int[]{2130772044, 2130772047, 2130772048};
        SignInButton = new int[]{2130771983, 2130771984, 2130771985};
        SlideInPopup = new int[]{16843039};
        SnackbarLayout = new int[]{16843039};
        SpacingPagerTabStrip = new int[]{2130772075};
        Spinner = new int[]{2130772063};
        Status = new int[]{2130772047};
        StylingImage = new int[]{2130772034};
        StylingImageView = new int[]{2130772034, 2130772035, 2130772036, 2130772037, 2130772038};
        StylingTextView = new int[]{2130772034};
        SwitchCompat = new int[]{16843044, 16843045, 16843074, 2130772000, 2130772001, 2130772002, 2130772003,
                2130772004, 2130772005, 2130772006};
        TabCountButton = new int[]{2130772088, 2130772089, 2130772090};
        TextAppearance = new int[]{16842901, 16842902, 16842903, 16842904, 16843105, 16843106, 16843107, 16843108};
        Theme = new int[]{2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992,
                2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998};
        ThumbnailImageView = new int[]{2130772033};
        // The entries rise in runs of consecutive identifiers with gaps between the runs. The gaps
        // do not affect indexing, which depends only on position in the list.
        View = new int[]{16842851, 16842852, 16842853, 16842854, 16842855, 16842856, 16842857, 16842879, 16842960,
                16842961, 16842962, 16842963, 16842964, 16842965, 16842966, 16842967, 16842968, 16842969, 16842970,
                16842971, 16842972, 16842973, 16842974, 16842975, 16842976, 16842977, 16842978, 16842979, 16842980,
                16842981, 16842982, 16842983, 16842984, 16842985, 16843071, 16843072, 16843285, 16843286, 16843342,
                16843358, 16843375, 16843379, 16843432, 16843433, 16843434};
        ViewEdgeFader = new int[]{2130772056, 2130772057, 2130772058, 2130772059, 2130772060};
        ViewGroupDividers = new int[]{2130772061, 2130772062};
        WaveView = new int[]{2130772101, 2130772102, 2130772103, 2130772104};
    }
}
