/*
 * The three data-saving modes; SettingsManager derives them from the compression and webview mode
 * settings and writes them back there.
 */
package unnamed;

public enum CompressionMode {

    OBML,

    TURBO,

    NO_COMPRESSION,

}
