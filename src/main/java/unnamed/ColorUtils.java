/*
 * Replaces the alpha byte of an ARGB color int after checking that alpha lies in 0..255.
 */
package unnamed;

public final class ColorUtils {

    private static final ThreadLocal threadLocalBuffer = new ThreadLocal();
    public static int withAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }

        // The low 24 bits keep RGB; e.g. color 0x80FF0000 with alpha 255 gives 0xFFFF0000.
        return color & 16777215 | alpha << 24;
    }
}
