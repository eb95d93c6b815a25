/*
 * Maps the native classifier's character for an embedded resource, host and top-level flag to a
 * PageEngine: 'F' gives Webview, 'O' gives OBML, and any other character gives null, which callers
 * must handle.
 */
package unnamed;

public class ViewTypeResolver {

  static PageEngine resolveType(final String embedded,
                                          final String host,
                                          final boolean isToplevel) {
    final char type = b(embedded, host, isToplevel);
    PageEngine engineType = null;
    switch(type) {
      case 'F':
        engineType = PageEngine.Webview;
        break;
      case 'O':
        engineType = PageEngine.OBML;
        break;
    }
    return engineType;
  }

  // Returns 'F' for the WebView engine, 'O' for OBML.
  private native static char b(String embedded,
                               String host,
                               boolean isTopLevel);
}
