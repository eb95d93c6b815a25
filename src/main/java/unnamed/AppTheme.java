/*
 * Colour themes; settings persist each constant's ordinal, so reordering them changes what saved
 * values mean.
 */
package unnamed;

public enum AppTheme {
    RED,
    BLUE,
    GREEN,
    PURPLE,
    HOKI,
    ECLIPSE,
}
