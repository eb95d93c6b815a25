/*
 * Cache key for an image named by resource id or file path, plus sample size and target
 * dimensions. For a path it also records the file's modification time at construction, and that
 * time feeds the hash. matches reads the time again, so a key whose file changed on disk stops
 * matching.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;

public class ImageCacheKey implements LegacyInterface {
    private final File file;
    private final long lastModified;
    private final String path;
    private final int resourceId;
    private final int sampleSize;
    private final int height;
    private final int width;

    public static String getPath(ImageCacheKey instance) {
        return instance.path;
    }

    public static int getResourceId(ImageCacheKey instance) {
        return instance.resourceId;
    }

    public static File getFile(ImageCacheKey instance) {
        return instance.file;
    }

    public static int getSampleSize(ImageCacheKey instance) {
        return instance.sampleSize;
    }

    public static int getWidth(ImageCacheKey instance) {
        return instance.width;
    }

    public static int getHeight(ImageCacheKey instance) {
        return instance.height;
    }

    public ImageCacheKey(int resourceId, String path, int sampleSize, int width, int height) {
        this.resourceId = resourceId;
        this.path = path;
        // A null or empty path means no file. The stored time stays 0, and matches then compares
        // against 0.
        if (TextUtils.isEmpty(path)) {
            this.file = null;
            this.lastModified = 0;
        } else {
            this.file = new File(path);
            this.lastModified = this.file.lastModified();
        }
        this.sampleSize = sampleSize;
        this.width = width;
        this.height = height;
    }

    @Override
    public int hashCode() {
        int hash;
        // Path keys hash the path and resource keys use the id. Both 32-bit halves of lastModified
        // are then folded in.
        if (this.path == null) {
            hash = this.resourceId;
        } else {
            hash = this.path.hashCode();
        }
        return (((((hash * 31 + (int) this.lastModified) * 31 + (int) (this.lastModified >> 32)) * 31 + this.sampleSize) * 31 + this.width) * 31) + this.height;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ImageCacheKey)) {
            return false;
        }
        ImageCacheKey cacheKey = ImageCacheKey.class.cast(obj);
        // Compares the other key's fields with this key's fields, but only this key's file is
        // checked for a changed timestamp. The other key's stored lastModified is not compared.
        return matches(cacheKey.resourceId, cacheKey.path, cacheKey.sampleSize, cacheKey.width, cacheKey.height);
    }

    public final boolean matches(int resourceId, String path, int sampleSize, int width, int height) {
        // Path equality is null-safe: two nulls match, while one null and one non-null do not.
        if ((this.resourceId == resourceId && (this.path == null && path == null || (this.path != null && this.path.equals(path))) && this.sampleSize == sampleSize && this.width == width && this.height == height ? 1 : 0) != 0) {
            // A changed file on disk makes the key stale.
            long lastModified = this.file != null ? this.file.lastModified() : 0;
            if ((lastModified != this.lastModified ? 1 : 0) == 0) {
                return true;
            }
        }
        return false;
    }
}
