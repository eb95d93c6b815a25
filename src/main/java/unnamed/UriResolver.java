package unnamed;

import android.net.Uri;

/**
 * Turns an internal page URL into the Page that shows it.
 */
public interface UriResolver {
  Page resolve(Uri uri);
}
