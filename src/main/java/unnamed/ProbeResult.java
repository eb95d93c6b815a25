/*
 * The outcome of one probe: ERROR leaves the portal state untouched, NORMAL clears it, and HOTSPOT
 * records a portal.
 */
package unnamed;

enum ProbeResult {
    ERROR,
    NORMAL,
    HOTSPOT
}
