/*
 * Replaces the OBML cookie store with cookies passed in as parallel arrays. It then saves the
 * store to preferences, where FacebookPushManager.start restores it from, and re-syncs the OBML
 * account so push registration follows the new c_user cookie.
 */
package unnamed;

import android.text.TextUtils;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;

public final class FacebookCookieHandler extends IndexHandler {
  final FacebookPushManager manager;

  private FacebookCookieHandler(FacebookPushManager manager) {
    this.manager = manager;
  }

  public FacebookCookieHandler(FacebookPushManager manager, byte b) {
    this(manager);
  }

  @Override
  public final void mapResult(int i, int cookieCount, String[] id, int[] secure) {
    CookieStore cookieStore = manager.cookieManager.getCookieStore();
    URI uri;
    try {
      uri = new URI("https://www.facebook.com/");
    } catch (URISyntaxException e) {
      return;
    }
    // Clearing first means the store ends up holding exactly the cookies passed in.
    cookieStore.removeAll();
    // Strings come three per cookie (name, value, path) and ints two per cookie; with cookieCount
    // 2 it reads id[0..5], secure[1] and secure[3].
    for (int cookiesLeft = cookieCount, index = 0, secureIndex = 0; cookiesLeft > 0; cookiesLeft--) {
      HttpCookie cookie = new HttpCookie(id[index++], id[index++]);
      String path = id[index++];
      if (!TextUtils.isEmpty(path)) {
        cookie.setPath(path);
      }
      cookie.setDomain(uri.getHost());
      // Each cookie has two ints; the second one is the secure flag
      secureIndex++;
      cookie.setSecure(secure[secureIndex++] != 0);
      cookie.setVersion(0);
      cookieStore.add(uri, cookie);
    }
    AppSettings.getPreferences(PrefKey.FACEBOOK_NOTIFICATIONS)
        .edit()
        .putString("cookies", IoUtils.serializeCookies(cookieStore))
        .apply();

    // Re-register
    manager.syncOBMLSession(true);
  }
}
