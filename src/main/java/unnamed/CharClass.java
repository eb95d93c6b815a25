package unnamed;

/**
 * Which install referrer to read: the store's (INSTALL_REFERRER), or the distribution's when there
 * is one (DEFAULT).
 */
public enum CharClass {
    DEFAULT,
    INSTALL_REFERRER
}
