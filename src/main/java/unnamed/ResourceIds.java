/*
 * Holds tables of values grouped by view or feature, each int[] paired with int constants that
 * give positions inside it. A constant named Group_attr is the index of that attribute's value in
 * the Group array, so every such constant must stay below its array's length. For example,
 * Animator_valueType is 7, the last slot of the eight-entry Animator array. Values in each array
 * appear in ascending order, and the index constants follow that order rather than the order in
 * which their names are declared.
 */
package unnamed;

public final class ResourceIds {

    /**
     * Single-entry groups like this one index their only value with 0; any larger index would read
     * past the one-slot array.
     */
    public static final int AnimatorSet_ordering = 0x00;
    public static final int[] AnimatorSet = {
        0x7f01008a
    };

    /**
     * Names are declared alphabetically, but the indices follow array position: interpolator is 0
     * and duration is 1, so Animator_duration selects the second of the eight values, 0x7f01008c.
     */
    public static final int Animator_duration = 0x01;
    public static final int Animator_interpolator = 0x00;
    public static final int Animator_repeatCount = 0x03;
    public static final int Animator_repeatMode = 0x04;
    public static final int Animator_startOffset = 0x02;
    public static final int Animator_valueFrom = 0x05;
    public static final int Animator_valueTo = 0x06;
    public static final int Animator_valueType = 0x07;
    /**
     * Eight values for indices 0 through 7; inserting a value in the middle would shift every
     * later slot and force the matching constants to be renumbered.
     */
    public static final int[] Animator = {
        0x7f01008b, 0x7f01008c, 0x7f01008d, 0x7f01008e,
        0x7f01008f, 0x7f010090, 0x7f010091, 0x7f010092
    };

    /**
     * Four contiguous indices, 0 to 3, map one to one onto the four ArrowView values in
     * declaration order.
     */
    public static final int ArrowView_fillColor = 0x00;
    public static final int ArrowView_strokeColor = 0x01;
    public static final int ArrowView_strokeWidth = 0x02;
    public static final int ArrowView_up = 0x03;
    public static final int[] ArrowView = {
        0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035
    };

    /**
     * The value at Captioned[0] also sits at index 0 of FramelessButton and SettingsStatusButton,
     * so all three groups read a caption from their first slot.
     */
    public static final int Captioned_caption = 0x00;
    public static final int[] Captioned = {
        0x7f01004c
    };

    /**
     * minWidth is index 0 and minHeight index 1 even though minHeight is declared first; the same
     * two values reappear as slots 34 and 35 of the View array.
     */
    public static final int CardView_android_minHeight = 0x01;
    public static final int CardView_android_minWidth = 0x00;
    public static final int CardView_cardBackgroundColor = 0x02;
    public static final int CardView_cardCornerRadius = 0x03;
    public static final int CardView_cardElevation = 0x04;
    public static final int CardView_cardMaxElevation = 0x05;
    /**
     * PreventCornerOverlap is 7 and UseCompatPadding is 6, the reverse of their declaration order;
     * the content padding indices then run from 8 for contentPadding through left 9, right 10 and
     * top 11 to bottom 12.
     */
    public static final int CardView_cardPreventCornerOverlap = 0x07;
    public static final int CardView_cardUseCompatPadding = 0x06;
    public static final int CardView_contentPadding = 0x08;
    public static final int CardView_contentPaddingBottom = 0x0c;
    public static final int CardView_contentPaddingLeft = 0x09;
    public static final int CardView_contentPaddingRight = 0x0a;
    public static final int CardView_contentPaddingTop = 0x0b;
    /**
     * Thirteen values, indices 0 through 12; contentPaddingBottom at 0x0c takes the final slot.
     */
    public static final int[] CardView = {
        0x0101013f, 0x01010140, 0x7f010000, 0x7f010001,
        0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
        0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a
    };

    /**
     * boxPosition reads the first of the two values and checked the second.
     */
    public static final int Checkbox_boxPosition = 0x00;
    public static final int Checkbox_checked = 0x01;
    public static final int[] Checkbox = {
        0x7f010048, 0x7f010049
    };

