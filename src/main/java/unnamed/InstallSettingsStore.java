/*
 * Answers the engine's query for client capabilities and keeps the answer in preferences. register
 * passes a new store, plus the last saved client version (0 if none), to the native handle.
 * onResult later keeps only the protocols the device can open, builds a settings fragment, and
 * saves all three values under client.* keys. getProtocols and getSettings read those keys back
 * and return null until onResult has stored them.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.opera.android.utilities.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public final class InstallSettingsStore extends QueryHandler
{

    private InstallSettingsStore()
    {
    }

    static void register()
    {
        InstallSettingsStore store = new InstallSettingsStore();
        BreamEngine engine = BreamEngine.instance;
        int version = AppServices.getPreferences(PrefKey.OBML_PLATFORM).getInt("client.version", 0);
        engine.nativeHandle.registerHandler(store, version);
    }

    private static String buildSettingsJson(String names[])
    {
        // Only install_non_market_apps is recognized, and any other name yields no entry. With
        // that setting at 1, the names install_non_market_apps and foo give
        // "install_non_market_apps":"1".
        List entries = new ArrayList(names.length);
        int count = names.length;
        int j = 0;
        String value;
        for (; j < count; j++)
        {
            String name = names[j];
            value = null;
            if ("install_non_market_apps".equals(name))
            {
                int settingValue;
                // Below API 17 the value is read from Settings.Secure, from 17 on from Settings.Global; both default to 0.
                if (Build.VERSION.SDK_INT < 17)
                    settingValue = Settings.Secure.getInt(AppServices.getAppContext().getContentResolver(), "install_non_market_apps", 0);
                else
                    settingValue = Settings.Global.getInt(AppServices.getAppContext().getContentResolver(), "install_non_market_apps", 0);
                value = Integer.toString(settingValue);
            }
            if (value != null)
                entries.add((new StringBuilder("\"")).append(name).append("\":\"").append(value).append("\"").toString());
        }

        // Entries are comma-joined without braces, so the result is an empty string when no name
        // matched.
        return TextUtils.join(",", entries);
    }

    @Override
    public final void onResult(int version, String protocols[], String settings[])
    {
        List quotedProtocols = new ArrayList(protocols.length);
        int count = protocols.length;
        for (int j = 0; j < count; j++)
        {
            String protocol = protocols[j];
            // A bare scheme is checked as "<scheme>://details"
            if ((protocol.indexOf(":") < 0 ? 1 : 0) != 0)
            {
                Uri.Builder builder = (new Uri.Builder()).scheme(protocol).authority("details");
                if (!SystemUtil.canHandleIntent(new Intent("android.intent.action.VIEW", builder.build())))
                    continue;
            } else
            if (!SystemUtil.canHandleIntent(new Intent("android.intent.action.VIEW", Uri.parse(protocol))))
                continue;
            quotedProtocols.add((new StringBuilder("\"")).append(protocol).append("\"").toString());
        }

        // Like the settings, the result is a comma-joined list of quoted strings without brackets,
        // such as "market","https".
        String protocolsJson = TextUtils.join(",", quotedProtocols);
        String settingsJson = buildSettingsJson(settings);
        // The three values are saved in one edit; apply() writes them asynchronously.
        AppServices.getPreferences(PrefKey.OBML_PLATFORM).edit().putInt("client.version", version).putString("client.protocols", protocolsJson).putString("client.settings", settingsJson).apply();
    }

    public static String getProtocols()
    {
        return AppServices.getPreferences(PrefKey.OBML_PLATFORM).getString("client.protocols", null);
    }

    public static String getSettings()
    {
        return AppServices.getPreferences(PrefKey.OBML_PLATFORM).getString("client.settings", null);
    }
}
