/*
 * Renders a text placeholder for a site icon: a filled, optionally rounded rectangle showing
 * either the site's main name in white or, when that does not fit, the name's uppercase first
 * letter. The constructor does all measuring once: it picks a font from a generator seeded by the
 * name, shrinks the text size until the name fits, and builds a StaticLayout. For the full-name
 * case it also places the prefix and suffix with getTitleOffset and getSubtitleOffset. drawContent
 * only paints from these stored results, and draw paints a preset bitmap instead when one is
 * assigned. One subtitle paint serves both prefix and suffix.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AvatarDrawable {

    private static final String[] FONT_FAMILIES = { "sans-serif", "sans-serif-light",
            "sans-serif-condensed" };

    /**
     * Static, so it is shared by every instance and recolored at the start of each drawContent
     * call.
     */
    private static final Paint fillPaint = new Paint(
            Paint.ANTI_ALIAS_FLAG);
    /**
     * When set, draw copies it at the origin instead of painting the rectangle and text.
     */
    public Bitmap bitmap;
    private final TextPaint textPaint = new TextPaint(
            Paint.ANTI_ALIAS_FLAG);
    private final TextPaint subtitlePaint = new TextPaint(
            Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Filled with the suffix's text bounds; drawContent uses its height to put the suffix baseline
     * below the title.
     */
    private final Rect textBounds = new Rect();
    private final int color;
    private final NameParts name;
    public final int width;
    public final int height;
    private final float cornerRadius;
    /**
     * Pixel width of the full name at the size the fitting loop settled on; drawContent derives
     * the title's left edge from it.
     */
    private float titleWidth;
    private final StaticLayout layout;
    /**
     * This and titlePosition stay null unless the full name is shown and the suffix or prefix is
     * non-empty; drawContent skips whichever is null.
     */
    private PointF subtitlePosition;
    private PointF titlePosition;

    /**
     * Creates a new placeholder drawable. {@code width} and {@code height} are in pixels.
     */
    public AvatarDrawable(Context context, int width, int height, float cornerRadiusInPx, int color,
            NameParts nameText){
        float scale = context.getResources().getDisplayMetrics().density;
        // Seeded by the name's hash, so the same name always gets the same font family and weight.
        Random fontRandom = new Random(nameText.name.hashCode());
        String font = FONT_FAMILIES[fontRandom.nextInt(FONT_FAMILIES.length)];
        Typeface typeface = Typeface.create(font, fontRandom.nextBoolean()
                ? Typeface.BOLD : Typeface.NORMAL);
        this.color = color;
        this.name = nameText;
        this.width = width;
        this.height = height;
        this.cornerRadius = cornerRadiusInPx;
        textPaint.setColor(0xffffffff);
        textPaint.setTypeface(typeface);
        subtitlePaint.setColor(0xffffffff);
        subtitlePaint.setTypeface(typeface);
        subtitlePaint.setTextSize(8f * scale);

        int minTextSize = (int) (11f * scale);
        int maxTextSize = (int) (25f * scale);
        // The name must end up narrower than the width less 10 dp.
        int maxTextWidth = width - (int) (10f * scale);
        // Steps down one pixel at a time and stops when the name fits or the next step would not
        // stay above the minimum. With density 2 the size runs from 50 and never goes below 23,
        // because the loop breaks once textSize - 1 > 22 fails.
        for(int textSize = maxTextSize; ; textSize--) {
            textPaint.setTextSize(textSize);
            titleWidth = textPaint.measureText(nameText.name);
            if(titleWidth >= maxTextWidth && textSize - 1 > minTextSize) continue;
            break;
        }

        StaticLayout textLayout = new StaticLayout(nameText.name, textPaint, width,
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, true);

        final float minVisibleHeight = 35 * scale;
        disableTextLayout:
        {
            // Falls back to the initial when the name wraps onto more lines, is still too wide at
            // the smallest size, the drawable is under 35 dp tall, or the screen is reported
            // small.
            if(textLayout.getLineCount() != 1
                    || textLayout.getLineWidth(0) > maxTextWidth
                    || height < minVisibleHeight
                    || AndroidUtils.isSmallScreen())
                break disableTextLayout;

            layout = textLayout;
            if(!TextUtils.isEmpty(this.name.suffix)) {
                float subtitleWidth = subtitlePaint.measureText(nameText.suffix);
                // The offset is relative to the title's right edge; textBounds is filled here for
                // drawContent's vertical placement.
                subtitlePosition = getSubtitleOffset(nameText.name, textPaint, subtitleWidth);
                subtitlePaint.getTextBounds(this.name.suffix, 0, this.name.suffix.length(), textBounds);
            }

            if(!TextUtils.isEmpty(this.name.prefix)) {
                float prefixWidth = subtitlePaint.measureText(nameText.prefix);
                titlePosition = getTitleOffset(nameText.name, textPaint, prefixWidth);
            }

            // Returns early so the initial layout below is built only in the fallback case; layout
            // is final, so each path assigns it exactly once.
            return;
        }

        // An empty name gives an empty initial; uppercasing follows the default locale.
        String initial = nameText.name.length() > 0
                ? nameText.name.substring(0, 1).toUpperCase(Locale.getDefault())
                : "";

        // Same object as textPaint, so the typeface and size set here also change textPaint.
        TextPaint initialPaint = textPaint;
        initialPaint.setTypeface(Typeface.DEFAULT);
        // The initial is sized to 60% of the height, e.g. 60 px for a 100 px tall drawable.
        initialPaint.setTextSize(0.6f * height);
        layout = new StaticLayout(initial, initialPaint, width,
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, true);

    }

    public final void draw(Canvas canvas) {
        // The clip keeps a large initial or an offset prefix or suffix from painting outside width
        // by height.
        if(bitmap == null) {
            canvas.save();
            canvas.clipRect(0, 0, width, height);
            drawContent(canvas);
            canvas.restore();
        } else {
            canvas.drawBitmap(bitmap, 0f, 0f, null);
        }
    }

    public final void drawContent(Canvas canvas) {
        fillPaint.setColor(color);
        if (cornerRadius > 0f) {
            bounds.set(0f, 0f, width, height);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
        } else {
            canvas.drawRect(0f, 0f, width, height, fillPaint);
        }
        canvas.save();
        // calculate y to maintain the text vertically centered
        float y = (height - layout.getHeight()) / 2;
        // textBottom is the bottom edge of the centered text block and is the reference for the suffix.
        float textBottom = height - y;

        // Left edge of the centered title, so width - x is its right edge: width 120 and
        // titleWidth 80 give x 20 and a right edge at 100.
        float x = (width - titleWidth) / 2.0f;
        // y comes from integer division of two ints, so height 100 and a 45 px layout give 27, not
        // 27.5.
        canvas.translate(0f, y);
        layout.draw(canvas);
        canvas.restore();

        if(subtitlePosition != null) {
            // Starts at the title's right edge plus the negative x offset; the baseline is one
            // suffix height below the text block's bottom, raised by the y offset.
            canvas.drawText(
                    name.suffix, width - x + subtitlePosition.x, textBottom + textBounds.height() + subtitlePosition.y, subtitlePaint);
        }

        if(titlePosition != null) {
            // Starts x offset past the title's left edge, with its baseline y offset below the top
            // of the text block.
            canvas.drawText(name.prefix, titlePosition.x + x, y + titlePosition.y, subtitlePaint);
        }

    }

    /**
     * True when the characters in [start, end) are at least minWidth pixels wide.
     */
    private static boolean measuresAtLeast(float minWidth, TextPaint tp, String text, int start, int end) {
        float w = tp.measureText(text, start, end);
        return w >= minWidth;
    }

    /**
     * Returns the start of every character of text that appears in mask, in order, or null rather
     * than an empty list when none match. mask goes inside a regex character class, so "0-9" acts
     * as a digit range.
     */
    private static ArrayList findIndices(String text, String mask) {
        Matcher m = Pattern.compile(String.format("[%s]", mask)).matcher(text);
        ArrayList indices = null;
        if (m.find()) {
            indices = new ArrayList();

            do {
                indices.add(m.start());
            } while (m.find());
        }

        return indices;
    }

    /**
     * Finds a gap after a descender (p g j y q) wide enough for the suffix (suffixWidth), so the
     * suffix can sit under the title without hitting a tail. x is measured from the title's right
     * edge, and y raises the suffix by the descent. Gaps are scanned right to left.
     */
    private static PointF getSubtitleOffset(String text, TextPaint textPaint, float suffixWidth) {
        float descent = textPaint.getFontMetrics().descent;
        ArrayList indices = findIndices(text, "pgjyq");
        PointF offset;
        if (indices == null) {
            offset = new PointF(-suffixWidth, -descent);
            return offset;
        } else {
            int end = text.length();

            // Walks descenders from the last one; end marks the right limit of the current gap,
            // and a descender directly before end has no gap after it and is skipped.
            for(int i = indices.size() - 1; i >= 0; --i) {
                Integer index = (Integer)indices.get(i);
                if (index + 1 != end) {
                    float trimChange = 0.0F;
                    if (text.charAt(index) == 'p') {
                        trimChange = textPaint.measureText("i");
                    }

                    // Incrementing end and clamping it to the length lets the first gap run to the
                    // text's end and later gaps include the previous descender; in "apple" the
                    // first check measures "le".
                    ++end;
                    boolean matchRequired = measuresAtLeast(suffixWidth, textPaint, text, index + 1, Math.min(end, text.length()));
                    if (matchRequired) {
                        // x is minus the width from just after the descender to the end of the
                        // text, so the suffix starts right after the descender; a 'p' moves it
                        // further left by the width of "i".
                        return new PointF(-textPaint.measureText(text, index + 1, text.length()) - trimChange, -descent);
                    }

                    end = index;
                }
            }

            // No gap fits. If the first descender is at index 0, or the text before it is narrower
            // than suffixWidth, the suffix ends at the title's right edge with no raise.
            Integer first = (Integer)indices.get(0);
            // In "apple", with "le" too narrow, the descender at 1 is skipped as adjacent to the
            // one at 2, so this checks whether "a" is as wide as the suffix.
            if (first == 0 || !measuresAtLeast(suffixWidth, textPaint, text, 0, first)) {
                return new PointF(-suffixWidth, 0.0F);
            }

            // Otherwise the suffix ends where the first descender starts, raised by the descent.
            return new PointF(-textPaint.measureText(text, first, text.length()) - suffixWidth, -descent);
        }
    }

    /**
     * Finds a gap between ascenders or digits wide enough for the prefix (prefixWidth) above the
     * title. The y offset is ascent minus x-height, which puts the prefix's baseline at the top of
     * the lowercase letters. Gaps are scanned left to right.
     */
    private static PointF getTitleOffset(String text, TextPaint textPaint, float prefixWidth) {
        Rect tmpRect = new Rect();
        textPaint.getTextBounds("x", 0, 1, tmpRect);
        // ascent is negative, so this is the distance from the top of the line to the baseline
        // minus the height of "x".
        float yOffset = -textPaint.getFontMetrics().ascent - tmpRect.height();
        ArrayList indices = findIndices(text, "dbhkfijlt0-9");
        PointF offset;
        if (indices == null) {
            offset = new PointF(0.0F, yOffset);
            return offset;
        } else {
            // The text length is added as a last boundary so the gap after the final ascender is
            // also checked.
            indices.add(text.length());
            int start = -1;

            PointF fallbackOffset;
            // start holds the previous boundary, -1 before the first; the update step resets it to
            // the current index after each pass, which undoes the ++start below.
            for(int i = 0; i < indices.size(); start = (Integer) indices.get(i++)) {
                int end = (Integer)indices.get(i);
                // Skips neighbouring boundaries with no characters between them.
                if (end - 1 != start) {
                    float trimChange = 0.0F;
                    if (end < text.length() && text.charAt(end) == 'd') {
                        trimChange = textPaint.measureText("i");
                    }

                    ++start;
                    // For "google", the ascender 'l' at 4 and the end boundary 6 give the gaps
                    // "goog" and then "e".
                    boolean match = measuresAtLeast(prefixWidth, textPaint, text, start, end);
                    if (match) {
                        // x puts the prefix's right end at the boundary, clamped at 0, and moves
                        // it right by the width of "i" when the boundary is a 'd'; for "goog" the
                        // prefix ends where 'l' begins.
                        return new PointF(Math.max(0.0F, textPaint.measureText(text, 0, end) - prefixWidth + trimChange), yOffset);
                    }
                }
            }

            // No gap fits: x is 0 and y uses the full title's bounds height in place of the
            // x-height.
            textPaint.getTextBounds(text, 0, text.length(), tmpRect);
            fallbackOffset = new PointF(0.0F, -textPaint.getFontMetrics().ascent - tmpRect.height());
            return fallbackOffset;
        }
    }

}
