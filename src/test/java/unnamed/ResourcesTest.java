/*
 * Checks the app's resources against its Java sources in two ways. The first test scans every
 * .java file under src/main/java for integer literals shaped like resource ids, in hex or decimal.
 * It works out each literal's resource type from its type byte and fails with the list of literals
 * that no R field of that type holds. The second test inflates each layout and checks its root
 * class and the views the code finds in it against the rows of LAYOUTS, collecting every fault
 * into one failure message. views expands a row, and viewClass resolves the class names it holds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The resources in src/main/res against the ids the code uses and the views it looks up. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /** Comments, string and char literals: not scanned. */
    private static final Pattern NOISE = Pattern.compile(
            "//[^\\n]*|/\\*.*?\\*/|\"(?:\\\\.|[^\"\\\\\\n])*\"|'(?:\\\\.|[^'\\\\\\n])*'", Pattern.DOTALL);
    /**
     * Matches integers shaped like app resource ids: hex 0x7f followed by six hex digits, or
     * decimal numbers from 2130700000 to 2131699999. The decimal range covers ids up into type
     * byte 0x0f, plus a few numbers just below 0x7f000000. The lookarounds require the literal to
     * stand alone, so digits inside a longer number, an identifier, or a number with a suffix or
     * decimal point do not match. For example, 2131492865 is 0x7f0c0001 and matches through 213
     * and then 14.
     */
    private static final Pattern LITERAL = Pattern.compile(
            "(?<![\\w.])(0[xX]7[fF][0-9a-fA-F]{6}|213(?:0[789]|1[0-6])\\d{5})(?![\\w.])");
    /** The resource type of each type byte TT of 0x7fTTnnnn. */
    private static final String[] TYPES = {null, "attr", "drawable", "layout", "anim", "animator", null, null,
            "raw", "color", "dimen", "style", "id", "string", "integer", "bool"};

    /**
     * Both sides are reduced to strings of type and value. A literal passes only if a resource of
     * the type its type byte names has that exact value; a number that matches some resource of
     * another type is still reported.
     */
    @Test
    public void everyIdLiteralIsAResourceOfItsType() throws Exception {
        // Holds every real resource as "type value", the same form the literals take below, so the
        // two sets can be compared with removeAll.
        Set<String> resources = new TreeSet<>();
        for (String type : TYPES) {
            // R$type is the binary name of a nested class such as R.string. Null slots in TYPES
            // give an empty array and add nothing, and a type with no nested class in R throws and
            // fails the test.
            for (Field field : type == null ? new Field[0] : Class.forName("unnamed.R$" + type).getFields()) {
                // getInt(null) reads the static constant of each field.
                resources.add(type + " " + field.getInt(null));
            }
        }
        Set<String> literals = new TreeSet<>();
        // The path is relative, so the test must run with the module directory as its working
        // directory. Try-with-resources closes the directory stream that Files.walk keeps open.
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            // The paths are collected first; each file is then read whole as text, in the UTF-8
            // that Files.readString uses by default.
            for (Path source : files.filter(p -> p.toString().endsWith(".java")).toList()) {
                // Comments and string and char literals are blanked before matching, so an id that
                // only appears in a comment or in text is not checked. Replacing them with a space
                // rather than nothing keeps the tokens on either side from running together.
                Matcher m = LITERAL.matcher(NOISE.matcher(Files.readString(source)).replaceAll(" "));
                while (m.find()) {
                    // Long.decode reads both the 0x form and the decimal form, and every match is
                    // below 2^31, so intValue keeps the value unchanged.
                    int id = Long.decode(m.group(1)).intValue();
                    // Bits 16 to 23 hold the type byte: 0x7f0c0001 gives 0x0c, which is 12, and
                    // TYPES maps that to id.
                    int type = (id >> 16) & 0xff;
                    // Type bytes with no entry (0, 6, 7 and anything from 16 up) are skipped. That
                    // includes the decimal matches below 0x7f000000: 2130700000 shifts to 0x7eff,
                    // whose low byte is 0xff.
                    if (type < TYPES.length && TYPES[type] != null) {
                        // A TreeSet keeps each distinct type and value once and keeps them sorted,
                        // so the failure message lists them in a stable order.
                        literals.add(TYPES[type] + " " + id);
                    }
                }
            }
        }
        // A floor on the number of distinct literals found, so the check cannot pass by scanning
        // nothing, for instance when the relative path finds no sources.
        assertTrue(literals.size() > 900);
        // What is left after removing every known resource is the set of literals with no resource
        // of their type. Its string is "[]" only when it is empty; otherwise the failure shows
        // each leftover.
        literals.removeAll(resources);
        assertEquals("literals that are no resource of their type", "[]", literals.toString());
    }

    /**
     * Every layout in src/main/res/layout (';' between layouts), each with the views its code looks
     * up as id:Class (a bare id: any View). "name=Class" is the class the code casts the inflated
     * root to; "+other" adds the views of another row (alternative layouts of one holder, and the
     * toolbar items every ToolbarBuilder base layout includes). Class names are tried in
     * {@link #PACKAGES} and must name one class there.
     */
    private static final String LAYOUTS =
            "account_content account_error_text:TextView account_username_icon:StylingImageView "
            + "account_username:EditText account_password_icon:StylingImageView account_password:EditText "
            + "account_show_password:custom_views.CheckBox account_login_button:Button "
            + "account_mode_spinner:custom_views.Spinner account_lost_password:TextView;action_mode_panel "
            + "bookmarks_edit_delete bookmarks_edit_move action_mode_clear_selection "
            + "action_mode_select_all action_mode_refresh;ad_card ad_image:ImageView ad_headline:TextView "
            + "button:TextView;ad_card_content_a ad_card_content:NativeContentAdView "
            + "ad_card_title:ExtraClickTextView ad_card_action:ExtraClickButton "
            + "ad_card_image:ExtraClickImageView ad_card_description:ExtraClickTextView ad_card_layout;"
            + "ad_card_content_b +ad_card_content_a;ad_card_install_c ad_card:NativeAppInstallAdView "
            + "ad_card_title:ExtraClickTextView ad_card_action:ExtraClickButton "
            + "ad_card_image:ExtraClickImageView ad_card_description:ExtraClickTextView ad_card_layout;"
            + "ad_card_install_d +ad_card_install_c;ad_card_list=ExtraClickFrameLayout "
            + "ad_list_title:TextView ad_card_image:ImageView ad_card_action:Button "
            + "ad_card_choices:TextView;ad_card_list2=ExtraClickFrameLayout +ad_card_list;ad_card_request;"
            + "ad_placeholder_card;ads_dislike_reason_dialog_body;"
            + "ads_dislike_reason_item=custom_views.CheckBox;badge=adblock.BadgeUi badge badge_icon "
            + "badge_label:TextView badge_counter:TextView;base_fragment content_container:ViewGroup "
            + "+toolbar_items;bookmark_grid list:AnimatingListView;bookmark_header=FrameLayout "
            + "bookmark_title:TextView;bookmark_item=FrameLayout;bookmarks_content "
            + "bookmarks_list:bookmarks.BookmarksListView;browser_activity "
            + "drag_area:com.doffman.dragarea.DragArea main_content browser_fragment_root "
            + "top_toolbar_container:bar.TopToolbarContainer toolbar_stub:ViewStub "
            + "browser_fragment_container:ViewGroup bottom_navigation_bar:bar.BottomNavigationBar "
            + "bottom_bar_first_button:OrientationButton bottom_bar_second_button:OrientationButton "
            + "bottom_bar_sd_button:StylingImageView onboarding_container:ViewGroup "
            + "tab_menu_container:ViewGroup overlay_fragment_container:ViewGroup "
            + "start_page_overlay_container:ViewGroup fullscreen_media_container:ViewGroup "
            + "container_full:ViewGroup main_grid:FrameLayout tab_carousel:TabGlSurfaceView "
            + "popup_parent:ViewGroup pop_menu:ViewGroup hint_container:ViewGroup coordinator:ViewGroup "
            + "popup_container toolbar_container loading_view:PulsatingLoadingView "
            + "favorites_grid:favorites.FavoriteGridView pull_spinner:PullSpinner "
            + "snackbar_layout:snackbar.SnackbarLayout snackbar_message:TextView snackbar_action:TextView "
            + "badge_stub:ViewStub tab_gallery_stub:ViewStub tab_gallery_menu_stub:ViewStub "
            + "opera_menu_stub:ViewStub stub_drag_area_buttons:ViewStub dimmer:Dimmer main_dimmer:Dimmer "
            + "dimmer_main:Dimmer splash_dimmer:Dimmer splash_view:SplashView history_hint_anchor "
            + "night_mode_hint_anchor menu_anchor popup_anchor:FrameLayout "
            + "menu_data tabs_button secondary_toolbar menu_button address_bar_extra_container "
            + "pane_address_bar_extra_container url browser address_bar_right_container "
            + "address_bar_tab_gallery pane_bottom_tab_gallery omnibar_panel content_wrapper:FrameLayout "
            + "clear_data_savings_history_popup_button;browser_fragment browser_container:FrameLayout "
            + "browser_loading_overlay;category_button=RadioButton;category_item radioGroup:RadioGroup;"
            + "category_sports headerNameCategories:TextView categoriesScroll:ScrollView;"
            + "check_item=custom_views.CheckBox;check_item_special;choice_list_fragment "
            + "lang_pick_wave:WaveView lang_pick_info:TextView lang_pick_progress lang_pick_list:ListView "
            + "lang_pick_buttons_bar lang_pick_done:TextView;clear_data_dialog "
            + "clear_history:custom_views.CheckBox clear_cookies:custom_views.CheckBox "
            + "clear_cache:custom_views.CheckBox;"
            + "clear_default_browser_popup=defaultbrowser.ClearDefaultBrowserPopup "
            + "clear_default_browser_title:TextView default_browser_app_icon:ImageView "
            + "default_browser_app_name:TextView;compact_dialog +opera_dialog;component_list_divider;"
            + "component_list_popup items:LinearLayout;configurable_settings_view "
            + "configurable_settings_root:ViewGroup +toolbar_items;content_divider;content_switch_item "
            + "header_title:TextView header_action:TextView header_action_spinner:SpinnerContainer;"
            + "cool_dial_item thumbnail:snow.CoolDialThumbnail title:TextView;data_savings_activity "
            + "data_savings_usage:datasavings.DataHistoryView data_savings_usage_stats:TextView "
            + "data_savings_usage_percentage:TextView settings_container:FrameLayout "
            + "image_quality_button:settings.StatusButton thirdparty_scripts_button:settings.SwitchButton "
            + "video_compression_button:settings.SwitchButton "
            + "+toolbar_items;data_savings_switches compression_mode_switch:settings.SwitchButton "
            + "compression_on_wifi:settings.SwitchButton;"
            + "default_browser_set_always_popup=defaultbrowser.DefaultBrowserSetAlwaysPopup "
            + "default_browser_set_always_description:TextView "
            + "popup_default_browser_set_always_button:TextView;discover_feed_article item_title:TextView "
            + "item_summary:TextView card_image:ImageView "
            + "card_image_sizer:recommendations.views.SizeNotifyingImageView;discover_feed_article_big "
            + "+discover_feed_article;display_settings text_size:settings.StatusButton "
            + "text_wrap:settings.SwitchButton single_column:settings.SwitchButton;divider;"
            + "download_dialog_landscape content_view download_name_input:EditText download_path:TextView "
            + "download_error:TextView download_media_button download_cancel_button "
            + "download_confirm_button;download_dialog_portrait +download_dialog_landscape;"
            + "download_folder_picker file_picker_close file_picker_list:FadingRecyclerView "
            + "file_picker_new_folder file_picker_button_bar file_picker_ok:Button "
            + "button_bar:LayoutDirectionLinearLayout +toolbar_items;downloads_settings_content "
            + "default_location:settings.SwitchButton confirm_all:settings.SwitchButton location "
            + "choice_button_text:TextView choice_button_status:TextView "
            + "wifi_postpone:settings.StatusButton concurrent_count:settings.StatusButton;"
            + "downloads_settings_layout content_wrapper:ViewGroup +toolbar_items;"
            + "drag_area_drop_buttons=dragndrop.DragAreaDropButtons;empty_state empty_state "
            + "empty_state_title_view:TextView empty_state_text_view:TextView;"
            + "facebook_popup=notifications.FacebookPopup fb_register_checkbox:custom_views.CheckBox "
            + "fb_register_ok:TextView;favorite_edit_content favorite_title_edit:EditText "
            + "favorite_url_edit:EditText favorite_cancel_button favorite_save_button;"
            + "favorite_grid_item_folder FavoriteViewItem_ThumbnailLayout:FrameLayout "
            + "folder_grid:favorites.FolderPreviewLayout "
            + "thumbnail_image:favorites.HeightExpandingImageView thumbnail_layout "
            + "item_title:TextView favorite_title_overlay;favorite_grid_item_plus;favorite_grid_item_rss "
            + "folder_icon:StylingImageView item_title:TextView favorite_title_overlay;"
            + "favorite_grid_item_single thumbnail_layout thumbnail_image:ThumbnailImageView "
            + "item_title:TextView;favorite_grid_item_synced thumbnail_layout "
            + "thumbnail_image:ThumbnailImageView synced_icon:SyncedIconView item_title:TextView;"
            + "favorite_list_item item_icon:ThumbnailImageView item_title:TextView item_url:TextView;"
            + "favorites_button_row favorites_sync_button saved_pages_button current_tab_profile "
            + "image:StylingImageView label:TextView;favorites_grid_item "
            + "favorites_layout_view:favorites.LayoutView favorites_grid_view:favorites.FavoriteGridView;"
            + "favorites_header_item;favorites_placeholder_item;favorites_spacer_item;"
            + "fb_notification_settings fb_notification_status_text:TextView "
            + "fb_notification_status_checkbox:custom_views.CheckBox fb_notification_login "
            + "fb_notification_logout fb_notification_info fb_notification_settings;file_item_file "
            + "icon:StylingImageView title:TextView date:TextView size:TextView;file_item_file_grid "
            + "+file_item_file;file_item_folder icon:StylingImageView title:TextView;file_item_folder_grid "
            + "+file_item_file;"
            + "file_picker_context_item=StylingTextView;file_picker_item=StylingTextView;file_toolbar "
            + "layout_spinner search search_close;find_in_page=FindInPage find_in_page "
            + "find_in_page_query:EditText find_in_page_no_matches;folder_edit folder_title_edit:EditText "
            + "folder_title_underline folder_content_selection:SelectionListener folder_scroll "
            + "folder_grid:favorites.FavoriteGridView;folder_editor title:EditText folder_label:TextView "
            + "change_folder save;fragment_has_container content_container:ViewGroup +toolbar_items;"
            + "frameless_button frameless_button_title:TextView frameless_button_icon:ImageView;"
            + "fullscreen_media media_surface:SurfaceView media_badge:ImageView media_controls "
            + "player_loader;general_settings settings_content_container:ViewGroup +toolbar_items;"
            + "general_settings_content settings_language:settings.StatusButton "
            + "settings_search_engine:settings.StatusButton settings_start_page:settings.StatusButton "
            + "settings_fullscreen_switch:settings.SwitchButton settings_switch_row:settings.SwitchButton "
            + "settings_tab_disposition:settings.StatusButton settings_text_size:settings.StatusButton "
            + "settings_help;hint_popup message:hints.view.PopupTextView subtitle:StylingTextView;"
            + "history_content history_view:history.HistoryView list_container:history.HistoryAdapterView "
            + "history_shadow;html_text_fragment back html_accept_button html_text:TextView html_content "
            + "html_accept_panel;http_auth_dialog=ViewGroup http_auth_host:TextView "
            + "http_auth_realm:TextView http_auth_private_note:TextView http_auth_username:EditText "
            + "http_auth_password:EditText http_auth_save:custom_views.CheckBox;in_app_message "
            + "in_app_message_header:TextView in_app_message_message:TextView "
            + "in_app_message_dialog_buttons:OperaDialogButtonContainer "
            + "in_app_message_dialog_button_0:Button in_app_message_dialog_button_0_1:Button "
            + "in_app_message_dialog_button_1:Button in_app_message_dialog_button_1_1:Button;item_picker "
            + "list:ListView;item_picker_row=TextView;language_heading;language_item=custom_views.CheckBox;"
            + "list_dialog list_dialog_list:ListView;localizer_view;menu_dialog text1:TextView divider "
            + "scrollable:ViewGroup;menu_dialog_item menu_dialog_button:TextView;menu_dialog_separator;"
            + "menu_popup;message_dialog=ViewGroup message_dialog_text:TextView "
            + "message_dialog_input:TextView toggle_dialog_text:TextView toggle_dialog_extra_text:TextView;"
            + "new_folder_input=EditText;new_onboarding_fragment onboarding_button_icon "
            + "onboarding_button_text:TextView disable_adblock:TextView enable_adblock:TextView "
            + "turn_on_adblock:TextView;news_card +discover_feed_article;night_mode_dialog "
            + "night_mode_title:TextView settings_content_container:ViewGroup night_mode_settings;"
            + "night_mode_settings night_mode_switch:settings.SwitchButton "
            + "night_mode_sunset_switch:settings.SwitchButton night_mode_seekbar:android.widget.SeekBar;"
            + "opera_dialog dialogBody:LinearLayout dialogCustomContainer:FrameLayout "
            + "dialogButtonContainer:OperaDialogButtonContainer dialogTitle:TextView dialogTitleDivider "
            + "dialogMessage:TextView dialogButtonPositive:Button dialogButtonNeutral:Button "
            + "dialogButtonNegative:Button dialogCheckBoxContainer:custom_views.CheckBox "
            + "dummyFocusContainer;opera_menu=OperaMenu;options_editlayout sourceLabel:TextView "
            + "optionsEditSearch:EditText cancelButton searchButton;page_qr_show qrcode:ImageView "
            + "text:TextView;photo_discovery_customposting_layout=ExtraClickFrameLayout "
            + "pop_ad_image_full:ImageView pop_ad_video_full:ImageView ad_list_title:TextView "
            + "ad_card_image:ImageView ad_card_action:Button ad_card_choices:TextView;photo_view=PhotoView "
            + "camera_surface:SurfaceView camera_overlay camera_view_placeholder "
            + "photo_spinner:custom_views.Spinner;pinterest_ads_content_around_picture "
            + "native_content_ad:NativeContentAdView pop_ad_image_full:ImageView "
            + "pop_ad_video_full:ImageView ad_card_title:ExtraClickTextView "
            + "ad_card_action:ExtraClickButton ad_card_image:ExtraClickImageView "
            + "ad_card_description:ExtraClickTextView ad_card_layout;pinterest_ads_native_around_picture "
            + "pop_ad_layout:NativeAppInstallAdView pop_ad_image_full:ImageView "
            + "pop_ad_video_full:ImageView ad_card_title:ExtraClickTextView "
            + "ad_card_action:ExtraClickButton ad_card_image:ExtraClickImageView "
            + "ad_card_description:ExtraClickTextView ad_card_layout;popup_fragment "
            + "popup_page_fragment_container:ViewGroup;"
            + "popup_set_default_browser=defaultbrowser.DefaultBrowserPopup default_browser_title:TextView "
            + "default_browser_description:TextView popup_default_browser_cancel:TextView "
            + "popup_default_browser_approve:TextView;progress_dialog "
            + "progress_bar:custom_views.ProgressBar progress_message:TextView;pull_spinner=PullSpinner;"
            + "qr_scan_view=qr.QrScanView camera_surface:SurfaceView camera_overlay "
            + "camera_view_placeholder;rate_app_dialog=DialogContainer title:TextView subtitle:TextView "
            + "subtitle_1:TextView pos_image:ImageView button_happy button_unhappy button_neutral "
            + "button_neg;recently_closed_dialog title:TextView list:ViewGroup;recently_closed_divider;"
            + "recently_closed_item=TextView;recommendation_item feed_image:StylingImageView "
            + "feed_name:TextView;search_category_button=search.NewSearchBar$CategoryView;"
            + "search_suggestion_content search_suggestion_input:EditText suggestion_list:ListView "
            + "suggestion_empty_list;searchbar content_container:ViewGroup +toolbar_items;settings_content "
            + "settings_privacy_title:settings.StatusButton settings_advanced_title:settings.StatusButton "
            + "settings_about_section_title:settings.StatusButton settings_theme settings_theme_color "
            + "night_mode_switch settings_language_list:settings.StatusButton settings_privacy_statement "
            + "settings_terms settings_licenses settings_feedback settings_help_link "
            + "settings_report_bug_link settings_debug_row settings_about_text:TextView "
            + "settings_thirdparty_link clear_data debug_preferences debugging_settings_title "
            + "default_handler_button:settings.StatusButton default_handler_subtitle "
            + "installation:settings.StatusButton version:settings.StatusButton;settings_dialog "
            + "dialog_title:TextView settings_scroll_view:ScrollView;settings_fragment_layout content_view "
            + "settings_header title:StylingTextView subtitle:StylingTextView user_icon:StylingImageView "
            + "paused_indicator settings_scroll_view:ScrollView +toolbar_items;"
            + "settings_list_item_transparent content_container:ViewGroup +toolbar_items;"
            + "settings_radio=RadioButton;settings_radio_group options_group:ViewGroup;"
            + "settings_radio_option_row item_icon:ImageView item_title:TextView item_summary:TextView "
            + "item_radio:RadioButton;settings_radio_options options_group:IconedSettingsGroupContainer;"
            + "share_item share_item_label:StylingTextView;share_list=ListView;"
            + "slide_in_popup_wrapper=SlideInPopupWrapper popup_dimmer:Dimmer popup_content_stub:ViewStub;"
            + "sort_menu_panel bookmarks_new_folder bookmarks_edit bookmarks_delete sort_menu_sort_name "
            + "sort_menu_sort_date sort_menu_position_on_top:custom_views.CheckBox sort_menu_edit_mode;"
            + "sort_options sort_options_item:custom_views.CheckBox;sports_cricket "
            + "base_team_a_name:TextView base_team_b_name:TextView match_status:TextView "
            + "team_a_name:TextView team_b_name:TextView team_a_score:TextView team_b_score:TextView "
            + "match_result:TextView;sports_football base_team_a_name:TextView base_team_b_name:TextView "
            + "match_status:TextView team_a_name:TextView team_b_name:TextView;sports_footer "
            + "footer_title:TextView footer_more_icon:ImageView;sports_match base_team_a_name:TextView "
            + "base_team_b_name:TextView match_extra:TextView match_status:TextView team_a_name:TextView "
            + "team_b_name:TextView team_a_score:TextView team_b_score:TextView match_info score_info;"
            + "sports_result base_team_a_name:TextView base_team_b_name:TextView match_extra:TextView "
            + "match_status:TextView;sports_section section_icon:ImageView section_label:TextView;"
            + "start_page start_page_refresh:SwipeRefreshLayout start_page_list:RecyclerView "
            + "start_page_dimmer:Dimmer;startup_fragment wave:WaveView title:TextView message:TextView "
            + "icon;suggestion_popup=LayoutDirectionFrameLayout suggestion_list:ListView "
            + "suggestion_empty_list suggestion_empty_view suggestion_recycler:RecyclerView;"
            + "sync_link_layout sync_account_name:TextView sync_disconnect;sync_prompt_layout "
            + "layout_orientation:LinearLayout sync_description_title:TextView login_button "
            + "create_account_button;synced_favorite_folder foldersGrid:favorites.FavoriteGridView "
            + "emptyFavorites:TextView scrollview:ObservableScrollView;synced_favorite_folder_row "
            + "synced_folder_icon:StylingImageView item_title:TextView synced_icon:SyncedIconView;"
            + "synced_favorite_item synced_favorite_open deleteFavorite;synced_favorite_row "
            + "+synced_favorite_folder_row;synced_favorites_grid_page=ViewGroup "
            + "lists:favorites.FavoriteGridView top_bars:ViewGroup pager_page_title:TextView "
            + "scrollview:ObservableScrollView;synced_favorites_list_page=ViewGroup "
            + "lists:favorites.SyncedFavoriteListView top_bars:ViewGroup pager_page_title:TextView "
            + "scrollview:ObservableScrollView;synced_folder_icon=SyncedIconView;synced_pager "
            + "pager:ViewPager pager_tab_strip:PagerTabStrip;synced_pager_fragment "
            + "content_container:ViewGroup favoriteHierarchy:ViewGroup +toolbar_items;"
            + "synced_tab_row_landscape=RelativeLayout item_title:TextView item_url:TextView "
            + "item_icon:SyncedIconView;synced_tab_row_portrait +synced_tab_row_landscape;"
            + "synced_tabs_header;synced_tabs_page=ViewGroup pager_page_title:TextView "
            + "synced_tabs_list:ListView;tab_bar=TabBar tab_bar tab_bar_new_tab;tab_gallery "
            + "tab_gallery_mode_toolbar:tabui.TabGalleryModeToolbar tab_gallery_default_mode "
            + "tab_gallery_private_mode tab_gallery_toolbar:tabui.TabGalleryToolbar "
            + "tab_gallery_toolbar_view tab_gallery_sync:ImageView tab_gallery_new_tab "
            + "tab_gallery_tab_count:TabCountButton tab_gallery_menu_button "
            + "tab_gallery_menu:tabui.TabGalleryMenu;tab_gallery_menu "
            + "tab_gallery_menu_content:PrivateLinearLayout tab_gallery_menu_new_tab:StylingTextView "
            + "tab_gallery_menu_reopen_divider tab_gallery_menu_reopen_tab:StylingTextView;"
            + "tab_menu_item=TextView;tab_menu_item_horizontal=TextView;tab_menu_separator;"
            + "tab_menu_separator_horizontal;tab_switcher_bar items:LinearLayout;toolbar_fragment "
            + "content_container:ViewGroup +toolbar_items;toolbar_fragment_plain "
            + "content_container:ViewGroup +toolbar_items;toolbar_image_button=StylingImageView;"
            + "toolbar_image_button_alt=StylingImageView;toolbar_items toolbar_item_root "
            + "toolbar_action_item icon_button:PrivateStateButton toolbar_back_button:PrivateLinearLayout "
            + "panel_button_title:StylingTextView item_divider second_icon_button:PrivateStateButton "
            + "panel_toggle_button:ViewGroup panel_expand_button:PrivateStateButton panel "
            + "toolbar_text_item:TextView;toolbar_phone toolbar_root drop_target_toolbar toolbar_spacer tab_bar_stub:ViewStub "
            + "tab_bar_shadow action_bar:bar.ActionBar back:PrivateStateButton forward:PrivateStateButton "
            + "ctx_bar_tab_switcher_button:PrivateStateButton "
            + "category_chooser_container:IndicatingHorizontalScrollView search_category_bar:ViewGroup "
            + "omnibar:SearchFieldController left_container:ViewGroup url_bar:OmniBar "
            + "left_button_container left_button:StylingImageButton url_field:UrlField "
            + "omnibar_clear_button:StylingImageButton omni_search_layout:bar.OmniSearchLayout "
            + "search_field:UrlField search_clear_button:StylingImageButton "
            + "engine_spinner:custom_views.Spinner right_container:ViewGroup "
            + "lightphp_button:PrivateFrameLayout options_button search_engine_button tab_icon:ImageView "
            + "tab_icon_tint:StylingImageView tab_count_button:TabCountButton "
            + "opera_menu_button:PrivateStateButton progress_bar:custom_views.ProgressBar "
            + "find_in_page_stub:ViewStub;toolbar_tablet +toolbar_phone;toolbar_text_button=TextView;"
            + "toolbar_text_button_alt=TextView;turbo_popup_layout info_text_view:TextView;"
            + "undo_bar=undo.OperaUndoBarView undobar_button:StylingTextView undo_left_icon "
            + "undobar_message:StylingTextView undo_message_container;video_loading_progress;"
            + "wave_progress_fragment wave:WaveView auton_title:TextView btn_retry:Button";

    /**
     * The prefixes tried before a class name from LAYOUTS. A short name such as TextView resolves
     * in the Android packages, and a dotted one such as bar.TopToolbarContainer is appended to
     * each prefix in turn. The empty prefix lets a full name like android.widget.SeekBar load as
     * written; under the android.widget. prefix it would become
     * android.widget.android.widget.SeekBar and not load. viewClass requires exactly one prefix to
     * give a class.
     */
    private static final String[] PACKAGES = {"android.widget.", "android.view.", "android.support.v4.view.",
            "android.support.v4.widget.", "android.support.v7.widget.", "unnamed.", "com.opera.android.",
            "com.opera.android.custom_views.", "com.google.android.gms.ads.formats.", ""};

    /**
     * Each layout is inflated into a FrameLayout, which also takes the children of a {@code <merge>}
     * root. A layout that the code inflates into a container of another layout (category_item,
     * data_savings_switches, settings_content, ...) has its own row with the views it brings.
     * browser_activity holds the browser fragment in a {@code <fragment>} tag, which only an
     * activity's inflater builds, so it is inflated in a FragmentActivity. PullSpinner reserves Path
     * points when it is built, which only native graphics supports.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void layoutsInflateWithTheViewsTheCodeLooksUp() throws Exception {
        Map<String, String[]> rows = new TreeMap<>();
        // Each row between ';' becomes its space-separated entries. String.split drops trailing
        // empty strings, so a space just before ';' does no harm, but a doubled space inside a row
        // would give an empty entry whose id lookup fails.
        for (String row : LAYOUTS.split(";")) {
            String[] parts = row.split(" ");
            // Rows are keyed by the name before any '=', and the full entry array is stored with
            // the head included. The TreeMap keeps the rows, and so the faults, in alphabetical
            // order. A second row for the same layout would replace the first.
            rows.put(parts[0].split("=")[0], parts);
        }
        Set<String> layouts = new TreeSet<>();
        for (Field field : R.layout.class.getFields()) {
            layouts.add(field.getName());
        }
        // The table must match R.layout exactly. A new layout without a row and a row for a layout
        // that is not in R both fail here, before any inflation, and this also ensures the
        // getField call below finds every name.
        assertEquals("every layout has a row", layouts, rows.keySet());

        // Layouts other than browser_activity inflate against the application wrapped in a device
        // default light theme, so attributes that refer to the theme can resolve.
        ContextThemeWrapper plain = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.R.style.Theme_DeviceDefault_Light);
        // Built and brought to the visible state by setup; only the browser_activity row uses it.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> faults = new ArrayList<>();
        for (Map.Entry<String, String[]> row : rows.entrySet()) {
            String layout = row.getKey();
            // Only browser_activity gets the activity; every other row inflates against plain.
            Context context = layout.equals("browser_activity") ? activity : plain;
            // A new parent for each layout keeps findViewById from finding views of layouts
            // checked earlier.
            FrameLayout parent = new FrameLayout(context);
            try {
                // attachToRoot must be true here, because LayoutInflater refuses a <merge> root
                // otherwise; the parent also supplies the layout params for the inflated root.
                LayoutInflater.from(context).inflate(
                        R.layout.class.getField(layout).getInt(null), parent, true);
            } catch (RuntimeException e) {
                faults.add(layout + " does not inflate: " + e);
                continue;
            }
            // head[0] is the layout name and head[1], when present, the class the root must be.
            // rate_app_dialog=DialogContainer checks that the parent's first child is a
            // DialogContainer, while a head with no '=' leaves the root unchecked. With a <merge>
            // root, the first child is the merge's first view.
            String[] head = row.getValue()[0].split("=");
            if (head.length > 1 && !viewClass(head[1]).isInstance(parent.getChildAt(0))) {
                faults.add(layout + " root is " + parent.getChildAt(0).getClass().getName()
                        + ", not " + head[1]);
            }
            for (String view : views(rows, layout)) {
                String[] idAndClass = view.split(":");
                // The id is looked up by name in R.id. A name that is not in R.id throws
                // NoSuchFieldException, which ends the test instead of adding a fault.
                View found = parent.findViewById(R.id.class.getField(idAndClass[0]).getInt(null));
                // A bare id asks for View, which every view is. isInstance also accepts a subclass
                // of the listed class, and it is false for null, so a missing view fails this same
                // check.
                Class<?> wanted = viewClass(idAndClass.length > 1 ? idAndClass[1] : "View");
                if (!wanted.isInstance(found)) {
                    // The fault names the layout, the whole entry and either "missing" or the
                    // class actually found, for example "ad_card ad_image:ImageView is missing".
                    faults.add(layout + " " + view + " is "
                            + (found == null ? "missing" : found.getClass().getName()));
                }
            }
        }
        // Comparing the joined faults with the empty string makes one failure show every fault,
        // one per line, instead of stopping at the first.
        assertEquals("", String.join("\n", faults));
    }

    /** The id:Class entries of a row, with those of the rows it names with '+'. */
    private static List<String> views(Map<String, String[]> rows, String layout) {
        List<String> views = new ArrayList<>();
        String[] parts = rows.get(layout);
        // Starts at 1 because entry 0 is the head holding the layout name.
        for (int i = 1; i < parts.length; i++) {
            // Expansion is recursive, so a row named with '+' brings in its own '+' rows too. Only
            // the entries after that row's head are taken, so its root class does not carry over.
            // The named row must exist, or rows.get returns null and the loop fails, and rows must
            // not name each other in a cycle, which would recurse without end. For example,
            // file_item_folder_grid lists only +file_item_file, so it checks
            // icon:StylingImageView, title:TextView, date:TextView and size:TextView.
            if (parts[i].startsWith("+")) {
                views.addAll(views(rows, parts[i].substring(1)));
            } else {
                views.add(parts[i]);
            }
        }
        return views;
    }

    private static Class<?> viewClass(String name) {
        List<Class<?>> found = new ArrayList<>();
        // Every prefix is tried rather than stopping at the first hit, so a name that exists in
        // two of the packages is caught instead of silently taking the first.
        // search.NewSearchBar$CategoryView uses '$', the binary name that Class.forName expects
        // for a nested class.
        for (String prefix : PACKAGES) {
            try {
                found.add(Class.forName(prefix + name));
            } catch (ClassNotFoundException e) {
                // not in this package
            }
        }
        // The message lists the classes found, which is empty when none loaded, so both an unknown
        // name and an ambiguous one show what went wrong.
        assertEquals(name + " names one class: " + found, 1, found.size());
        return found.get(0);
    }
}
