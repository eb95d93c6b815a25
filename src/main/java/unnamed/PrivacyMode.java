/*
 * Tab privacy modes. A context menu action can force Private for a new tab.
 */
package unnamed;

public enum PrivacyMode {
    Default,
    Private,
}
