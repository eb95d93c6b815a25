/*
 * Keeps a reference-counted bitmap and lazily turns it into a renderer texture. setBitmap swaps
 * the bitmap and marks it for upload, and the next getTextureId call creates or updates the
 * texture and recomputes the scale factors. Every method is synchronized, so the bitmap, handle
 * and flag change together.
 */
package unnamed;

public final class BitmapTexture {
    private static final NameHolder log = new NameHolder("TextureBitmap texture gen/upload");
    private CachableBitmap bitmap;
    private TextureHandle handle;
    private final TextureRenderer renderer;
    private float scaleX;
    private float scaleY;
    /**
     * Set when setBitmap attaches a new bitmap and cleared once getTextureId has passed it to the
     * renderer, so true means the bitmap still waits for upload.
     */
    private boolean uploaded;

    public BitmapTexture(TextureRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Drops this object's bitmap reference before asking the renderer to delete the texture; the
     * handle is then cleared, so the next getTextureId creates a new texture.
     */
    public final synchronized void release() {
        setBitmap(null);
        this.renderer.deleteTexture(this.handle);
        this.handle = null;
    }

    /**
     * Drops the bitmap only once getTextureId has consumed it; a bitmap still waiting for upload
     * is kept.
     */
    public final synchronized void releaseUnused() {
        if (this.bitmap != null && !this.uploaded) {
            setBitmap(null);
        }
    }

    /**
     * Passing the current bitmap again does nothing, so its reference count is not raised twice;
     * otherwise the old bitmap loses a reference and the new one gains one.
     */
    public final synchronized void setBitmap(CachableBitmap bitmap) {
        if (this.bitmap != bitmap) {
            if (this.bitmap != null) {
                this.bitmap.decrementRefCount();
            }
            this.bitmap = bitmap;
            if (this.bitmap != null) {
                this.bitmap.incrementRefCount();
                this.uploaded = true;
            }
        }
    }

    public final synchronized CachableBitmap getBitmap() {
        return this.bitmap;
    }

    public final synchronized int getTextureId() {
        // Uploads when a new bitmap waits or the handle is not ready, as long as a bitmap exists;
        // an existing ready handle is updated in place instead of being created again.
        if ((this.uploaded || !this.renderer.isTextureReady(this.handle)) && this.bitmap != null) {
            this.uploaded = false;
            NameHolder nameHolder = log;
            if (this.renderer.isTextureReady(this.handle)) {
                this.renderer.updateTexture(this.handle, this.bitmap);
            } else {
                this.handle = this.renderer.createTexture(this.bitmap);
            }
            nameHolder = log;
            int width = this.bitmap.getWidth();
            int height = this.bitmap.getHeight();
            // The scale is the bitmap's share of the renderer's size; for example, if
            // getTextureSize(100) returns 128, scaleX is 100 / 128 = 0.78125.
            this.scaleX = ((float) width) / ((float) this.renderer.getTextureSize(width));
            this.scaleY = ((float) height) / ((float) this.renderer.getTextureOffset(height));
        }
        // Gives 0 when no ready texture exists, such as when no bitmap was ever set.
        if (this.renderer.isTextureReady(this.handle)) {
            return this.handle.getId();
        }
        return 0;
    }

    public final synchronized float getScaleX() {
        return this.scaleX;
    }

    public final synchronized float getScaleY() {
        return this.scaleY;
    }

    public final synchronized int getBitmapWidth() {
        return this.bitmap != null ? this.bitmap.getWidth() : 0;
    }

    public final synchronized int getBitmapHeight() {
        return this.bitmap != null ? this.bitmap.getHeight() : 0;
    }
}