    /**
     * Five indices in declaration order; the portrait and landscape variants of vertical padding
     * sit in adjacent slots 1 and 2, and those of width percent in 3 and 4.
     */
    public static final int DialogContainer_minHorizPad = 0x00;
    public static final int DialogContainer_minVertPadPortrait = 0x01;
    public static final int DialogContainer_minVertPadLandscape = 0x02;
    public static final int DialogContainer_maxWidthPercentPortrait = 0x03;
    public static final int DialogContainer_maxWidthPercentLandscape = 0x04;
    public static final int[] DialogContainer = {
        0x7f010072, 0x7f010073, 0x7f010074, 0x7f010075,
        0x7f010076
    };

    public static final int DirectionalText_textAlignment = 0x00;
    public static final int[] DirectionalText = {
        0x7f010047
    };

    /**
     * These two values equal slots 3 and 4 of MinMaxLinearLayout, so the same maxWidth value is
     * index 0 here but index 3 there; an index only has meaning together with its own array.
     */
    public static final int DynamicSpaceView_maxWidth = 0x00;
    public static final int DynamicSpaceView_maxHeight = 0x01;
    public static final int[] DynamicSpaceView = {
        0x7f01006b, 0x7f01006c
    };

    public static final int FastScrollButton_state_direction_up = 0x00;
    public static final int[] FastScrollButton = {
        0x7f010056
    };

    /**
     * Three values indexed 0 to 2, in the order the constants are declared.
     */
    public static final int FavoriteGridView_horizontalSpacing = 0x00;
    public static final int FavoriteGridView_verticalSpacing = 0x01;
    public static final int FavoriteGridView_itemTitleColor = 0x02;
    public static final int[] FavoriteGridView = {
        0x7f01003e, 0x7f01003f, 0x7f010040
    };

    public static final int FolderPreviewLayout_item_spacing = 0x00;
    public static final int[] FolderPreviewLayout = {
        0x7f01003c
    };

    /**
     * Caption comes first at index 0, matching Captioned, and image follows at index 1.
     */
    public static final int FramelessButton_caption = 0x00;
    public static final int FramelessButton_image = 0x01;
    public static final int[] FramelessButton = {
        0x7f01004c, 0x7f010051
    };

    public static final int ImageButton_state_rtl = 0x00;
    public static final int[] ImageButton = {
        0x7f010057
    };

    /**
     * Six layout-parameter indices, 0 to 5, each giving the position of its value in the array
     * below.
     */
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_alignStart = 0x00;
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_alignEnd = 0x01;
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_alignParentStart = 0x02;
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_alignParentEnd = 0x03;
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_toStartOf = 0x04;
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_toEndOf = 0x05;
    public static final int[] LayoutDirectionRelativeLayout_LayoutParams = {
        0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039,
        0x7f01003a, 0x7f01003b
    };

    /**
     * Ten entries with indices 0 through 9; native_order_dependant takes the last slot, 9.
     */
    public static final int LayoutDirection_layout_direction = 0x00;
    public static final int LayoutDirection_layout_gravityStart = 0x01;
    public static final int LayoutDirection_layout_gravityEnd = 0x02;
    public static final int LayoutDirection_layout_marginStart = 0x03;
    public static final int LayoutDirection_layout_marginEnd = 0x04;
    public static final int LayoutDirection_paddingStart = 0x05;
    public static final int LayoutDirection_paddingEnd = 0x06;
    public static final int LayoutDirection_drawableStart = 0x07;
    public static final int LayoutDirection_drawableEnd = 0x08;
    public static final int LayoutDirection_native_order_dependant = 0x09;
    public static final int[] LayoutDirection = {
        0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b,
        0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f,
        0x7f010030, 0x7f010031
    };

