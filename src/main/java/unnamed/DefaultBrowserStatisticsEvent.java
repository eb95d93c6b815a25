/*
 * Statistics record for one default-browser dialog outcome: it wraps the DialogEvent and carries
 * flags, plus the counter value and origin that sendStatistics fills in before posting it.
 */
package unnamed;

public class DefaultBrowserStatisticsEvent {
    public boolean defaultChanged;
    public boolean defaultSetToOpera;
    public boolean noDefault;
    public boolean fromSettings;
    public int value;
    public final DialogEvent event;

    public DefaultBrowserStatisticsEvent(DialogEvent event) {
        this.event = event;
    }

    @Override
    public String toString() {
        return "StatisticsEvent [dialogType = " + this.event.type + ", mDefaultChanged: " + this.defaultChanged + ", mDefaultSetToOpera: " + this.defaultSetToOpera + ", mNoDefault: " + this.noDefault + ", isOriginatedFromSettings: " + this.fromSettings + ", value: " + this.value + "]";
    }
}
