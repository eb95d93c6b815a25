/*
 * Uploads tab images as GL textures through native calls and tracks the handles it creates.
 * createTexture and updateTexture pass either a cached scaled frame or a bitmap to the native
 * uploader, and wrap each new texture id in an IndexedSelectable kept in activeTextures.
 * deleteTexture only moves a handle into recycledTextures. The native deletes run later in
 * deleteRecycledTextures, which onPause and onResume call. bindGl clears both lists and sets
 * textureNpotSupported, which getTextureSize and getTextureOffset use to choose between the raw
 * size and IoUtils.nextPowerOfTwo.
 */
package com.opera.android.tabui;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

import unnamed.CachableBitmap;
import unnamed.IoUtils;
import unnamed.ImageFrame;
import unnamed.IndexedSelectable;
import unnamed.TextureRenderer;
import unnamed.TextureHandle;
import unnamed.BitmapRef;
import unnamed.RenderThread;
import unnamed.ClassRetention;

@ClassRetention
public class MiniTextureManager implements TextureRenderer {
    /**
     * Handles returned by createTexture that have not yet been passed to deleteTexture. Every
     * method that changes this list is synchronized or is called from one.
     */
    private final ArrayList activeTextures = new ArrayList();
    private Thread renderThread;
    /**
     * Handles whose native texture is still alive after deleteTexture. deleteRecycledTextures
     * empties the list after deleting them natively; bindGl empties it without any native delete.
     */
    private final ArrayList recycledTextures = new ArrayList();
    /**
     * Stays false until bindGl runs, so sizes asked for before that are always passed through
     * nextPowerOfTwo.
     */
    private boolean textureNpotSupported;

    private static native void nativeDeleteTexture(int i);

    public static native void nativeDrawAAQuad(float f, float f2, float f3, float f4, int i, float f5, float f6, float f7, float f8);

    public static native void nativeDrawBg(float f, float f2, float f3, float f4, double d, int i, int i2, int i3, int i4, int i5, int i6);

    public static native void nativeDrawQuad(float f, float f2, float f3, float f4, float f5, float f6, int i, float f7, float f8, float f9);

    private static native int nativeUploadTextureJ(int i, int i2, int i3, Bitmap bitmap);

    private static native int nativeUploadTextureN(int i, int i2, int i3, long j);

    @Override // unnamed.TextureRenderer
    public final synchronized boolean isTextureReady(TextureHandle textureHandle) {
        // Null-safe, so deleteTexture can pass any handle here, including null.
        return textureHandle != null && textureHandle.isValid();
    }

    public MiniTextureManager() {
    }

    @Override // unnamed.TextureRenderer
    public final synchronized TextureHandle createTexture(CachableBitmap loadResult) {
        IndexedSelectable indexedSelectable;
        // The width is sized by getTextureSize and the height by getTextureOffset; when
        // non-power-of-two textures are supported both pass through unchanged, so 300 x 200 stays
        // 300 x 200. Id 0 is passed here, while updateTexture passes the handle's own id.
        int textureId = uploadTextureFromSource(0, getTextureSize(loadResult.getWidth()), getTextureOffset(loadResult.getHeight()), loadResult);
        // A 0 result gives no handle: null is returned and nothing is tracked, so callers must
        // check for null.
        if (textureId == 0) {
            indexedSelectable = null;
        } else {
            indexedSelectable = new IndexedSelectable(textureId);
            this.activeTextures.add(indexedSelectable);
        }
        return indexedSelectable;
    }

    @Override // unnamed.TextureRenderer
    public final synchronized void updateTexture(TextureHandle textureHandle, CachableBitmap loadResult) {
        // Reuses the existing id and leaves both lists as they are; the handle must be non-null
        // because getId is called on it.
        uploadTextureFromSource(textureHandle.getId(), getTextureSize(loadResult.getWidth()), getTextureOffset(loadResult.getHeight()), loadResult);
    }

    @Override // unnamed.TextureRenderer
    public final synchronized void deleteTexture(TextureHandle textureHandle) {
        IndexedSelectable indexedSelectable;
        // Only valid handles move; null or invalid handles are ignored. The native texture
        // survives until deleteRecycledTextures runs.
        if (isTextureReady(textureHandle)) {
            indexedSelectable = (IndexedSelectable) textureHandle;
            indexedSelectable.selected = false;
            this.activeTextures.remove(indexedSelectable);
        } else {
            indexedSelectable = null;
        }
        if (indexedSelectable != null) {
            this.recycledTextures.add(indexedSelectable);
        }
    }

    private synchronized void deleteRecycledTextures() {
        if (!this.recycledTextures.isEmpty()) {
            Iterator it = this.recycledTextures.iterator();
            while (it.hasNext()) {
                IndexedSelectable indexedSelectable = (IndexedSelectable) it.next();
                int id = indexedSelectable.index;
                // Checked before every native delete, because the GL calls need the thread that
                // RenderThread.check expects.
                RenderThread.check();
                nativeDeleteTexture(id);
                indexedSelectable.selected = false;
            }
            this.recycledTextures.clear();
        }
    }

