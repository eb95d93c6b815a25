package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources in src/main/res against the ids the code uses and the views it looks up. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /** Comments, string and char literals: not scanned. */
    private static final Pattern NOISE = Pattern.compile(
            "//[^\\n]*|/\\*.*?\\*/|\"(?:\\\\.|[^\"\\\\\\n])*\"|'(?:\\\\.|[^'\\\\\\n])*'", Pattern.DOTALL);
    private static final Pattern LITERAL = Pattern.compile(
            "(?<![\\w.])(0[xX]7[fF][0-9a-fA-F]{6}|213(?:0[789]|1[0-6])\\d{5})(?![\\w.])");
    /** The resource type of each type byte TT of 0x7fTTnnnn. */
    private static final String[] TYPES = {null, "attr", "drawable", "layout", "anim", "animator", null, null,
            "raw", "color", "dimen", "style", "id", "string", "integer", "bool"};

    @Test
    public void everyIdLiteralIsAResourceOfItsType() throws Exception {
        Set<String> resources = new TreeSet<>();
        for (String type : TYPES) {
            for (Field field : type == null ? new Field[0] : Class.forName("unnamed.R$" + type).getFields()) {
                resources.add(type + " " + field.getInt(null));
            }
        }
        Set<String> literals = new TreeSet<>();
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path source : files.filter(p -> p.toString().endsWith(".java")).toList()) {
                Matcher m = LITERAL.matcher(NOISE.matcher(Files.readString(source)).replaceAll(" "));
                while (m.find()) {
                    int id = Long.decode(m.group(1)).intValue();
                    int type = (id >> 16) & 0xff;
                    if (type < TYPES.length && TYPES[type] != null) {
                        literals.add(TYPES[type] + " " + id);
                    }
                }
            }
        }
        assertTrue(literals.size() > 900);
        literals.removeAll(resources);
        assertEquals("literals that are no resource of their type", "[]", literals.toString());
    }

    /**
     * Every layout whose view classes all compile today (';' between layouts), each with the views
     * its code looks up (id:class).
     */
    private static final String LAYOUTS =
            "action_mode_panel bookmarks_edit_delete:TextView bookmarks_edit_move:TextView "
            + "action_mode_clear_selection:TextView action_mode_select_all:TextView action_mode_refresh:TextView;ad_card "
            + "ad_image:ImageView ad_headline:TextView button:TextView;ad_card_list ad_list_title:TextView "
            + "ad_card_image:ImageView ad_card_action:Button ad_card_choices:TextView;ad_card_list2 "
            + "ad_list_title:TextView ad_card_image:ImageView ad_card_action:Button ad_card_choices:TextView;"
            + "bookmark_header bookmark_title:TextView;browser_fragment browser_container:FrameLayout "
            + "browser_loading_overlay:View;category_item radioGroup:RadioGroup;category_sports "
            + "headerNameCategories:TextView categoriesScroll:ScrollView;component_list_popup items:LinearLayout;"
            + "download_dialog_landscape content_view:LinearLayout download_name_input:EditText download_path:TextView "
            + "download_error:TextView download_media_button:Button download_cancel_button:Button "
            + "download_confirm_button:Button;download_dialog_portrait content_view:LinearLayout "
            + "download_name_input:EditText download_path:TextView download_error:TextView download_media_button:Button "
            + "download_cancel_button:Button download_confirm_button:Button;empty_state empty_state:LinearLayout "
            + "empty_state_title_view:TextView empty_state_text_view:TextView;favorite_edit_content "
            + "favorite_title_edit:EditText favorite_url_edit:EditText favorite_cancel_button:Button "
            + "favorite_save_button:Button;file_toolbar layout_spinner:View search:View;folder_editor title:EditText "
            + "folder_label:TextView change_folder:Button save:Button;frameless_button frameless_button_title:TextView "
            + "frameless_button_icon:ImageView;fullscreen_media media_surface:SurfaceView media_badge:ImageView "
            + "media_controls:View player_loader:ProgressBar;html_text_fragment back:ImageButton html_content:ScrollView "
            + "html_text:TextView html_accept_panel:FrameLayout html_accept_button:Button;item_picker list:ListView;"
            + "list_dialog list_dialog_list:ListView;menu_dialog text1:TextView divider:View scrollable:ScrollView;"
            + "menu_dialog_item menu_dialog_button:TextView;message_dialog message_dialog_text:TextView "
            + "message_dialog_input:EditText toggle_dialog_text:TextView toggle_dialog_extra_text:TextView;"
            + "night_mode_dialog night_mode_title:TextView settings_content_container:FrameLayout "
            + "night_mode_settings:TextView;options_editlayout sourceLabel:TextView optionsEditSearch:EditText "
            + "cancelButton:Button searchButton:Button;page_qr_show qrcode:ImageView text:TextView;"
            + "photo_discovery_customposting_layout pop_ad_image_full:ImageView pop_ad_video_full:ImageView "
            + "ad_list_title:TextView ad_card_image:ImageView ad_card_action:Button ad_card_choices:TextView;"
            + "popup_fragment popup_page_fragment_container:FrameLayout;recently_closed_dialog title:TextView "
            + "list:LinearLayout;search_suggestion_content search_suggestion_input:EditText suggestion_list:ListView "
            + "suggestion_empty_list:TextView;settings_dialog dialog_title:TextView settings_scroll_view:ScrollView;"
            + "settings_radio_group options_group:RadioGroup;settings_radio_option_row item_icon:ImageView "
            + "item_title:TextView item_summary:TextView item_radio:RadioButton;sports_cricket match_info:LinearLayout "
            + "team_a_name:TextView team_a_score:TextView match_status:TextView team_b_name:TextView "
            + "team_b_score:TextView score_info:LinearLayout base_team_a_name:TextView base_team_b_name:TextView "
            + "match_result:TextView;sports_football match_info:LinearLayout team_a_name:TextView match_status:TextView "
            + "team_b_name:TextView score_info:LinearLayout base_team_a_name:TextView base_team_b_name:TextView;"
            + "sports_footer footer_title:TextView footer_more_icon:ImageView;sports_match match_info:LinearLayout "
            + "team_a_name:TextView team_a_score:TextView match_status:TextView match_extra:TextView "
            + "team_b_name:TextView team_b_score:TextView score_info:LinearLayout base_team_a_name:TextView "
            + "base_team_b_name:TextView;sports_result match_extra:TextView match_status:TextView;sports_section "
            + "section_icon:ImageView section_label:TextView;sync_link_layout sync_account_name:TextView "
            + "sync_disconnect:Button;sync_prompt_layout layout_orientation:LinearLayout sync_description_title:TextView "
            + "login_button:Button create_account_button:Button;synced_favorite_item synced_favorite_open:TextView "
            + "deleteFavorite:TextView;synced_pager pager:ViewPager pager_tab_strip:PagerTabStrip;synced_tabs_page "
            + "pager_page_title:TextView synced_tabs_list:ListView;tab_switcher_bar items:LinearLayout;"
            + "turbo_popup_layout info_text_view:TextView;ad_card_request;ad_placeholder_card;"
            + "ads_dislike_reason_dialog_body;bookmark_item;category_button;check_item;check_item_special;"
            + "component_list_divider;content_divider;divider;favorites_header_item;favorites_placeholder_item;"
            + "favorites_spacer_item;item_picker_row;language_heading;language_item;localizer_view;menu_dialog_separator;"
            + "menu_popup;new_folder_input;recently_closed_divider;recently_closed_item;settings_radio;share_list;"
            + "synced_tabs_header;tab_menu_item;tab_menu_item_horizontal;tab_menu_separator;"
            + "tab_menu_separator_horizontal;toolbar_text_button;toolbar_text_button_alt;video_loading_progress";

    @Test
    public void layoutsInflateWithTheViewsTheCodeLooksUp() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.R.style.Theme_DeviceDefault_Light);
        for (String row : LAYOUTS.split(";")) {
            String[] parts = row.split(" ");
            View root = LayoutInflater.from(context).inflate(
                    R.layout.class.getField(parts[0]).getInt(null), new FrameLayout(context), true);
            for (int i = 1; i < parts.length; i++) {
                String[] view = parts[i].split(":");
                View found = root.findViewById(R.id.class.getField(view[0]).getInt(null));
                assertTrue(parts[0] + " " + parts[i], viewClass(view[1]).isInstance(found));
            }
        }
    }

    private static Class<?> viewClass(String name) throws ClassNotFoundException {
        for (String prefix : new String[] {"android.widget.", "android.view.", "android.support.v4.view.", ""}) {
            try {
                return Class.forName(prefix + name);
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        throw new ClassNotFoundException(name);
    }
}