    /**
     * Two index sets share this prefix. The first five index the MinMaxLinearLayout array declared
     * further down, the LayoutParams ones index the array that follows them, and both run from 0
     * to 4.
     */
    public static final int MinMaxLinearLayout_orientation = 0x00;
    public static final int MinMaxLinearLayout_minWidth = 0x01;
    public static final int MinMaxLinearLayout_minHeight = 0x02;
    public static final int MinMaxLinearLayout_maxWidth = 0x03;
    public static final int MinMaxLinearLayout_maxHeight = 0x04;
    public static final int MinMaxLinearLayout_LayoutParams_layout_minWidth = 0x00;
    public static final int MinMaxLinearLayout_LayoutParams_layout_minHeight = 0x01;
    public static final int MinMaxLinearLayout_LayoutParams_layout_maxWidth = 0x02;
    public static final int MinMaxLinearLayout_LayoutParams_layout_maxHeight = 0x03;
    public static final int MinMaxLinearLayout_LayoutParams_layout_gravity = 0x04;
    public static final int[] MinMaxLinearLayout_LayoutParams = {
        0x7f01006d, 0x7f01006e, 0x7f01006f, 0x7f010070,
        0x7f010071
    };
    /**
     * Declared after its index constants and after the LayoutParams array; its slot 3 holds the
     * same value as DynamicSpaceView[0] and SpacingPagerTabStrip[0], and its slot 4 matches
     * DynamicSpaceView[1].
     */
    public static final int[] MinMaxLinearLayout = {
        0x7f010068, 0x7f010069, 0x7f01006a, 0x7f01006b,
        0x7f01006c
    };

    public static final int OperaDialogButtonContainer_maxSingleButtonWidth = 0x00;
    public static final int[] OperaDialogButtonContainer = {
        0x7f010077
    };

    public static final int OperaTheme_theme_bg = 0x00;
    public static final int[] OperaTheme = {
        0x7f010027
    };

    public static final int OrientationableView_landscape_mode = 0x00;
    public static final int[] OrientationableView = {
        0x7f01004e
    };

    public static final int Overlay_overlay = 0x00;
    public static final int[] Overlay = {
        0x7f01003d
    };

    /**
     * The drawable reads slot 0 and the spacing reads slot 1 of the two-entry array.
     */
    public static final int PageIndicator_page_drawable = 0x00;
    public static final int PageIndicator_spacing = 0x01;
    public static final int[] PageIndicator = {
        0x7f010054, 0x7f010055
    };

    /**
     * Eight popup layout indices, 0 to 7; the four decoration insets sit at 3 to 6, and
     * inset_by_padding is last at 7.
     */
    public static final int Popup_LayoutParams_horizontal_margin = 0x00;
    public static final int Popup_LayoutParams_decoration_top = 0x01;
    public static final int Popup_LayoutParams_decoration_bottom = 0x02;
    public static final int Popup_LayoutParams_decoration_inset_left = 0x03;
    public static final int Popup_LayoutParams_decoration_inset_top = 0x04;
    public static final int Popup_LayoutParams_decoration_inset_right = 0x05;
    public static final int Popup_LayoutParams_decoration_inset_bottom = 0x06;
    public static final int Popup_LayoutParams_decoration_inset_by_padding = 0x07;
    public static final int[] Popup_LayoutParams = {
        0x7f010060, 0x7f010061, 0x7f010062, 0x7f010063,
        0x7f010064, 0x7f010065, 0x7f010066, 0x7f010067
    };

    public static final int Private_private_mode = 0x00;
    public static final int[] Private = {
        0x7f01004d
    };

    /**
     * The tip ninepatch is index 0 and the drawable height index 1, the reverse of how the two
     * constants are declared.
     */
    public static final int ProgressBar_progress_drawable_height = 0x01;
    public static final int ProgressBar_progress_tip_ninepatch = 0x00;
    public static final int[] ProgressBar = {
        0x7f010052, 0x7f010053
    };

    public static final int PropertyAnimator_propertyName = 0x00;
    public static final int[] PropertyAnimator = {
        0x7f010089
    };

    /**
     * Ten indices, 0 to 9, in declaration order; barThicknessRatio and barSizeRatio take the last
     * two slots.
     */
    public static final int PullSpinner_trackColor = 0x00;
    public static final int PullSpinner_barColor = 0x01;
    public static final int PullSpinner_circleColor = 0x02;
    public static final int PullSpinner_withArrow = 0x03;
    public static final int PullSpinner_diameter = 0x04;
    public static final int PullSpinner_angle = 0x05;
    public static final int PullSpinner_sweepProgress = 0x06;
    public static final int PullSpinner_fill = 0x07;
    public static final int PullSpinner_barThicknessRatio = 0x08;
    public static final int PullSpinner_barSizeRatio = 0x09;
    public static final int[] PullSpinner = {
        0x7f01007b, 0x7f01007c, 0x7f01007d, 0x7f01007e,
        0x7f01007f, 0x7f010080, 0x7f010081, 0x7f010082,
        0x7f010083, 0x7f010084
    };

