/*
 * Shows a pulsing placeholder tile, sized to one favorites grid cell, while a page loads. The
 * tile's icon is a favorite's thumbnail, a default page drawable for internal URLs, or a synced
 * site icon. show reads the public url field, picks the icon and starts an endlessly repeating
 * alpha and scale pulse on pulseFrame. hide stops that pulse and either plays a one-shot
 * grow-and-fade or resets at once. animatorSet holds whichever animation is current. pulseFrame,
 * syncedIconView and imageView are dereferenced by show, so they must be assigned first.
 */
package com.opera.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.opera.android.custom_views.SyncedIconView;
import com.opera.android.favorites.FavoriteGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AppServices;
import unnamed.IoUtils;
import unnamed.PulseInterpolator;
import unnamed.IconLoadCallback;
import unnamed.HideAnimatorListener;
import unnamed.Interpolators;
import unnamed.AndroidUtils;
import unnamed.ImageLoader;
import unnamed.DrawableUtils;
import unnamed.ThumbnailItem;
import unnamed.FavoriteFolder;
import unnamed.FavoritesManager;
import unnamed.PrefixFilter;
import unnamed.UrlUtils;

public class PulsatingLoadingView extends RelativeLayout {

    /**
     * Shared by the three pulse animators so their alpha and scale cycles stay in step; it is
     * built with this view.
     */
    private final Interpolator interpolator = new PulseInterpolator(this);
    
    /**
     * Current animation, either the pulse or the hide. reset sets it back to null, and show
     * cancels it before starting a new pulse.
     */
    private AnimatorSet animatorSet;
    
    /**
     * Set true by show once a grid is found and false by hide on every call.
     */
    public boolean shown;
    
    public String url;
    
    public FrameLayout pulseFrame;
    
    public SyncedIconView syncedIconView;
    public ImageView imageView;

    public PulsatingLoadingView(Context context) {
        super(context);
    }

    public PulsatingLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PulsatingLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing when the root view has no favorites_grid, so visibility and animation stay
     * unchanged. When addAnimDelay is true, the view's own alpha fades from 0 to 1 over 100 ms;
     * otherwise it stays at 1.
     */
    public final void show(boolean addAnimDelay) {
        FavoriteGridView grid = (FavoriteGridView) getRootView().findViewById(R.id.favorites_grid);
        if (grid != null) {
            int columnWidth = grid.layoutSpec.itemWidth;
            // Square tile: an itemWidth of 200 gives a 200x200 pulse frame.
            pulseFrame.setLayoutParams(new LayoutParams(columnWidth, columnWidth));
            setVisibility(View.VISIBLE);
            shown = true;
            AndroidUtils.setViewAlpha(this, 1f);
            // Icon choice order: a thumbnail URL found for url wins, then the default drawable for
            // internal URLs, then the synced icon.
            String iconUrl = getIconUrl(url);
            if (!TextUtils.isEmpty(iconUrl)) {
                // Snapshot of url at request time, handed to the load callback together with this
                // view.
                final String startUrl = url;
                syncedIconView.setVisibility(View.GONE);
                imageView.setPadding(0, 0, 0, 0);
                imageView.setVisibility(View.VISIBLE);
                // The image is requested at the square column size.
                ImageLoader.loadInto(imageView, iconUrl, columnWidth, columnWidth, 8, new IconLoadCallback(this, startUrl));
            } else if (UrlUtils.isInternalUrl(url)) {
                Drawable icon = DrawableUtils.getDrawable(getContext(), R.drawable.ic_speeddial_page_default);
                int padding = FavoritesManager.computeGridPadding(getResources());
                syncedIconView.setVisibility(View.GONE);
                // Padding insets the default drawable inside the tile, whereas a thumbnail fills
                // it with zero padding.
                imageView.setPadding(padding, padding, padding, padding);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(icon);
            } else {
                showSyncedIcon(url);
            }
            // Cancelling the previous set keeps a second show call from running two pulses on the
            // same frame.
            if (animatorSet != null) {
                animatorSet.cancel();
                animatorSet = null;
            }
            ObjectAnimator alpha = ObjectAnimator.ofFloat(pulseFrame, "alpha", new float[]{.1f, 1f});
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(pulseFrame, "scaleX", new float[]{.8f, 1f});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(pulseFrame, "scaleY", new float[]{.8f, 1f});
            ObjectAnimator alphaView = ObjectAnimator.ofFloat(this, "alpha", new float[]{addAnimDelay ? 0f : 1f, 1f});
            alpha.setDuration(1160L);
            scaleX.setDuration(1160L);
            scaleY.setDuration(1160L);
            // A repeat count of -1 is ObjectAnimator.INFINITE, so the 1160 ms cycle repeats until
            // the set is cancelled.
            alpha.setRepeatCount(-1);
            scaleX.setRepeatCount(-1);
            scaleY.setRepeatCount(-1);
            alpha.setInterpolator(interpolator);
            scaleX.setInterpolator(interpolator);
            scaleY.setInterpolator(interpolator);
            alphaView.setInterpolator(Interpolators.decelerate);
            alphaView.setDuration(100L);
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(alpha, scaleX, scaleY, alphaView);
            animatorSet.start();
        }
    }

