package unnamed;

/**
 * Base of the page controllers whose pages the page engine draws itself (ScrollView2, the OBML
 * view), as opposed to a WebView.
 */
public abstract class BrowserView implements BrowserUi {
}