    /**
     * Orientation reads slot 0, then layoutManager, spanCount, reverseLayout and stackFromEnd take
     * slots 1 to 4.
     */
    public static final int RecyclerView_android_orientation = 0x00;
    public static final int RecyclerView_layoutManager = 0x01;
    public static final int RecyclerView_spanCount = 0x02;
    public static final int RecyclerView_reverseLayout = 0x03;
    public static final int RecyclerView_stackFromEnd = 0x04;
    public static final int[] RecyclerView = {
        0x010100c4, 0x7f01000b, 0x7f01000c, 0x7f01000d,
        0x7f01000e
    };

    /**
     * Line thickness reads slot 0 and separator color slot 1.
     */
    public static final int SettingsSection_line_thickness = 0x00;
    public static final int SettingsSection_separator_color = 0x01;
    public static final int[] SettingsSection = {
        0x7f01004a, 0x7f01004b
    };

    /**
     * Caption at 0 and status at 1 share their values with Captioned and Status, while style at
     * index 2 has a value no other group here holds.
     */
    public static final int SettingsStatusButton_caption = 0x00;
    public static final int SettingsStatusButton_status = 0x01;
    public static final int SettingsStatusButton_style = 0x02;
    public static final int[] SettingsStatusButton = {
        0x7f01004c, 0x7f01004f, 0x7f010050
    };

    public static final int SignInButton_buttonSize = 0x00;
    public static final int SignInButton_colorScheme = 0x01;
    public static final int SignInButton_scopeUris = 0x02;
    public static final int[] SignInButton = {
        0x7f01000f, 0x7f010010, 0x7f010011
    };

    /**
     * SlideInPopup and SnackbarLayout each hold the same single value, so both read maxWidth from
     * index 0 of an identical one-entry array.
     */
    public static final int SlideInPopup_android_maxWidth = 0x00;
    public static final int[] SlideInPopup = {
        0x0101011f
    };

    public static final int SnackbarLayout_android_maxWidth = 0x00;
    public static final int[] SnackbarLayout = {
        0x0101011f
    };

    /**
     * Holds the same value as MinMaxLinearLayout slot 3 and DynamicSpaceView slot 0, yet its own
     * index is 0.
     */
    public static final int SpacingPagerTabStrip_maxWidth = 0x00;
    public static final int[] SpacingPagerTabStrip = {
        0x7f01006b
    };

    public static final int Spinner_drawable = 0x00;
    public static final int[] Spinner = {
        0x7f01005f
    };

    /**
     * Status[0] equals SettingsStatusButton[1]; Status_status is only valid with the Status array,
     * and the other group reaches that value through index 1.
     */
    public static final int Status_status = 0x00;
    public static final int[] Status = {
        0x7f01004f
    };

    /**
     * Five indices, 0 to 4; image_color at 0 holds the value that StylingImage and StylingTextView
     * carry alone, so they index it with 0 as well.
     */
    public static final int StylingImageView_image_color = 0x00;
    public static final int StylingImageView_delayed_src = 0x01;
    public static final int StylingImageView_src = 0x02;
    public static final int StylingImageView_airy = 0x03;
    public static final int StylingImageView_enabled = 0x04;
    public static final int[] StylingImageView = {
        0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045,
        0x7f010046
    };

    public static final int StylingImage_image_color = 0x00;
    public static final int[] StylingImage = {
        0x7f010042
    };

    public static final int StylingTextView_image_color = 0x00;
    public static final int[] StylingTextView = {
        0x7f010042
    };