    /**
     * When animatorSet is null, only shown changes; the image load is not cancelled and nothing
     * animates.
     */
    final public void hide(boolean animate) {
        shown = false;
        if (animatorSet != null) {
            animatorSet.cancel();
            ImageLoader.cancelLoading(imageView);
            if (animate) {
                // Single-value animators start from the property's current value, so the frame
                // grows from wherever the pulse stopped to 2.5x and fades out; no duration is set,
                // so the library default applies.
                ObjectAnimator alpha = ObjectAnimator.ofFloat(pulseFrame, "alpha", new float[]{0f});
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(pulseFrame, "scaleX", new float[]{2.5f});
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(pulseFrame, "scaleY", new float[]{2.5f});
                ObjectAnimator alphaView = ObjectAnimator.ofFloat(this, "alpha", new float[]{1f, 0f});
                alpha.setInterpolator(Interpolators.decelerate);
                scaleX.setInterpolator(Interpolators.decelerate);
                scaleY.setInterpolator(Interpolators.decelerate);
                alphaView.setInterpolator(Interpolators.decelerate);
                animatorSet = new AnimatorSet();
                animatorSet.playTogether(alpha, scaleX, scaleY, alphaView);
                animatorSet.addListener(new HideAnimatorListener(this));
                animatorSet.start();
            } else {
                // Without animation the view is cleared and made invisible immediately.
                reset();
            }
        }
    }
    
    /**
     * Returns null when nothing matches. An exact URL match is used first; otherwise it takes the
     * first favorite with a non-empty thumbnail from a title search on the host, then the first
     * such item from a prefix search on the host under the local root.
     */
    public static String getIconUrl(String url) {
        FavoritesManager store = AppServices.getFavoritesManager();
        ThumbnailItem bookmarkForUrl = store.findItemByUrl(url);
        String thumbnailUrl = null;
        // An exact match ends the search even when its thumbnail is empty, so the host-based
        // fallbacks are skipped.
        if (bookmarkForUrl != null) {
            thumbnailUrl = bookmarkForUrl.getThumbnailUrl();
        } else {
            // fall back to any favorite with a thumbnail on the same host
            String host = UrlUtils.getHost(url);
            // An empty host skips both fallbacks and the result stays null.
            if (!host.isEmpty()) {
                Iterator titleMatches = store.findItemsByTitle(host).iterator();
                while (titleMatches.hasNext()) {
                    bookmarkForUrl = (ThumbnailItem) titleMatches.next();
                    if (!TextUtils.isEmpty(bookmarkForUrl.getThumbnailUrl())) {
                        thumbnailUrl = bookmarkForUrl.getThumbnailUrl();
                        break;
                    }
                }
                if (TextUtils.isEmpty(thumbnailUrl)) {
                    FavoriteFolder favFolder = store.getLocalRoot();
                    List bookmarkList;
                    if (favFolder != null) {
                        bookmarkList = store.findAllMatches(new PrefixFilter(host, true), favFolder);
                    } else {
                        // Without a local root, the list is empty and the loop below finds
                        // nothing.
                        bookmarkList = new ArrayList();
                    }
                    Iterator bookmarkIterator = bookmarkList.iterator();
                    while (bookmarkIterator.hasNext()) {
                        bookmarkForUrl = (ThumbnailItem) bookmarkIterator.next();
                        if (!TextUtils.isEmpty(bookmarkForUrl.getThumbnailUrl())) {
                            thumbnailUrl = bookmarkForUrl.getThumbnailUrl();
                            break;
                        }
                    }
                }
            }
        }
        return thumbnailUrl;
    }

    /**
     * Clears the stored animation and the image, then hides the view as INVISIBLE, which keeps its
     * place in the layout.
     */
    private void reset() {
        animatorSet = null;

        IoUtils.detach(this);
        IoUtils.detach(pulseFrame);
        imageView.setImageDrawable(null);
        setVisibility(View.INVISIBLE);
    }
    
    /**
     * The synced icon replaces the image view for URLs without a thumbnail and that are not
     * internal.
     */
    private void showSyncedIcon(String url) {
        imageView.setVisibility(View.GONE);
        syncedIconView.setVisibility(View.VISIBLE);
        syncedIconView.setIcon(url, true);
    }
    
    /**
     * Static wrappers give code outside the class access to the private methods and fields.
     */
    public static void showIconFor(PulsatingLoadingView view, String url) {
        view.showSyncedIcon(url);
    }

    public static void resetView(PulsatingLoadingView view) {
        view.reset();
    }
    public static ImageView getImageView(PulsatingLoadingView pulsatingLoadingView) {
        return pulsatingLoadingView.imageView;
    }
}
