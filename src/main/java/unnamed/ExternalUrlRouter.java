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
   * When forceExternal is true, http and https links are also handed to other apps. The result is
   * true only when the intent handler reports success.
   */
  private static boolean handleUrlWithMode(String url, boolean forceExternal) {
    boolean launch;
    MainThread.init();
    if (url == null) {
      return false;
    }
    String trimmed = url.trim();
    // The Uri is parsed from the decoded text, but later steps use the undecoded trimmed string.
    Uri parse = Uri.parse(Uri.decode(trimmed));
    if (parse == null) {
      return false;
    }
    String scheme = parse.getScheme();
    if (scheme == null) {
      return false;
    }
    // Locale.US keeps the lowercasing independent of the device locale, such as the Turkish dotted
    // i.
    String toLowerCase = scheme.toLowerCase(Locale.US);
    if ("mailto".equals(toLowerCase)) {
      return dispatchIntent(new Intent("android.intent.action.SENDTO", parse), true);
    }
    String str;
    String[] split;
    if ("wtai".equals(toLowerCase)) {
      if (!parse.isHierarchical()) {
        return false;
      }
      // This matches paths like "/mc;12345" or "/ap;phone;name;notes", with an optional "!" tail.
      // The authority must be "wp".
      Matcher matcher = Pattern.compile("/(ap|mc)((?:;[^;]*)*)(!.*)?").matcher(parse.getPath());
      if (!matcher.matches() || !"wp".equals(parse.getAuthority())) {
        return false;
      }
      str = matcher.group(1);
      if (matcher.group(2).length() > 0) {
        // substring(1) drops the leading ';'. For "/mc;" this gives a single empty field.
        split = matcher.group(2).substring(1).split(";");
      } else {
        split = null;
      }
      if ("mc".equals(str)) {
        // A call request is handled again as a plain tel: link
        return handleUrlWithMode("tel:" + (split != null && split.length > 0 ? split[0] : ""), false);
      }
      if ("ap".equals(str)) {
        // Fields fill phone, name and notes in that order, and extra fields are ignored.
        Intent intent = new Intent("android.intent.action.INSERT", ContactsContract.Contacts.CONTENT_URI);
        if (split != null) {
          if (split.length > 0) {
            intent.putExtra("phone", split[0]);
          }
          if (split.length > 1) {
            intent.putExtra("name", split[1]);
          }
          if (split.length > 2) {
            intent.putExtra("notes", split[2]);
          }
        }
        return dispatchIntent(intent, true);
      }
      return false;
    } else if (toLowerCase.startsWith("vnd.opera.video")) {
      // "vnd.opera.video" is 15 characters long, so index 16 skips one separator. For example,
      // "vnd.opera.video-webm" gives "video/webm".
      if (toLowerCase.length() > 16) {
        str = "video/" + toLowerCase.substring(16);
      } else {
        str = "video/mp4";
      }
      Intent intent = new Intent("android.intent.action.VIEW", parse);
      intent.setDataAndType(Uri.parse(trimmed.substring(toLowerCase.length() + 1)), str);
      return dispatchIntent(intent, true);
    } else if (!URLUtil.isNetworkUrl(trimmed) || !"play.google.com".equals(parse.getHost()) || !IoUtils.isPlayStoreAvailable() || TextUtils.isEmpty(parse.getQueryParameter("id"))) {
      if ("callto".equals(toLowerCase)) {
        // callto is rewritten to tel, and the scheme checks below then treat it as tel.
        trimmed = trimmed.replaceAll("^callto:", "tel:");
        toLowerCase = "tel";
      }
      // A link leaves the browser only if it uses a non-web scheme (or http/https in forced mode),
      // is not an OBML mode name, and is not an internal page scheme.
      if ((!WEB_SCHEMES.contains(toLowerCase) || (forceExternal && ("http".equals(toLowerCase) || "https".equals(toLowerCase)))) && ObmlMode.fromName(toLowerCase + ":") == null && !OPERA_PAGES.contains(toLowerCase)) {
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
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // With the component and selector cleared, the URL cannot name a specific target. The
        // system then resolves the intent by action, data and category.
        intent.setComponent(null);
        intent.setSelector(null);
        return dispatchIntent(intent, false);
      } catch (URISyntaxException e) {
        return false;
      }
    } else {
      Intent intent = new Intent("android.intent.action.VIEW", parse);
      // This restricts the intent to the Play Store package.
      intent.setPackage("com.android.vending");
      return dispatchIntent(intent, true);
    }
  }

  public static boolean handleUserUrl(String url) {
    return handleUrlWithMode(url, true);
  }
}
