/*
 * Decides whether a URL leaves the browser and, if so, builds an intent and passes it to the
 * handler given to setHandler, which must be set before any URL is handled. mailto, wtai, a video
 * scheme prefix and store links carrying an id get purpose-built intents. Other outgoing schemes
 * are parsed as intent URIs. Web and internal schemes stay in the browser and return false.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ExternalUrlRouter {
  private static IntentHandler handler;
  /**
   * Schemes loaded in the browser itself; http and https leave it only when forced.
   */
  private static final HashSet WEB_SCHEMES = IoUtils.newHashSet(new String[]{"data", "file", "http", "https", "javascript"});
  private static final HashSet OPERA_PAGES = IoUtils.newHashSet(new String[]{"opera", "about", "operaui", "contactimport", "dlgbtn", "minihidemsg", "miniupgrade", "minibanner", "sw", "miniadbanner", "minisurvey", "config", "debugbanners", "debug-request", "resource", "imageviewer", "imagezoom", "myopera", "operette", "share", "testdyncontent", "clientupdate", "dyncontent", "i", "trafficrouting", "dyncfg", "webpass", "miniwpbanner", "wpass", "wps", "wpob", "widget", "odp", "sesamejs", "impressions"});

  public static void setHandler(IntentHandler handler) {
    ExternalUrlRouter.handler = handler;
  }

  private static boolean dispatchIntent(Intent intent, boolean checkRequester) {
    return handler.handleIntent(intent, checkRequester);
  }

  public static boolean handleUrl(String url) {
    return handleUrlWithMode(url, false);
  }

  /**
   * forceExternal is true only through handleUserUrl; a null, unparsable or scheme-less URL
   * returns false.
   */
  private static boolean handleUrlWithMode(String url, boolean forceExternal) {
    boolean launch;
    MainThread.init();
    if (url == null) {
      return false;
    }
    String trimmed = url.trim();
    // The decoded form is parsed only to read scheme and parts; later branches reuse the trimmed
    // text.
    Uri uri = Uri.parse(Uri.decode(trimmed));
    if (uri == null) {
      return false;
    }
    String scheme = uri.getScheme();
    if (scheme == null) {
      return false;
    }
    String lowerScheme = scheme.toLowerCase(Locale.US);
    if ("mailto".equals(lowerScheme)) {
      return dispatchIntent(new Intent("android.intent.action.SENDTO", uri), true);
    }
    String type;
    String[] fields;
    if ("wtai".equals(lowerScheme)) {
      if (!uri.isHierarchical()) {
        return false;
      }
      // E.g. path "/ap;555;X;note" gives type "ap" and fields {"555", "X", "note"}, used as phone,
      // name and notes; the authority must be "wp".
      Matcher matcher = Pattern.compile("/(ap|mc)((?:;[^;]*)*)(!.*)?").matcher(uri.getPath());
      if (!matcher.matches() || !"wp".equals(uri.getAuthority())) {
        return false;
      }
      type = matcher.group(1);
      if (matcher.group(2).length() > 0) {
        fields = matcher.group(2).substring(1).split(";");
      } else {
        fields = null;
      }
      if ("mc".equals(type)) {
        // A call request is handled again as a plain tel: link
        return handleUrlWithMode("tel:" + (fields != null && fields.length > 0 ? fields[0] : ""), false);
      }
      if ("ap".equals(type)) {
        Intent intent = new Intent("android.intent.action.INSERT", ContactsContract.Contacts.CONTENT_URI);
        if (fields != null) {
          if (fields.length > 0) {
            intent.putExtra("phone", fields[0]);
          }
          if (fields.length > 1) {
            intent.putExtra("name", fields[1]);
          }
          if (fields.length > 2) {
            intent.putExtra("notes", fields[2]);
          }
        }
        return dispatchIntent(intent, true);
      }
      return false;
    } else if (lowerScheme.startsWith("vnd.opera.video")) {
      // The prefix is 15 characters, so one separator plus a suffix, e.g. ".webm", yields
      // "video/webm"; the bare prefix defaults to MP4.
      if (lowerScheme.length() > 16) {
        type = "video/" + lowerScheme.substring(16);
      } else {
        type = "video/mp4";
      }
      Intent intent = new Intent("android.intent.action.VIEW", uri);
      // Dropping the scheme and its colon leaves the rest of the URL as the data, replacing the
      // URI given to the constructor.
      intent.setDataAndType(Uri.parse(trimmed.substring(lowerScheme.length() + 1)), type);
      return dispatchIntent(intent, true);
    } else if (!URLUtil.isNetworkUrl(trimmed) || !"play.google.com".equals(uri.getHost()) || !IoUtils.isPlayStoreAvailable() || TextUtils.isEmpty(uri.getQueryParameter("id"))) {
      if ("callto".equals(lowerScheme)) {
        trimmed = trimmed.replaceAll("^callto:", "tel:");
        lowerScheme = "tel";
      }
      // Launches only schemes outside both sets and unknown to ObmlMode, or http/https when
      // forced.
      if ((!WEB_SCHEMES.contains(lowerScheme) || (forceExternal && ("http".equals(lowerScheme) || "https".equals(lowerScheme)))) && ObmlMode.fromName(lowerScheme + ":") == null && !OPERA_PAGES.contains(lowerScheme)) {
        launch = true;
      } else {
        launch = false;
      }
      if (!launch) {
        return false;
      }
      try {
        // "intent:" URIs are parsed into full intents.
        Intent intent = Intent.parseUri(trimmed, Intent.URI_INTENT_SCHEME);
        // Any explicit component or selector in the link is cleared, so the target comes from
        // intent resolution; a malformed URI returns false.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        return dispatchIntent(intent, false);
      } catch (URISyntaxException e) {
        return false;
      }
    } else {
      Intent intent = new Intent("android.intent.action.VIEW", uri);
      intent.setPackage("com.android.vending");
      return dispatchIntent(intent, true);
    }
  }

  public static boolean handleUserUrl(String url) {
    return handleUrlWithMode(url, true);
  }
}
