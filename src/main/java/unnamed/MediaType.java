/*
 * The kind of media a download is classified as; NONE means unsupported.
 */
package unnamed;

public enum MediaType {
    AUDIO,
    VIDEO,
    NONE
}