    /**
     * Clears each handle's selected flag and empties the list without deleting anything natively;
     * bindGl uses it to drop every tracked id at once.
     */
    private static void clearTextureFlags(ArrayList arrayList) {
        if (!arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((IndexedSelectable) it.next()).selected = false;
            }
            arrayList.clear();
        }
    }

    @Override // unnamed.TextureRenderer
    public final synchronized void init() {
    }

    @Override // unnamed.TextureRenderer
    public final synchronized void bindGl(GL10 gl) {
        boolean npotSupported = false;
        // The thread that binds GL is recorded before the tracked handles are dropped.
        this.renderThread = Thread.currentThread();
        clearTextureFlags(this.activeTextures);
        clearTextureFlags(this.recycledTextures);
        String vendor = gl.glGetString(7936);
        String renderer = gl.glGetString(7937);
        // Qualcomm Adreno 205 is treated as lacking non-power-of-two texture support.
        if (!TextUtils.equals(vendor, "Qualcomm") || !TextUtils.equals(renderer, "Adreno 205")) {
            // The extension string is split on spaces, and the first match among the three
            // accepted names ends the scan with support set to true.
            String[] extensions = gl.glGetString(7939).split(" ");
            int count = extensions.length;
            int i = 0;
            while (true) {
                if (i >= count) {
                    break;
                }
                String extension = extensions[i];
                if (extension.equals("GL_OES_texture_npot") || extension.equals("GL_APPLE_texture_2D_limited_npot") || extension.equals("GL_ARB_texture_non_power_of_two")) {
                    npotSupported = true;
                    break;
                }
                i++;
            }
        } else {
            npotSupported = false;
        }
        this.textureNpotSupported = npotSupported;
    }

    @Override // unnamed.TextureRenderer
    public final synchronized void flush() {
    }

    @Override // unnamed.TextureRenderer
    public final synchronized void onSurfaceCreated() {
    }

    @Override // unnamed.TextureRenderer
    public final void onPause() {
        // Not synchronized itself, but deleteRecycledTextures takes the instance lock.
        deleteRecycledTextures();
    }

    @Override // unnamed.TextureRenderer
    public final void onResume() {
        deleteRecycledTextures();
    }

    @Override // unnamed.TextureRenderer
    public final int getTextureSize(int size) {
        return this.textureNpotSupported ? size : IoUtils.nextPowerOfTwo(size);
    }

    @Override // unnamed.TextureRenderer
    public final int getTextureOffset(int size) {
        return this.textureNpotSupported ? size : IoUtils.nextPowerOfTwo(size);
    }

    @Override // unnamed.TextureRenderer
    public final void drawCard(float f, float f2, int i, float f3, float f4, float f5, float f6, float f7, float f8) {
        nativeDrawAAQuad(f, f2, f3, f4, i, f5, f6, f7, f8);
    }

    @Override // unnamed.TextureRenderer
    public final void drawTexture(float f, float f2, float f3, float f4, int i, float f5, float f6, float f7) {
        // The two parameters between the texture id and f7 are always 1.0f here.
        nativeDrawQuad(f, f2, f3, f4, f5, f6, i, 1.0f, 1.0f, f7);
    }

    @Override // unnamed.TextureRenderer
    public final void drawBackground(float f, float f2, float f3, float f4, double d, int i, int i2, int i3, int i4, int i5, int i6) {
        nativeDrawBg(f, f2, f3, f4, d, i, i2, i3, i4, i5, i6);
    }

    private static int uploadTextureFromSource(int textureId, int width, int height, CachableBitmap loadResult) {
        // Called before any upload, so both upload paths require the render thread.
        RenderThread.check();
        ImageFrame imageFrame = loadResult.cachedScaled;
        // A cached scaled frame is uploaded natively, keyed by its timestamp. Otherwise the bitmap
        // path is used with the stored bitmap reference, and 0 is returned when there is none.
        if (imageFrame != null) {
            return nativeUploadTextureN(textureId, width, height, imageFrame.getTimestamp());
        }
        BitmapRef screenshotBitmap;
        if (loadResult.bitmapRef != null) {
            screenshotBitmap = loadResult.bitmapRef;
        } else if (loadResult.cachedScaled == null) {
            return 0;
        } else {
            loadResult.bitmapRef = loadResult.cachedScaled.getPixels();
            screenshotBitmap = loadResult.bitmapRef;
        }
        // Reached with a non-null bitmapRef, whose bitmap is handed to the Java-bitmap upload
        // path.
        return nativeUploadTextureJ(textureId, width, height, screenshotBitmap.bitmap);
    }
}
