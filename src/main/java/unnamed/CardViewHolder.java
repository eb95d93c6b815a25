/*
 * Shows one CardItem. bind fills the title and subtitle, wires the click handler and asks for the
 * image. loadImage builds an image URL from the measured view size and hands it to
 * RemoteImageLoader. The size arrives through the ViewSizeCallback set on the
 * SizeNotifyingImageView, so loadImage does nothing until a card is bound and sizeKnown is set.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.recommendations.views.SizeNotifyingImageView;

public final class CardViewHolder extends BaseItemViewHolder {
    int imageWidth;
    int imageHeight;
    /**
     * Stays false until updateImageSize runs; imageWidth and imageHeight are only used once it is
     * true.
     */
    boolean sizeKnown;
    /**
     * Null until the first bind.
     */
    MatchItem card;
    private final View root;
    private final RemoteImageLoader imageLoader;
    final ItemStateTracker onMore;
    private final TextView titleView;
    private final TextView subtitleView;
    private final ImageView imageView;
    final SizeNotifyingImageView sizeNotifyingImage;

    public CardViewHolder(View root, RemoteImageLoader imageLoader, ItemStateTracker onMore) {
        super(root);
        this.root = root;
        this.imageLoader = imageLoader;
        this.onMore = onMore;
        this.titleView = (TextView) root.findViewById(2131492965);
        this.subtitleView = (TextView) root.findViewById(2131492964);
        this.imageView = (ImageView) root.findViewById(2131493373);
        this.sizeNotifyingImage = (SizeNotifyingImageView) root.findViewById(2131493018);
        this.sizeNotifyingImage.sizeListener = new ViewSizeCallback(this, (byte) 0);
    }

    @Override
    public final void bind(BaseItem item) {
        // Throws ClassCastException for any item that is not a CardItem.
        this.card = ((CardItem) item).card;
        this.subtitleView.setText(this.card.subtitle);
        IoUtils.styleAsPrimary(this.subtitleView);
        this.titleView.setText(this.card.title);
        this.root.setOnClickListener(new FullArticleClickListener(this));
        // Returns without loading anything if the view size is not known yet.
        loadImage();
    }

    /**
     * The image view has reported its size (ViewSizeCallback), so images can be loaded for it.
     */
    final void updateImageSize() {
        this.sizeKnown = true;
    }

    final void loadImage() {
        // Both the bound card and the view size are needed to choose the asset variant and size.
        if (this.card != null && this.sizeKnown) {
            MatchItem matchItem = this.card;
            int width = this.imageWidth;
            int height = this.imageHeight;
            DiscoverManager repository = matchItem.repository;
            Article article = matchItem.data;
            ImageSizeHelper imageSizeHelper = repository.storage;
            // Small square images use the square variant of the asset
            boolean square = width == height && width <= 368;
            ScreenSize size = square ? ImageSizeHelper.sizeFromDensity(width) : ImageSizeHelper.screenSizeFor(width, height);
            // The path is the asset base, then sq/ or tn/, the size suffix, the quality suffix,
            // the article identifier and the webp suffix. For example, a 200 by 200 view takes the
            // square branch with sizeFromDensity(200), while 200 by 150 uses screenSizeFor(200,
            // 150) and tn/.
            String imageUrl = new StringBuilder(DiscoverServer.images("/assets/")).append(square ? "sq/" : "tn/").append(ImageSizeHelper.sizeSuffixes.get(size)).append("/").append(ImageSizeHelper.qualitySuffixes.get(ImageSizeHelper.qualityFor(square))).append("/").append(article.identifier).append(ImageSizeHelper.webpSuffix()).toString();
            this.imageLoader.load(imageUrl, this.imageView);
        }
    }
}
