/*
 * A snapshot of a web view hit test taken for a long press. It holds the hit type, the extra
 * string, a second string used as the image URL, and the web view's touch-down rectangle. Type
 * checks answer the image, link, form-field and none queries. The link URL is sanitised once at
 * construction, and the video flag comes from a media-URL check on the second string.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.webkit.WebView;

final class HitTestData implements HitTestInfo {
  private final String extra;
  private final String extraText;
  final ScrollAwareWebView webView;
  private final boolean hasExtraText;
  private final Rect hitRect;
  private final String linkUrl;
  private final int type;

  public HitTestData(ScrollAwareWebView webView, WebView.HitTestResult result) {
    // Uses the hit result's extra for both the link source and the image URL.
    this(webView, result, result.getExtra(), result.getExtra());
  }

  public HitTestData(ScrollAwareWebView webView,
      WebView.HitTestResult result, String extra, String extraText) {
    // The bounds are read from downRect() once, when the snapshot is built.
    this(webView, result.getType(), extra, extraText, webView.downRect());
  }

  private HitTestData(ScrollAwareWebView webView, int type,
      String extra, String extraText, Rect rect) {
    this.webView = webView;
    this.extra = extra;
    this.extraText = extraText;
    this.hitRect = rect;
    this.type = type;
    this.linkUrl = UrlUtils.sanitizeUrl(this.extra);
    // Computed once, so isVideo is fixed for the life of the snapshot.
    this.hasExtraText = FileUtils2.isMediaUrl(this.extraText);
  }

  @Override
  public final BrowserUi getOwner() {
    return webView.host;
  }

  @Override
  public final Rect getBounds() {
    return hitRect;
  }

  @Override
  public final boolean isImage() {
    // An image link counts as both an image and a link.
    return type == WebView.HitTestResult.IMAGE_TYPE
        || type == WebView.HitTestResult.IMAGE_ANCHOR_TYPE;
  }

  @Override
  public final boolean isLink() {
    return type == WebView.HitTestResult.ANCHOR_TYPE
        || type == WebView.HitTestResult.IMAGE_ANCHOR_TYPE;
  }

  @Override
  public final boolean isVideo() {
    return hasExtraText;
  }

  @Override
  public final boolean isFormField() {
    return type == WebView.HitTestResult.EDIT_TEXT_TYPE;
  }

  @Override
  public final boolean isNone() {
    return type == WebView.HitTestResult.UNKNOWN_TYPE;
  }

  @Override
  public final boolean isMultiline() {
    return false;
  }

  @Override
  public final boolean isPassword() {
    return (Editable) webView.callTextViewMethod("getEditableText") == null;
  }

  @Override
  public final String getExtra() {
    return extra;
  }

  @Override
  public final String getLinkUrl() {
    return linkUrl;
  }

  @Override
  public final String getImageUrl() {
    return extraText;
  }

  @Override
  public final String getLabel() {
    return null;
  }

  @Override
  public final String getFieldText() {
    return null;
  }

  @Override
  public final boolean hasFieldText() {
    return false;
  }

  @Override
  public final boolean isHittable() {
    // Plain links are hittable only before Jelly Bean, and images and image links never are. Every
    // other type, including edit text and unknown, is hittable.
    if (type == WebView.HitTestResult.ANCHOR_TYPE) {
      return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN;
    } else if (type == WebView.HitTestResult.IMAGE_TYPE
        || type == WebView.HitTestResult.IMAGE_ANCHOR_TYPE) {
      return false;
    }
    return true;
  }
}
