/*
 * Pairs named integer arrays with named positions into them, all as compile-time constants, with
 * no methods and no state that changes. Each array below holds a fixed list of numbers, and each
 * int constant named Group_entry gives the position of one entry inside the array named Group, so
 * a caller reads an entry as Group[Group_entry]. For every group the constants cover each index
 * from zero to the array length minus one exactly once; Animator, for example, has eight entries
 * and its eight constants take the values 0 through 7. The same number can appear in several
 * arrays at different positions, which is why every group carries its own indices.
 */
package unnamed;

/**
 * Holds only static members, so nothing here needs an instance; everything is reached through the
 * class name.
 */
public final class StyleableAttributes {
    /**
     * The index constants are sorted by name, not by value, and AnimatorSet_ordering sorts ahead
     * of the Animator_ names because a capital S comes before the underscore in character order.
     * It indexes the one-entry AnimatorSet array, not Animator.
     */
    public static final int AnimatorSet_ordering = 0;
    /**
     * Because of the name order, neighbouring lines within a group seldom hold consecutive values:
     * Animator_duration is 1, Animator_interpolator after it is 0, and Animator_startOffset is 2
     * though it is listed after repeatMode at 4.
     */
    public static final int Animator_duration = 1;
    public static final int Animator_interpolator = 0;
    public static final int Animator_repeatCount = 3;
    public static final int Animator_repeatMode = 4;
    public static final int Animator_startOffset = 2;
    public static final int Animator_valueFrom = 5;
    public static final int Animator_valueTo = 6;
    public static final int Animator_valueType = 7;
    public static final int ArrowView_fillColor = 0;
    public static final int ArrowView_strokeColor = 1;
    public static final int ArrowView_strokeWidth = 2;
    public static final int ArrowView_up = 3;
    public static final int Captioned_caption = 0;
    /**
     * CardView_android_minWidth is 0 and CardView_android_minHeight is 1, and the first two
     * numbers of the CardView array are the same two numbers that sit at View positions 34 and 35,
     * which View_android_minWidth and View_android_minHeight name.
     */
    public static final int CardView_android_minHeight = 1;
    public static final int CardView_android_minWidth = 0;
    public static final int CardView_cardBackgroundColor = 2;
    public static final int CardView_cardCornerRadius = 3;
    public static final int CardView_cardElevation = 4;
    public static final int CardView_cardMaxElevation = 5;
    /**
     * The value order here differs from the name order: cardUseCompatPadding is 6 and
     * cardPreventCornerOverlap is 7, so the index must be taken from the constant, never inferred
     * from where the name sits.
     */
    public static final int CardView_cardPreventCornerOverlap = 7;
    public static final int CardView_cardUseCompatPadding = 6;
    public static final int CardView_contentPadding = 8;
    public static final int CardView_contentPaddingBottom = 12;
    public static final int CardView_contentPaddingLeft = 9;
    public static final int CardView_contentPaddingRight = 10;
    public static final int CardView_contentPaddingTop = 11;
    public static final int Checkbox_boxPosition = 0;
    public static final int Checkbox_checked = 1;
    public static final int DialogContainer_maxWidthPercentLandscape = 4;
    public static final int DialogContainer_maxWidthPercentPortrait = 3;
    public static final int DialogContainer_minHorizPad = 0;
    public static final int DialogContainer_minVertPadLandscape = 2;
    public static final int DialogContainer_minVertPadPortrait = 1;
    public static final int DirectionalText_textAlignment = 0;
    /**
     * DynamicSpaceView_maxWidth 0 and DynamicSpaceView_maxHeight 1 pick out the same two numbers
     * that MinMaxLinearLayout holds at positions 3 and 4, the positions given by
     * MinMaxLinearLayout_maxWidth and MinMaxLinearLayout_maxHeight.
     */
    public static final int DynamicSpaceView_maxHeight = 1;
    public static final int DynamicSpaceView_maxWidth = 0;
    public static final int FastScrollButton_state_direction_up = 0;
    public static final int FavoriteGridView_horizontalSpacing = 0;
    public static final int FavoriteGridView_itemTitleColor = 2;
    public static final int FavoriteGridView_verticalSpacing = 1;
    public static final int FolderPreviewLayout_item_spacing = 0;
    public static final int FramelessButton_caption = 0;
    public static final int FramelessButton_image = 1;
    public static final int ImageButton_state_rtl = 0;
    /**
     * The prefix names the array LayoutDirectionRelativeLayout_LayoutParams; no array is named
     * LayoutDirectionRelativeLayout alone, so these six constants, 0 to 5, only index the
     * _LayoutParams array.
     */
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_alignEnd = 1;
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_alignParentEnd = 3;
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_alignParentStart = 2;
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_alignStart = 0;
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_toEndOf = 5;
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_toStartOf = 4;
    /**
     * These LayoutDirection_ constants index the ten-entry LayoutDirection array, positions 0 to
     * 9, a separate array from the one the LayoutDirectionRelativeLayout_LayoutParams_ names use.
     */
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
     * The MinMaxLinearLayout_LayoutParams_ names and the MinMaxLinearLayout_ names share a leading
     * part but index different arrays: layout_gravity 4 reads the fifth entry of
     * MinMaxLinearLayout_LayoutParams, while MinMaxLinearLayout_maxHeight, also 4, reads the fifth
     * entry of MinMaxLinearLayout.
     */
    public static final int MinMaxLinearLayout_LayoutParams_layout_gravity = 4;
    public static final int MinMaxLinearLayout_LayoutParams_layout_maxHeight = 3;
    public static final int MinMaxLinearLayout_LayoutParams_layout_maxWidth = 2;
    public static final int MinMaxLinearLayout_LayoutParams_layout_minHeight = 1;
    public static final int MinMaxLinearLayout_LayoutParams_layout_minWidth = 0;
    public static final int MinMaxLinearLayout_maxHeight = 4;
    public static final int MinMaxLinearLayout_maxWidth = 3;
    public static final int MinMaxLinearLayout_minHeight = 2;
    public static final int MinMaxLinearLayout_minWidth = 1;
    public static final int MinMaxLinearLayout_orientation = 0;
    public static final int OperaDialogButtonContainer_maxSingleButtonWidth = 0;
    public static final int OperaTheme_theme_bg = 0;
    public static final int OrientationableView_landscape_mode = 0;
    public static final int Overlay_overlay = 0;
    public static final int PageIndicator_page_drawable = 0;
    public static final int PageIndicator_spacing = 1;
    /**
     * Popup_LayoutParams has eight entries, and its eight constants here take each of the values 0
     * to 7 once, though in a different order from their names.
     */
    public static final int Popup_LayoutParams_decoration_bottom = 2;
    public static final int Popup_LayoutParams_decoration_inset_bottom = 6;
    public static final int Popup_LayoutParams_decoration_inset_by_padding = 7;
    public static final int Popup_LayoutParams_decoration_inset_left = 3;
    public static final int Popup_LayoutParams_decoration_inset_right = 5;
    public static final int Popup_LayoutParams_decoration_inset_top = 4;
    public static final int Popup_LayoutParams_decoration_top = 1;
    public static final int Popup_LayoutParams_horizontal_margin = 0;
    public static final int Private_private_mode = 0;
    public static final int ProgressBar_progress_drawable_height = 1;
    public static final int ProgressBar_progress_tip_ninepatch = 0;
    public static final int PropertyAnimator_propertyName = 0;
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
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 1;
    public static final int RecyclerView_reverseLayout = 3;
    public static final int RecyclerView_spanCount = 2;
    public static final int RecyclerView_stackFromEnd = 4;
    public static final int SettingsSection_line_thickness = 0;
    public static final int SettingsSection_separator_color = 1;
    /**
     * SettingsStatusButton_caption is 0 and the SettingsStatusButton array starts with the same
     * number that is the only entry of Captioned and the first entry of FramelessButton, so all
     * three caption constants are 0.
     */
    public static final int SettingsStatusButton_caption = 0;
    /**
     * Status_status is 0 in the one-entry Status array, and that number is the second entry of
     * SettingsStatusButton, hence SettingsStatusButton_status is 1.
     */
    public static final int SettingsStatusButton_status = 1;
    public static final int SettingsStatusButton_style = 2;
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
    /**
     * SlideInPopup and SnackbarLayout each hold the same single number, so both android_maxWidth
     * constants are 0.
     */
    public static final int SlideInPopup_android_maxWidth = 0;
    public static final int SnackbarLayout_android_maxWidth = 0;
    public static final int SpacingPagerTabStrip_maxWidth = 0;
    public static final int Spinner_drawable = 0;
    public static final int Status_status = 0;
    /**
     * StylingImageView_image_color is 0, matching StylingImage_image_color and
     * StylingTextView_image_color, because all three arrays begin with the same number;
     * StylingImageView adds four more entries after it.
     */
    public static final int StylingImageView_airy = 3;
    public static final int StylingImageView_delayed_src = 1;
    public static final int StylingImageView_enabled = 4;
    public static final int StylingImageView_image_color = 0;
    public static final int StylingImageView_src = 2;
    public static final int StylingImage_image_color = 0;
    public static final int StylingTextView_image_color = 0;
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
    public static final int TabCountButton_force_portrait = 2;
    public static final int TabCountButton_text_color = 1;
    public static final int TabCountButton_text_size = 0;
    public static final int TextAppearance_android_shadowColor = 4;
    public static final int TextAppearance_android_shadowDx = 5;
    public static final int TextAppearance_android_shadowDy = 6;
    public static final int TextAppearance_android_shadowRadius = 7;
    public static final int TextAppearance_android_textColor = 3;
    public static final int TextAppearance_android_textSize = 0;
    public static final int TextAppearance_android_textStyle = 2;
    public static final int TextAppearance_android_typeface = 1;
    /**
     * Theme has thirteen entries, and its constants use each value from 0 to 12 once;
     * colorFlatButton takes the highest, 12, though it is not last by name.
     */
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
    public static final int ThumbnailImageView_tint = 0;
    public static final int ViewEdgeFader_fadeEdgeColorBottom = 4;
    public static final int ViewEdgeFader_fadeEdgeColorLeft = 1;
    public static final int ViewEdgeFader_fadeEdgeColorRight = 3;
    public static final int ViewEdgeFader_fadeEdgeColorTop = 2;
    public static final int ViewEdgeFader_fadeEdgeColors = 0;
    public static final int ViewGroupDividers_dividerColor = 0;
    public static final int ViewGroupDividers_dividerHeight = 1;
    /**
     * View is the largest group, with forty-five constants whose values are each index from 0 to
     * 44 exactly once; View_android_fadeScrollbars holds the highest, 44, and
     * View_android_scrollbarSize the lowest, 0.
     */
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
    public static final int WaveView_decorationLarge = 3;
    public static final int WaveView_decorationSmall = 2;
    public static final int WaveView_maxPercentHeight = 1;
    public static final int WaveView_maxPercentWidth = 0;
    /**
     * Each array lists its numbers in ascending order, and the index constants above point into
     * that order. An entry inserted mid-array shifts every later entry up by one, so the constants
     * for those positions would then need raising; inserting into Animator at position 3 would
     * move repeatCount from 3 to 4.
     */
    public static final int[] Animator = new int[]{2130772107, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113, 2130772114};
    /**
     * A one-entry array, so AnimatorSet_ordering, the only constant for it, can only be 0.
     */
    public static final int[] AnimatorSet = new int[]{2130772106};
    public static final int[] ArrowView = new int[]{2130772018, 2130772019, 2130772020, 2130772021};
    public static final int[] Captioned = new int[]{2130772044};
    /**
     * CardView starts with two smaller numbers and then eleven larger ones, thirteen in all, which
     * matches CardView indices running up to 12 for contentPaddingBottom.
     */
    public static final int[] CardView = new int[]{16843071, 16843072, 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978};
    public static final int[] Checkbox = new int[]{2130772040, 2130772041};
    public static final int[] DialogContainer = new int[]{2130772082, 2130772083, 2130772084, 2130772085, 2130772086};
    public static final int[] DirectionalText = new int[]{2130772039};
    public static final int[] DynamicSpaceView = new int[]{2130772075, 2130772076};
    public static final int[] FastScrollButton = new int[]{2130772054};
    public static final int[] FavoriteGridView = new int[]{2130772030, 2130772031, 2130772032};
    public static final int[] FolderPreviewLayout = new int[]{2130772028};
    /**
     * FramelessButton begins with the same number Captioned holds alone, so
     * FramelessButton_caption is 0, and its second number gives FramelessButton_image the value 1.
     */
    public static final int[] FramelessButton = new int[]{2130772044, 2130772049};
    public static final int[] ImageButton = new int[]{2130772055};
    public static final int[] LayoutDirection = new int[]{2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017};
    public static final int[] LayoutDirectionRelativeLayout_LayoutParams = new int[]{2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027};
    /**
     * Positions 3 and 4 of MinMaxLinearLayout repeat the two numbers of DynamicSpaceView, and
     * position 3 also repeats the only number of SpacingPagerTabStrip, whose maxWidth constant is
     * therefore 0.
     */
    public static final int[] MinMaxLinearLayout = new int[]{2130772072, 2130772073, 2130772074, 2130772075, 2130772076};
    /**
     * Five entries, read through the MinMaxLinearLayout_LayoutParams_ constants 0 to 4, not
     * through the MinMaxLinearLayout_ constants.
     */
    public static final int[] MinMaxLinearLayout_LayoutParams = new int[]{2130772077, 2130772078, 2130772079, 2130772080, 2130772081};
    public static final int[] OperaDialogButtonContainer = new int[]{2130772087};
    public static final int[] OperaTheme = new int[]{2130772007};
    public static final int[] OrientationableView = new int[]{2130772046};
    public static final int[] Overlay = new int[]{2130772029};
    public static final int[] PageIndicator = new int[]{2130772052, 2130772053};
    public static final int[] Popup_LayoutParams = new int[]{2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071};
    public static final int[] Private = new int[]{2130772045};
    public static final int[] ProgressBar = new int[]{2130772050, 2130772051};
    public static final int[] PropertyAnimator = new int[]{2130772105};
    public static final int[] PullSpinner = new int[]{2130772091, 2130772092, 2130772093, 2130772094, 2130772095, 2130772096, 2130772097, 2130772098, 2130772099, 2130772100};
    public static final int[] RecyclerView = new int[]{16842948, 2130771979, 2130771980, 2130771981, 2130771982};
    public static final int[] SettingsSection = new int[]{2130772042, 2130772043};
    /**
     * Its three entries are the caption number shared with Captioned, the status number shared
     * with Status, and one more, giving the SettingsStatusButton constants 0, 1 and 2.
     */
    public static final int[] SettingsStatusButton = new int[]{2130772044, 2130772047, 2130772048};
    public static final int[] SignInButton = new int[]{2130771983, 2130771984, 2130771985};
    public static final int[] SlideInPopup = new int[]{16843039};
    public static final int[] SnackbarLayout = new int[]{16843039};
    public static final int[] SpacingPagerTabStrip = new int[]{2130772075};
    public static final int[] Spinner = new int[]{2130772063};
    public static final int[] Status = new int[]{2130772047};
    public static final int[] StylingImage = new int[]{2130772034};
    /**
     * Five entries in ascending order; StylingImageView_image_color 0 reads the first, and airy 3
     * reads the fourth.
     */
    public static final int[] StylingImageView = new int[]{2130772034, 2130772035, 2130772036, 2130772037, 2130772038};
    public static final int[] StylingTextView = new int[]{2130772034};
    /**
     * The three smaller numbers come first, so SwitchCompat_android_textOn, textOff and thumb take
     * indices 0, 1 and 2, and the seven larger numbers fill indices 3 to 9.
     */
    public static final int[] SwitchCompat = new int[]{16843044, 16843045, 16843074, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006};
    public static final int[] TabCountButton = new int[]{2130772088, 2130772089, 2130772090};
    /**
     * Eight entries, all read through the TextAppearance_android_ constants; textSize is 0 and
     * shadowRadius, at the end, is 7.
     */
    public static final int[] TextAppearance = new int[]{16842901, 16842902, 16842903, 16842904, 16843105, 16843106, 16843107, 16843108};
    public static final int[] Theme = new int[]{2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998};
    public static final int[] ThumbnailImageView = new int[]{2130772033};
    /**
     * Forty-five entries, one for each View_ constant; positions 34 and 35 hold the two numbers
     * CardView also starts with.
     */
    public static final int[] View = new int[]{16842851, 16842852, 16842853, 16842854, 16842855, 16842856, 16842857, 16842879, 16842960, 16842961, 16842962, 16842963, 16842964, 16842965, 16842966, 16842967, 16842968, 16842969, 16842970, 16842971, 16842972, 16842973, 16842974, 16842975, 16842976, 16842977, 16842978, 16842979, 16842980, 16842981, 16842982, 16842983, 16842984, 16842985, 16843071, 16843072, 16843285, 16843286, 16843342, 16843358, 16843375, 16843379, 16843432, 16843433, 16843434};
    public static final int[] ViewEdgeFader = new int[]{2130772056, 2130772057, 2130772058, 2130772059, 2130772060};
    public static final int[] ViewGroupDividers = new int[]{2130772061, 2130772062};
    /**
     * Four entries; WaveView_maxPercentWidth 0 reads the first and WaveView_decorationLarge 3 the
     * last.
     */
    public static final int[] WaveView = new int[]{2130772101, 2130772102, 2130772103, 2130772104};
}
