/*
 * One-shot size handler for a card's image view: it first detaches itself so later size changes do
 * not fire it again, then stores the size, updates the image size and loads the image.
 */
package unnamed;

final class ViewSizeCallback implements SizeCallback {
    final CardViewHolder owner;

    private ViewSizeCallback(CardViewHolder holder) {
        this.owner = holder;
    }

    ViewSizeCallback(CardViewHolder holder, byte unused) {
        this(holder);
    }

    @Override
    public final void onSizeChanged(int width, int height) {
        this.owner.sizeNotifyingImage.sizeListener = null;
        this.owner.imageWidth = width;
        this.owner.imageHeight = height;
        this.owner.updateImageSize();
        this.owner.loadImage();
    }
}
