package unnamed;

import android.net.Uri;

/**
 * Turns a Uri into a Renderable for display.
 */
public interface UriResolver {
  Renderable resolve(Uri uri);
}
