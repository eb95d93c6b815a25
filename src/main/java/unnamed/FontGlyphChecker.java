/*
 * Finds which languages in sampleChars have a sample character that renders exactly the same,
 * pixel for pixel, as one fixed reference character in the default typeface.
 * getRenderableLanguages sizes two alpha-only bitmaps from the font metrics and renders the
 * reference once. For each code/character pair it then re-renders the second bitmap through
 * renderSample and compares the raw bytes. Each buffer must stay paired with its own bitmap and
 * canvas.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FontGlyphChecker {
    /**
     * Flat list of pairs: an even index holds a language code and the next index holds its sample
     * character, so the length must stay even for the stride-2 loop.
     */
    private static final String[] sampleChars = new String[] {
        "as", "\u09f0",   //Assamese
        "az", "\u0259",   //Azerbaijani
        "bn", "\u0985",   //Bengali
        "gu", "\u0a85",   //Gujarati
        "kn", "\u0c85",   //Kannada
        "ks", "\u067e",   //Kashmiri
        "ml", "\u0d05",   //Malayalam
        "or", "\u0b05",   //Oriya
        "ta", "\u0b85",   //Tamil
        "te", "\u0c05",   //Telugu
        "hi", "\u0905",   //Hindi
        "pa", "\u0a05",   //Punjabi
        "mr", "\u0905",   //Marathi
        "ps", "\u069a",   //Pashto
        "hy", "\u0531",   //Armenian
        "si", "\u0d85",   //Sinhalese
        "lo", "\u0e81",   //Lao
        "ka", "\u10a0",   //Georgian
        "km", "\u1780",   //Khmer
        "am", "\u1200"    //Amharic
    };

    // Returns the codes of the languages whose sample character is drawn
    // exactly like the reference character.
    public static List getRenderableLanguages(Context context) {
        List languages = new ArrayList();
        TextPaint paint = new TextPaint();
        // -1 is opaque white (0xFFFFFFFF); only the alpha channel is kept in the ALPHA_8 bitmaps.
        paint.setColor(-1);
        paint.setTextSize(context.getResources().getDimension(R.dimen.default_font_size));
        paint.setTypeface(Typeface.DEFAULT);
        // The cell is one line tall and at least as wide as it is tall. Both bitmaps share this
        // size, so their buffers have equal length and can be compared byte for byte.
        int height = (int)Math.ceil(paint.getFontMetrics().bottom - paint.getFontMetrics().top);
        int width = (int)Math.ceil(Math.max(height, paint.measureText("A")));
        Bitmap.Config config = Bitmap.Config.ALPHA_8;
        Bitmap referenceBitmap = Bitmap.createBitmap(width, height, config);
        Bitmap currentBitmap = Bitmap.createBitmap(width, height, config);
        ByteBuffer referencePixels = ByteBuffer.allocate(BitmapUtils.getBitmapByteCount(referenceBitmap));
        ByteBuffer currentPixels = ByteBuffer.allocate(BitmapUtils.getBitmapByteCount(currentBitmap));
        Canvas referenceCanvas = new Canvas(referenceBitmap);
        Canvas currentCanvas = new Canvas(currentBitmap);

        // Reference: a character from a high Unicode plane.
        renderSample(referenceBitmap, referenceCanvas, referencePixels, paint, "\uD809\uDD4F");

        for (int i = 0; i < sampleChars.length; i += 2) {
            String code = sampleChars[i];
            renderSample(currentBitmap, currentCanvas, currentPixels, paint, sampleChars[i + 1]);

            // Identical pixels mean the sample looks the same as the reference.
            if (Arrays.equals(referencePixels.array(), currentPixels.array())) {
                languages.add(code);
            }
        }
        referenceBitmap.recycle();
        currentBitmap.recycle();
        return languages;
    }

    private static void renderSample(Bitmap bitmap, Canvas canvas,
        ByteBuffer buffer, TextPaint paint, String text) {

        // Mode SRC replaces every pixel with transparent, so nothing of the previous sample
        // remains. A baseline at -top places the font's top at row 0. The rewind is needed because
        // copyPixelsToBuffer writes from the buffer's current position and advances it, so a
        // second copy into the same buffer would start past its end.
        canvas.drawColor(0, PorterDuff.Mode.SRC);
        canvas.drawText(text, 0, -paint.getFontMetrics().top, paint);
        ((Buffer) buffer).rewind();
        bitmap.copyPixelsToBuffer(buffer);
    }
}
