/*
 * Renderer interface for drawing and texture management. BitmapTexture relies on createTexture,
 * updateTexture, deleteTexture and isTextureReady, and divides the bitmap size by getTextureSize
 * for width and by getTextureOffset for height to get its scale factors.
 */
package unnamed;

import javax.microedition.khronos.opengles.GL10;

public interface TextureRenderer {
    TextureHandle createTexture(CachableBitmap bitmap);

    void deleteTexture(TextureHandle textureHandle);

    void drawTexture(float f, float f2, float f3, float f4, int i, float f5, float f6, float f7);

    void drawBackground(float f, float f2, float f3, float f4, double d, int i, int i2, int i3, int i4, int i5, int i6);

    void drawCard(float f, float f2, int i, float f3, float f4, float f5, float f6, float f7, float f8);

    void flush();

    int getTextureOffset(int i);

    int getTextureSize(int i);

    void init();

    boolean isTextureReady(TextureHandle textureHandle);

    void onPause();

    void onResume();

    void onSurfaceCreated();

    void updateTexture(TextureHandle textureHandle, CachableBitmap cachableBitmap);

    void bindGl(GL10 gl);
}