    /**
     * Ten switch indices, 0 to 9: the three android_ entries fill slots 0 to 2, then track through
     * showText take slots 3 to 9 in declaration order.
     */
    public static final int SwitchCompat_android_textOn = 0x00;
    public static final int SwitchCompat_android_textOff = 0x01;
    public static final int SwitchCompat_android_thumb = 0x02;
    public static final int SwitchCompat_track = 0x03;
    public static final int SwitchCompat_thumbTextPadding = 0x04;
    public static final int SwitchCompat_switchTextAppearance = 0x05;
    public static final int SwitchCompat_switchMinWidth = 0x06;
    public static final int SwitchCompat_switchPadding = 0x07;
    public static final int SwitchCompat_splitTrack = 0x08;
    public static final int SwitchCompat_showText = 0x09;
    public static final int[] SwitchCompat = {
        0x01010124, 0x01010125, 0x01010142, 0x7f010020,
        0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024,
        0x7f010025, 0x7f010026
    };

    /**
     * Text size, text color and force_portrait read slots 0, 1 and 2 in turn.
     */
    public static final int TabCountButton_text_size = 0x00;
    public static final int TabCountButton_text_color = 0x01;
    public static final int TabCountButton_force_portrait = 0x02;
    public static final int[] TabCountButton = {
        0x7f010078, 0x7f010079, 0x7f01007a
    };

    /**
     * Eight indices in declaration order; textSize is 0 and shadowRadius is the last, 7.
     */
    public static final int TextAppearance_android_textSize = 0x00;
    public static final int TextAppearance_android_typeface = 0x01;
    public static final int TextAppearance_android_textStyle = 0x02;
    public static final int TextAppearance_android_textColor = 0x03;
    public static final int TextAppearance_android_shadowColor = 0x04;
    public static final int TextAppearance_android_shadowDx = 0x05;
    public static final int TextAppearance_android_shadowDy = 0x06;
    public static final int TextAppearance_android_shadowRadius = 0x07;
    public static final int[] TextAppearance = {
        0x01010095, 0x01010096, 0x01010097, 0x01010098,
        0x01010161, 0x01010162, 0x01010163, 0x01010164
    };

    /**
     * Thirteen theme indices, 0 to 12, follow declaration order, with colorFlatButton at 0x0c
     * taking the last slot of the Theme array.
     */
    public static final int Theme_switchStyle = 0x00;
    public static final int Theme_colorAccent = 0x01;
    public static final int Theme_colorControlNormal = 0x02;
    public static final int Theme_colorControlActivated = 0x03;
    public static final int Theme_colorControlHighlight = 0x04;
    public static final int Theme_colorSwitchThumbNormal = 0x05;
    public static final int Theme_colorButtonNormal = 0x06;
    public static final int Theme_colorPrimary = 0x07;
    public static final int Theme_colorPrimaryDark = 0x08;
    public static final int Theme_colorProgressFg = 0x09;
    public static final int Theme_colorProgressBg = 0x0a;
    public static final int Theme_colorHintPopup = 0x0b;
    public static final int Theme_colorFlatButton = 0x0c;
    public static final int[] Theme = {
        0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
        0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019,
        0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d,
        0x7f01001e
    };

    public static final int ThumbnailImageView_tint = 0x00;
    public static final int[] ThumbnailImageView = {
        0x7f010041
    };

    /**
     * Index 0 is the combined fadeEdgeColors entry; the per-edge colors follow clockwise from left
     * at 1 to bottom at 4.
     */
    public static final int ViewEdgeFader_fadeEdgeColors = 0x00;
    public static final int ViewEdgeFader_fadeEdgeColorLeft = 0x01;
    public static final int ViewEdgeFader_fadeEdgeColorTop = 0x02;
    public static final int ViewEdgeFader_fadeEdgeColorRight = 0x03;
    public static final int ViewEdgeFader_fadeEdgeColorBottom = 0x04;
    public static final int[] ViewEdgeFader = {
        0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b,
        0x7f01005c
    };

    /**
     * Divider color reads slot 0 and divider height slot 1.
     */
    public static final int ViewGroupDividers_dividerColor = 0x00;
    public static final int ViewGroupDividers_dividerHeight = 0x01;
    public static final int[] ViewGroupDividers = {
        0x7f01005d, 0x7f01005e
    };

