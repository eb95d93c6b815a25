package unnamed;

/**
 * The part of the app an InfoLogger line comes from.
 */
enum LogSource {
    COMMON,
    GA,
    OSP,
    APPBOY,
    HINTS,
    DYNAMIC_CONTENT
}
