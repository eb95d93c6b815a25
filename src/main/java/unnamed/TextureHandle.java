/*
 * Identifies a renderer texture; BitmapTexture returns getId when the renderer reports the handle
 * ready.
 */
package unnamed;

public interface TextureHandle {
    int getId();

    boolean isValid();
}