    /**
     * The View indices are declared alphabetically, not by slot: scrollbarSize is 0, id is 8,
     * background is 12, and the highest, fadeScrollbars, is 0x2c or 44.
     */
    public static final int View_android_background = 0x0c;
    public static final int View_android_clickable = 0x1d;
    public static final int View_android_contentDescription = 0x29;
    public static final int View_android_drawingCacheQuality = 0x20;
    public static final int View_android_duplicateParentState = 0x21;
    public static final int View_android_fadeScrollbars = 0x2c;
    public static final int View_android_fadingEdge = 0x17;
    public static final int View_android_fadingEdgeLength = 0x18;
    public static final int View_android_fitsSystemWindows = 0x15;
    public static final int View_android_focusable = 0x12;
    public static final int View_android_focusableInTouchMode = 0x13;
    public static final int View_android_hapticFeedbackEnabled = 0x27;
    public static final int View_android_id = 0x08;
    public static final int View_android_isScrollContainer = 0x26;
    public static final int View_android_keepScreenOn = 0x25;
    public static final int View_android_longClickable = 0x1e;
    public static final int View_android_minHeight = 0x23;
    public static final int View_android_minWidth = 0x22;
    public static final int View_android_nextFocusDown = 0x1c;
    public static final int View_android_nextFocusLeft = 0x19;
    public static final int View_android_nextFocusRight = 0x1a;
    public static final int View_android_nextFocusUp = 0x1b;
    public static final int View_android_onClick = 0x28;
    public static final int View_android_padding = 0x0d;
    public static final int View_android_paddingBottom = 0x11;
    public static final int View_android_paddingLeft = 0x0e;
    public static final int View_android_paddingRight = 0x10;
    public static final int View_android_paddingTop = 0x0f;
    public static final int View_android_saveEnabled = 0x1f;
    public static final int View_android_scrollX = 0x0a;
    public static final int View_android_scrollY = 0x0b;
    public static final int View_android_scrollbarAlwaysDrawHorizontalTrack = 0x05;
    public static final int View_android_scrollbarAlwaysDrawVerticalTrack = 0x06;
    public static final int View_android_scrollbarDefaultDelayBeforeFade = 0x2b;
    public static final int View_android_scrollbarFadeDuration = 0x2a;
    public static final int View_android_scrollbarSize = 0x00;
    public static final int View_android_scrollbarStyle = 0x07;
    public static final int View_android_scrollbarThumbHorizontal = 0x01;
    public static final int View_android_scrollbarThumbVertical = 0x02;
    public static final int View_android_scrollbarTrackHorizontal = 0x03;
    public static final int View_android_scrollbarTrackVertical = 0x04;
    public static final int View_android_scrollbars = 0x16;
    public static final int View_android_soundEffectsEnabled = 0x24;
    public static final int View_android_tag = 0x09;
    public static final int View_android_visibility = 0x14;
    /**
     * Forty-five values, so valid indices run from 0 to 44; slots 34 and 35 hold the same two
     * values that open the CardView array.
     */
    public static final int[] View = {
        0x01010063, 0x01010064, 0x01010065, 0x01010066,
        0x01010067, 0x01010068, 0x01010069, 0x0101007f,
        0x010100d0, 0x010100d1, 0x010100d2, 0x010100d3,
        0x010100d4, 0x010100d5, 0x010100d6, 0x010100d7,
        0x010100d8, 0x010100d9, 0x010100da, 0x010100db,
        0x010100dc, 0x010100dd, 0x010100de, 0x010100df,
        0x010100e0, 0x010100e1, 0x010100e2, 0x010100e3,
        0x010100e4, 0x010100e5, 0x010100e6, 0x010100e7,
        0x010100e8, 0x010100e9, 0x0101013f, 0x01010140,
        0x01010215, 0x01010216, 0x0101024e, 0x0101025e,
        0x0101026f, 0x01010273, 0x010102a8, 0x010102a9,
        0x010102aa
    };

    /**
     * Four indices, 0 to 3: the two max-percent sizes come first, and the small and large
     * decorations come last.
     */
    public static final int WaveView_maxPercentWidth = 0x00;
    public static final int WaveView_maxPercentHeight = 0x01;
    public static final int WaveView_decorationSmall = 0x02;
    public static final int WaveView_decorationLarge = 0x03;
    public static final int[] WaveView = {
        0x7f010085, 0x7f010086, 0x7f010087, 0x7f010088
    };
}
