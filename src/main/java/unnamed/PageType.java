/*
 * Kinds of page a tab can show.
 */
package unnamed;

public enum PageType {
    OBML,
    GLUI,
    Webview,
    OperaPage,
    None;

    public final boolean usesOwnEngine() {
        return this == OBML || this == GLUI;
    }

    /**
     * Checks run in order: no tab gives None, suppressed animation gives GLUI for any tab, a
     * content view gives OperaPage, a Webview load type gives Webview, and anything else gives
     * OBML.
     */
    public static PageType fromTab(Tab tab, boolean suppressAnimation) {
        if (tab == null) {
            return None;
        }
        if (suppressAnimation) {
            return GLUI;
        }
        if (tab.getContentView() != null) {
            return OperaPage;
        }
        if (tab.getLoadType() == PageEngine.Webview) {
            return Webview;
        }
        return OBML;
    }
}
