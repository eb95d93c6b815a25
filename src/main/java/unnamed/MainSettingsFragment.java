/*
 * Fills in the main settings screen in two stages. onContentCreated binds the URL rows, the
 * version and formatted texts, the click handlers and the debug rows. onLoaded then wires the
 * night mode, language, theme and color rows. One shared click listener serves rows from both
 * stages, and the default-handler row is set up in each.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.opera.android.settings.StatusButton;

import java.util.Iterator;

public final class MainSettingsFragment extends BaseSettingsFragment {
    /**
     * One instance is shared by every row given a click handler in both onContentCreated and
     * onLoaded.
     */
    private final HelpClickListener clickListener = new HelpClickListener(this, (byte) 0);

    @Override
    protected final void onContentCreated(View view) {
        setupSettingsRow();
        if (TextUtils.isEmpty("http://www.help.example/mini/android")) {
            rootView.findViewById(2131492994).setVisibility(View.GONE);
        } else {
            super.bindUrlRow(2131492995, "http://www.help.example/mini/android");
            // The version needs at least four dot-separated parts: 18.0.2254.106542 gives v=18.0
            // and build=2254.106542.
            TextUtils.StringSplitter splitter = new TextUtils.SimpleStringSplitter('.');
            splitter.setString("18.0.2254.106542");
            Iterator iter = splitter.iterator();
            String version1 = (String) iter.next();
            String version2 = (String) iter.next();
            // The dot survives encoding because Uri.encode leaves it unreserved, so the parameter
            // reads as major.minor.
            String buildVersion = "&v=" + Uri.encode(version1 + "." + version2);
            String build1 = (String) iter.next();
            String build2 = (String) iter.next();
            String build = "&build=" + Uri.encode(build1 + "." + build2);
            // The model is URI-encoded because it may contain spaces or symbols.
            String model = "&mo=" + Uri.encode(Build.MODEL);

            // Each appended parameter already starts with '&', because the fixed base ends with
            // its first parameter.
            super.bindUrlRow(2131492996, "https://bugs.example/wizard/mini?pl=Android" + buildVersion + build + model);
        }
        setupVersionRow();
        super.bindUrlRow(2131492999, "http://www.thirdparty.example/mini/android/18");
        setupInstallationRow();
        setupSettingsHeader();
        ((TextView) view.findViewById(2131492997)).setText(getString(2131558563, getString(2131558433)));
        setOnClickById(2131492991, this.clickListener);
        setOnClickById(2131492993, this.clickListener);
        setOnClickById(2131492992, this.clickListener);
        setOnClickById(2131492990, this.clickListener);
        setupDebugRows();
        // setupDefaultHandler runs here and again in onLoaded.
        setupDefaultHandler();
    }

    @Override
    protected final void onLoaded() {
        // The night-mode row gets a new listener on each load, bound to this fragment.
        rootView.findViewById(2131492983).setOnClickListener(new NightModeClickListener(this));
        setOnClickById(2131492985, this.clickListener);
        StatusButton status = (StatusButton) rootView.findViewById(2131492985);
        // The language row shows the display name of the saved language below its caption.
        status.setSubtitle(LanguageNames.getDisplayName(LanguageManager.getSavedLanguage()));
        setTitleRes(2131492981);
        setTitleRes(2131492978);
        setOnClickById(2131492979, new ThemeSettingsListener(this));
        View colorView = rootView.findViewById(2131492980);
        // The color is applied only after the view is laid out.
        IoUtils.runWhenLaidOut(colorView, new BackgroundColorTask(this, colorView));
        setTitleRes(2131492984);
        setupDefaultHandler();
    }
}
