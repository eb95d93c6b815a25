package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.AppServices;
import unnamed.AvatarDrawable;
import unnamed.BitmapResource;
import unnamed.IconSpec;
import unnamed.ImageCacheKey;
import unnamed.NameParts;
import unnamed.ResourceCache;
import unnamed.ResourceCallback;
import unnamed.ResourceState;
import unnamed.TaskExecutor;
import unnamed.ThumbnailDecodeTask;
import unnamed.ThumbnailOverlay;

/**
 * Image view for speed dial and saved page thumbnails. loadImage decodes the thumbnail file in the
 * background (ThumbnailDecodeTask) into a BitmapResource of the shared ResourceCache and shows the
 * default image until it is ready. A thumbnail file that exists but is empty stands for a page
 * without a picture; the view then draws an icon made from the page URL. The thumbnail frame
 * (ThumbnailOverlay) is drawn on top.
 */
public class ThumbnailImageView extends ImageView implements ResourceCallback {
    private BitmapResource thumbnail;
    private ThumbnailDecodeTask decodeTask;
    private int defaultImage;
    private String pageUrl;
    private boolean showPageIcon;
    private AvatarDrawable pageIcon;

    public ThumbnailImageView(Context context) {
        super(context);
    }

    public ThumbnailImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbnailImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The thumbnail the view shows or loads, null when it shows its default image. */
    public static BitmapResource getThumbnail(ThumbnailImageView view) {
        return view.thumbnail;
    }

    /** The decode running for the view, null when none runs. */
    public static ThumbnailDecodeTask getDecodeTask(ThumbnailImageView view) {
        return view.decodeTask;
    }

    /** Called by the view's decode task once the thumbnail is decoded. */
    public static void onThumbnailLoaded(ThumbnailImageView view) {
        view.decodeTask = null;
        view.showThumbnail();
    }

    /** Shows the image resource and forgets any thumbnail. */
    public void setDefaultImage(int resId) {
        release();
        defaultImage = resId;
        pageUrl = null;
        setImageResource(resId);
    }

    /**
     * Shows the thumbnail at url (a file path, or a file: URL), sized to the speed dial column.
     * defaultImage shows until it is decoded, and stays when it can't be or url is null; pageUrl,
     * which may be null, is the page the thumbnail shows.
     */
    public void loadImage(String url, int defaultImage, String pageUrl) {
        if (url == null) {
            setDefaultImage(defaultImage);
            return;
        }
        int size = AppServices.getFavoritesManager().getCachedWidth(getResources());
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        ImageCacheKey key = new ImageCacheKey(defaultImage, path, 1, size, size);
        if (thumbnail != null && thumbnail.key.equals(key)) {
            this.pageUrl = pageUrl;
            if (thumbnail.state == ResourceState.LOADED) {
                showThumbnail();
            }
            return;
        }
        release();
        this.defaultImage = defaultImage;
        this.pageUrl = pageUrl;
        ResourceCache cache = ResourceCache.getInstance();
        BitmapResource resource = (BitmapResource) cache.get(key);
        if (resource == null) {
            resource = new BitmapResource(key);
            cache.put(key, resource);
        }
        thumbnail = resource;
        resource.addCallback(this);
        if (resource.state == ResourceState.LOADED) {
            showThumbnail();
        } else {
            setImageResource(defaultImage);
            decodeTask = new ThumbnailDecodeTask(this);
            if (!TaskExecutor.execute(decodeTask)) {
                decodeTask = null;
            }
        }
    }

    private void showThumbnail() {
        showPageIcon = false;
        if (thumbnail == null) {
            setImageResource(defaultImage);
        } else if (thumbnail.bitmap != null) {
            setImageBitmap(thumbnail.bitmap);
        } else if (thumbnail.empty && pageUrl != null) {
            showPageIcon = true;
            pageIcon = null;
            setImageDrawable(null);
        } else {
            setImageResource(defaultImage);
        }
        invalidate();
    }

    /** Stops loading the current thumbnail and lets it go. */
    private void release() {
        if (decodeTask != null) {
            decodeTask.cancelTask();
            decodeTask = null;
        }
        if (thumbnail != null) {
            thumbnail.removeCallback(this);
            thumbnail = null;
        }
        showPageIcon = false;
        pageIcon = null;
    }

    @Override
    public void onResourceReleased(ImageCacheKey key) {
        // Called while the resource walks its callbacks, so it is not asked to remove this one.
        if (thumbnail != null && thumbnail.key == key) {
            thumbnail = null;
            if (decodeTask != null) {
                decodeTask.cancelTask();
                decodeTask = null;
            }
            showPageIcon = false;
            setImageResource(defaultImage);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showPageIcon && pageUrl != null && getWidth() > 0 && getHeight() > 0) {
            if (pageIcon == null || pageIcon.width != getWidth()
                    || pageIcon.height != getHeight()) {
                Context context = getContext();
                pageIcon = new AvatarDrawable(context, getWidth(), getHeight(), 0f,
                        new IconSpec(context, pageUrl).height, NameParts.parse(context, pageUrl));
            }
            pageIcon.draw(canvas);
        } else {
            super.onDraw(canvas);
        }
        ThumbnailOverlay.draw(isPressed(), canvas, getWidth(), getHeight());
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The overlay shows the pressed state.
        invalidate();
    }
}
