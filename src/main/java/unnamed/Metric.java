/*
 * Metrics reported as user attributes, each with a label and a numeric code. AttributeSetting uses
 * the label as the custom attribute key and adds the code to a prefix to form the setting's name.
 * For example, SEARCHED gives the key "Searched" and, with the default prefix, the name "abp7".
 */
package unnamed;

enum Metric {
    SPEED_DIAL_ADDED("Speed Dial Added", 1),
    SHARED_WITH_SOCIAL("Shared with Social", 2),
    OPENED_DISCOVER_ARTICLE("Opened Discover Article", 3),
    OPENED_PRIVATE_TAB("Opened Private Tab", 4),
    SAVED_PAGE("Saved page", 5),
    ADDED_BOOKMARK("Added Bookmark", 6),
    SEARCHED("Searched", 7),
    COMPRESSION_MODE_CHANGED("Compression mode changed", 8),
    NIGHT_MODE_TOGGLED("Night mode toggled", 9),
    SYNC_STATUS_CHANGED("Sync status changed", 10),
    RATE_DIALOG("Rate dialog", 11),
    FIRST_PAGE_LOAD_OF_SESSION("First page load of session", 12),
    /**
     * Codes repeat from here on: 3 is also OPENED_DISCOVER_ARTICLE's code, and 6, 9, 10 and 11
     * repeat too. Settings for such pairs get the same name, so getName alone does not tell them
     * apart.
     */
    SPEED_DIAL_TAPPED("Speed Dial tapped", 3),
    SAVED_DATA("Saved data", 6),
    SAVED_DATA_TURBO("Saved data Turbo", 9),
    TOTAL_DATA_TURBO("Total data Turbo", 10),
    SAVED_PERCENTAGE_TURBO("Saved percentage Turbo", 11),
    SYNC_ENABLED("Sync enabled", 15),
    NIGHT_MODE("Night mode", 17),
    INSTALLED_OFA("OfA", 18),
    INSTALLED_OFA_BETA("OfA Beta", 19),
    INSTALLED_MINI("Mini", 20),
    INSTALLED_MINI_BETA("Mini Beta", 21),
    INSTALLED_MAX("Max", 22),
    INSTALLED_SURFEASY("SurfEasy", 23),
    INSTALLED_FACEBOOK("Facebook", 24),
    SUPPORTED_HINTS("Supported hints", 25),
    COMPRESSION_MODE("Compression mode", 26),
    BRANDING("Branding", 27),
    AD_BLOCKING_ENABLED("Ad blocking enabled", 28),
    OEM_BUILD("OEM build", 29),
    INAPP_MESSAGE_VERSION("In app message version", 30),
    DISCOVER_CATEGORIES("Discover categories", 31),
    ADS_BLOCKED("Ads blocked", 32),
    NUM_CRASHES("Number of crashes", 33),
    RATE_DIALOG_SHOW_COUNT("Times rate dialog shown", 34);

    final String label;
    public final int code;

    Metric(String label, int code) {
        this.label = label;
        this.code = code;
    }
}
