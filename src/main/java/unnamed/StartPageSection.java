/*
 * Parts the start page list can show; updateSections builds an ordered list of them and getSection
 * maps each one to its ItemSource.
 */
package unnamed;

enum StartPageSection {
    HEADERS,
    DISCOVER,
    RSS,
    SPORTS,
    BROKEN,
    LOADING,
    DISCOVER_CONTROLS
}
