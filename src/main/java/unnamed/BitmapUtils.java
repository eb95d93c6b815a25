/*
 * Static bitmap helpers. They decode a file at a reduced sample size, estimate a bitmap's byte
 * size, draw a View into a pooled BitmapRef and hand it to a callback, crop to a centred square
 * and scale, allocate while returning null on OutOfMemoryError, and draw an icon centred with
 * rounded corners. View capture goes captureViewTo → captureViewBitmap. That path draws through
 * the static scratchCanvas, which is shared by all callers and set back to null after each draw.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import java.util.concurrent.locks.ReentrantLock;

public final class BitmapUtils {
	private static final int[] decodeSize = new int[] { 0, 0 };
	private static final byte[] decodeBuffer = new byte[16 * 1024];
	private static final Options decodeOptions = new Options();
	private static final ReentrantLock decodeLock = new ReentrantLock();
	private static Canvas scratchCanvas;

	/**
	 * Returns the largest power of two for which both half-dimensions, divided by it, stay above
	 * the requested size, or 1 when the image already fits. Example: bounds 4000x3000 with a
	 * request of 1000x750 give halves 2000x1500. At 1, 2000>1000 and 1500>750, so the value
	 * doubles to 2. At 2, 1500/2=750 is not above 750, so the result is 2.
	 */
	private static int computeInSampleSize(Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and
			// keeps both
			// height and width larger than the requested height and width.
			while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
				inSampleSize <<= 1;
			}
		}

		return inSampleSize;
	}

	public static Bitmap decodeSampledFile(String filePath, int reqWidth, int reqHeight) {
		// First decode with inJustDecodeBounds=true to check dimensions
		Options options = new Options();
		// With inJustDecodeBounds set, the first decode only fills outWidth and outHeight, so the
		// file is read twice: once for its bounds and once for pixels at the computed sample size.
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;

		BitmapFactory.decodeFile(filePath, options);

		// Calculate inSampleSize
		options.inSampleSize = computeInSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		// Returns whatever BitmapFactory produces for the second pass, with RGB_565 requested as
		// the preferred config.
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * Multiplies width by height by the bytes per pixel for the three listed configs; any other
	 * config, or a null one, counts as one byte per pixel. Example: a 100x50 RGB_565 bitmap gives
	 * 100*50*2 = 10000.
	 */
	public static int getBitmapByteCount(Bitmap b) {
		int bytesPerPixel = -1;
		Bitmap.Config config = b.getConfig();
		if (config != null) {
			switch (config) {
			case ARGB_8888:
				bytesPerPixel = 4;
				break;
			case RGB_565:
				bytesPerPixel = 2;
				break;
			case ALPHA_8:
				bytesPerPixel = 1;
				break;
			default:
				break;
			}
		}

		if (bytesPerPixel > 0) {
			return b.getWidth() * b.getHeight() * bytesPerPixel;
		} else {
			return b.getWidth() * b.getHeight();
		}
	}

	/**
	 * The callback gets the wrapped bitmap only for the length of the call. Once it returns, the
	 * finally block decrements the wrapper's count and releases the BitmapRef. A failed capture
	 * leaves bitmapRef null, and that null is what is passed to fromBitmapRef.
	 */
	public static void captureViewTo(View view, ResultCallback callback) {
		CachableBitmap bitmap = null;
		BitmapRef bitmapRef = null;
		try {
			bitmapRef = captureViewBitmap(view);
			bitmap = CachableBitmap.fromBitmapRef(bitmapRef);
			callback.onResult(bitmap);
		} finally {
			if (bitmap != null) {
				bitmap.decrementRefCount();
			}
			if (bitmapRef != null) {
				bitmapRef.release();
			}
		}
	}

	/**
	 * Draws the view into a new RGB_565 BitmapRef the size of the view. Returns null when obtain
	 * gives null or when drawing throws NullPointerException, IllegalArgumentException or
	 * OutOfMemoryError.
	 */
	private static BitmapRef captureViewBitmap(View view) {
		BitmapRef result = null;
		View verticalScrollbarView = null;

		BitmapRef bitmapRef = null;
		try {
			bitmapRef = BitmapRef.obtain(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565, -1);
			if (bitmapRef == null) {
				return result;
			}

			// If suppressScrollBars returns a view, the finally block re-enables its vertical
			// scroll bar whether or not the draw succeeded.
			verticalScrollbarView = ViewUtils.suppressScrollBars(view);
			scratchCanvas = new Canvas(bitmapRef.bitmap);
			view.draw(scratchCanvas);
			result = bitmapRef;
		} catch (NullPointerException e) { // will return null
		} catch (IllegalArgumentException e) { // will return null
		} catch (OutOfMemoryError e) { // will return null
		} finally {
			if (verticalScrollbarView != null) {
				verticalScrollbarView.setVerticalScrollBarEnabled(true);
			}

			// Cleared after every attempt so the static canvas stops referring to the bitmap.
			scratchCanvas = null;
		}

		// When an exception is caught after obtain, result is still null, so the buffer obtained
		// here is released before null is returned.
		if (result != bitmapRef && bitmapRef != null) {
			bitmapRef.release();
		}
		return result;
	}

	/**
	 * An aspect within 15% of square is scaled straight to width x height; for example, 110x100
	 * gives 0.10. Any other shape first has a centred square cut out, with its side equal to the
	 * shorter edge. That square is scaled, and the intermediate bitmap is recycled even if scaling
	 * throws.
	 */
	public static Bitmap cropAndScale(Bitmap original, int width, int height) {
		Bitmap result = null;

		boolean isOriginalSquare = Math.abs((float) original.getWidth() / original.getHeight() - 1.0f) < 0.15f;
		if (isOriginalSquare == true) {
			result = Bitmap.createScaledBitmap(original, width, height, true);
		} else {
			final int originalWidth = original.getWidth();
			final int originalHeight = original.getHeight();
			Bitmap croppedBitmap;
			final int diff = originalHeight - originalWidth;
			if (diff == 0) {
				croppedBitmap = null;
			} else if (diff > 0) { // original is portrait
				// Example: a 600x1000 original gives diff 400, so the 600x600 square starts 200
				// pixels from the top.
				croppedBitmap = Bitmap.createBitmap(original, 0, diff / 2, originalWidth, originalWidth);
			} else { // original is landscape
				// Example: a 1000x600 original gives diff -400, so the 600x600 square starts 200
				// pixels from the left.
				croppedBitmap = Bitmap.createBitmap(original, -diff / 2, 0, originalHeight, originalHeight);
			}

			if (croppedBitmap != null) {
				try {
					result = Bitmap.createScaledBitmap(croppedBitmap, width, height, true);
				} finally {
					croppedBitmap.recycle();
				}
			}
		}
		return result;
	}

	/**
	 * Returns null instead of letting OutOfMemoryError propagate, so callers check the result.
	 */
	public static Bitmap createBitmapSafe(int width, int height, Bitmap.Config config) {
		Bitmap result = null;
		try {
			result = Bitmap.createBitmap(width, height, config);
		} catch (OutOfMemoryError e) {
		} // returns null
		return result;
	}

	public static Bitmap createBitmapFromPixelsSafe(int[] pixels, int width, int height, Bitmap.Config config) {
		Bitmap result = null;
		try {
			result = Bitmap.createBitmap(pixels, width, height, config);
		} catch (OutOfMemoryError e) {
		} // returns null
		return result;
	}

	/**
	 * Draws an icon centred on a width x height bitmap filled with backgroundColor (0 leaves it
	 * transparent). A larger icon is scaled down to fit, keeping its aspect ratio, and its corners
	 * are rounded by cornerRadius. Returns null when memory runs out.
	 */
	public static Bitmap createScaledIcon(float cornerRadius, int backgroundColor, Bitmap icon, int width, int height) {
		Bitmap result = createBitmapSafe(width, height, Bitmap.Config.ARGB_8888);
		if (result == null) {
			return null;
		}
		Canvas canvas = new Canvas(result);
		canvas.drawColor(backgroundColor);
		// The scale is capped at 1, so a smaller icon keeps its size and a larger one shrinks to
		// fit. Example: a 200x100 icon in 100x100 gets min(1, 0.5, 1) = 0.5, giving a 100x50
		// target from (0,25) to (100,75).
		float scale = Math.min(1.0f, Math.min((float) width / icon.getWidth(), (float) height / icon.getHeight()));
		float iconWidth = icon.getWidth() * scale;
		float iconHeight = icon.getHeight() * scale;
		RectF target = new RectF((width - iconWidth) / 2, (height - iconHeight) / 2,
				(width + iconWidth) / 2, (height + iconHeight) / 2);
		Matrix matrix = new Matrix();
		// Maps the icon's own bounds onto target so the shader samples a scaled icon. Drawing a
		// rounded rectangle with that shader clips the icon to the rounded corners.
		matrix.setRectToRect(new RectF(0, 0, icon.getWidth(), icon.getHeight()), target, Matrix.ScaleToFit.FILL);
		BitmapShader shader = new BitmapShader(icon, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		paint.setShader(shader);
		canvas.drawRoundRect(target, cornerRadius, cornerRadius, paint);
		return result;
	}
}
