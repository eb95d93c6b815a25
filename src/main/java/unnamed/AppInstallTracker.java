/*
 * Sends one analytics event when the app version changes. The event is Install when no earlier
 * version name is stored, and otherwise Upgrade or Downgrade, chosen by comparing version codes.
 * Non-empty campaign, medium and source values are set on the shared tracker for this event.
 * Several values are logged, the dispatcher is flushed, and the three campaign fields are cleared
 * again.
 */
package unnamed;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

abstract class AppInstallTracker extends BaseTracker {
    protected AppInstallTracker(String category, String uaCode) {
        super(category, uaCode);
        // The listener calls sendInstallOrUpgrade once both startup and the version info have
        // arrived, in either order.
        this.retain(new CampaignListener(this, (byte)0));
    }

    protected void sendInstallOrUpgrade(VersionChangedEvent versionInfo) {
        // The date prefix of the event label is formatted with the US locale, so the label does
        // not vary with the device locale.
        String date = (new SimpleDateFormat("yyyyMMdd", Locale.US)).format(new Date());
        String newVersionName = versionInfo.versionName;
        int oldVersionCode = AppSettings.getSettings().versionCode;
        String oldVersionName = AppSettings.getSettings().versionName;
        String newVersion = truncateVersion(newVersionName);
        String oldVersion = truncateVersion(oldVersionName);
        String campaign = IoUtils.getUtmParam(UtmParam.CAMPAIGN, CharClass.DEFAULT);
        String medium = IoUtils.getUtmParam(UtmParam.MEDIUM, CharClass.DEFAULT);
        String source = IoUtils.getUtmParam(UtmParam.SOURCE, CharClass.DEFAULT);
        if (!TextUtils.isEmpty(campaign)) {
            this.getTracker().set("&cn", campaign);
        }

        if (!TextUtils.isEmpty(medium)) {
            this.getTracker().set("&cm", medium);
        }

        if (!TextUtils.isEmpty(source)) {
            this.getTracker().set("&cs", source);
        }

        if (IoUtils.getInstallReferrer() != null) {
            this.log(11, IoUtils.getInstallReferrer());
        }

        this.log(12, IoUtils.getInstallSource(AppServices.getAppContext()));
        this.log(15, campaign, source);
        this.log(16, "18.0.2254.106542");
        // An empty stored version name means there is no earlier version, so this is a first
        // install.
        if (TextUtils.isEmpty(oldVersion)) {
            this.sendEvent("App Events", "Install", formatString("%s-v%s Install", date, newVersion));
        } else {
            this.log(17, oldVersion);
            String action;
            // Equal version codes fall through to Downgrade. Example: old 2.5.100 and new 2.6.3
            // with a higher code give the label '<date>-v2.6 Upgrade from v2.5'.
            if (versionInfo.versionCode > oldVersionCode) {
                action = "Upgrade";
            } else {
                action = "Downgrade";
            }

            this.sendEvent("App Events", action, formatString("%s-v%s %s from v%s", date, newVersion, action, oldVersion));
        }

        Dispatcher.getInstance().flush();
        // The campaign fields are cleared after the flush, so later hits from this tracker do not
        // carry them.
        this.getTracker().set("&cn", null);
        this.getTracker().set("&cm", null);
        this.getTracker().set("&cs", null);
    }

    // Keeps only the major and minor parts of a dotted version string.
    private static String truncateVersion(String version) {
        // 46 is the '.' character. For '2.6.1234' the cut at the second dot yields '2.6', while
        // '2' or '2.6' come back unchanged.
        int firstDot = version.indexOf(46);
        if (firstDot != -1) {
            ++firstDot;
            int secondDot = version.indexOf(46, firstDot);
            if (secondDot != -1) {
                version = version.substring(0, secondDot);
            }
        }

        return version;
    }
}
