package unnamed;

import android.graphics.Rect;

/**
 * What a long press on a page hit: a link, an image, a video or a form field, with its URLs and
 * its bounds. The tab's context menu is built from it.
 */
public interface HitTestInfo {
    /** The page controller that was hit. */
    BrowserUi getOwner();

    boolean isLink();

    boolean isImage();

    boolean isVideo();

    boolean isFormField();

    boolean isNone();

    boolean hasFieldText();

    String getLabel();

    boolean isMultiline();

    boolean isPassword();

    /** Whether the centre of the hit lies in the page content, so text can be selected there. */
    boolean isHittable();

    String getFieldText();

    String getImageUrl();

    String getExtra();

    String getLinkUrl();

    Rect getBounds();
}
