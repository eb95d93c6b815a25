package unnamed;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.io.File;
import java.io.IOException;

/**
 * Utility functions for Camera image processing.
 */
public class CameraImageUtils {
	/**
	 * One Point shared by all callers, so it is not safe to use from several threads at once.
	 */
	private static final Point scratchPoint = new Point();

	/**
	 * Every image file lives in the mini_images folder under the app cache directory.
	 */
	private static File getCacheDirectory() {
		File cacheDir = AppServices.getAppContext().getCacheDir();
		File imageCache = new File(cacheDir, "mini_images");
		FileUtils2.isWritableFile(imageCache);
		return imageCache;
	}

	/** Deletes temporary camera images from the image cache in the background. */
	public static void clearCachedImages() {
		// Runs on a background task, so files may still exist when this returns.
		File imageCache = getCacheDirectory();
		(new ClearCacheTask((byte) 0)).execute(new File[] { imageCache });
	}

	/** Create a temporary writable image file. */
	public static File createTempImageFile() throws IOException {
		// The tmp-cam- prefix must match the one ClearCacheTask looks for, or these files are
		// never cleared.
		File cacheDir = getCacheDirectory();
		// Tack "-cam-" on the prefix to make it easier to find abandoned temp files
		File tmp = File.createTempFile("tmp-cam-", ".jpg", cacheDir);
		return tmp;
	}

	/**
	 * Saves compressed image data to a temporary file in the background.
	 *
	 * @param imageData compressed image data
	 * @param callback a callback to notify on completion; notified of failure if no temporary file could be created
	 */
	public static void saveImageAsync(byte[] imageData, int orientation, int maxLargeEdge, int maxSmallEdge, int jpegQuality, ImageSaveCallback callback) {
		// If the temp file cannot be created, the callback fires on the calling thread before this
		// returns. Otherwise it fires later, from SaveImageTask.
		File tempFile;
		try {
			tempFile = CameraImageUtils.createTempImageFile();
		} catch (IOException e) {
			callback.onFailure();
			return;
		}

		SaveImageTask saveTask = new SaveImageTask(imageData, orientation, maxLargeEdge, maxSmallEdge, jpegQuality, callback, tempFile);
		saveTask.execute(new File[] { tempFile });
	}

	/**
	 * Shrinks a size, keeping its aspect ratio, so that its larger edge is no larger than maxLargeEdge.
	 *
	 * @return true if the size was changed
	 */
	public static boolean limitSize(Point sizeInOut, int maxLargeEdge) {
		// Integer division rounds the short edge down. For example, 4000x3000 with a limit of 1600
		// becomes 1600x1200, and 1000x333 with a limit of 500 becomes 500x166.
		int larger = Math.max(sizeInOut.x, sizeInOut.y);
		if (larger <= maxLargeEdge)
			return false;

		int x;
		int y;
		// A square size takes this branch, so both edges become maxLargeEdge.
		if (sizeInOut.x >= sizeInOut.y) {
			x = maxLargeEdge;
			y = sizeInOut.y * x / sizeInOut.x;
		} else {
			y = maxLargeEdge;
			x = sizeInOut.x * y / sizeInOut.y;
		}

		sizeInOut.set(x, y);
		return true;
	}

	/**
	 * Decodes compressed JPEG data into a reference-counted bitmap.
	 * The caller is responsible for calling release() on the result.
	 *
	 * @param nv21 JPEG data to decode
	 * @param orientation 0, 90, 180, or 270.  The returned bitmap will have its width and height
	 * swapped if the orientation is 90 or 270 degrees.
	 * @param expectedWidth the expected image width, prior to rotation
	 * @param expectedHeight the expected image height, prior to rotation
	 * @return a reference-counted bitmap containing the decoded pixels, or null on failure
	 */
	public static BitmapRef decodeBitmap(byte[] nv21, int orientation, int expectedWidth, int expectedHeight) {
		// For 90 or 270 degrees the width and height are swapped, so a 640x480 frame gets a
		// 480x640 bitmap.
		BitmapRef bitmapRef = BitmapRef.obtainWithErase(((orientation % 180) == 0) ? expectedWidth : expectedHeight, ((orientation % 180) == 0) ? expectedHeight : expectedWidth, Bitmap.Config.ARGB_8888, 0, false, "native");
		if (bitmapRef == null) {
			return null;
		}
		// On decode failure the reference is released here, so the caller only owns non-null
		// results.
		if (!CameraImageUtils.a(nv21, orientation, bitmapRef.bitmap)) {
			bitmapRef.release();
			bitmapRef = null;
		}
		return bitmapRef;
	}

	/**
	 * Decodes compressed JPEG data into a bitmap.
	 *
	 * @return true if the data was decoded, or false on error
	 */
	private static native boolean a(byte[] nv21, int orientation, Bitmap bitmap);

	/**
	 * Reads the orientation and the dimensions from JPEG data.
	 */
	public static ExifInfo readExifInfo(byte[] data) throws IOException {
		// Walks the JPEG markers in order and returns as soon as both orientation and size are
		// known.
		ExifInfo info = new ExifInfo();
		int pos = 0;
		int last = data.length;
		while (pos + 1 < last) {
			// At every loop start pos must sit on a 0xff byte that begins a marker.
			if ((data[pos] & 0xff) != 0xff) {
				throw new IOException("Exif: not a marker");
			}
			// Skip over fill bytes
			while ((pos + 1 < last) && (data[pos+1] & 0xff) == 0xff) {
				pos++;
			}
			if (pos + 1 >= last) {
				throw new IOException("Exif: invalid fill byte");
			}
			final int marker = data[pos+1] & 0xff;
			// pos now points at the marker's payload, or at the next marker for standalone
			// markers.
			pos += 2;
			switch (marker) {
			case 0xd8: // SOI
				continue;
			case 0xd0: case 0xd1: case 0xd2: case 0xd3:
			case 0xd4: case 0xd5: case 0xd6: case 0xd7:
				// These markers have no payload, because they don't indicate
				// data segments but stand on themselves.
				continue;
			case 0xd9: // EOI
				// Return what's been found so far
				if (!info.hasOrientation()) {
					// We assume no orientation to mean 0
					info.orientation = 0;
				}
				if (!info.isComplete()) {
					throw new IOException("Exif: premature end of image");
				}
				return info;
			case 0xdd: // DRI: skip the length and the restart interval
				pos += 4;
				continue;
			default:
				// Get the payload length
				if (pos + 2 > last) {
					throw new IOException("Exif: unexpected end of data");
				}
				// The big-endian length counts its own two bytes, so it can never be below 2.
				int payloadLength = (data[pos] & 0xff);
				payloadLength = 256 * payloadLength + (data[pos+1] & 0xff);
				if (payloadLength < 2 || pos + payloadLength > last) {
					throw new IOException("Exif: invalid payload length");
				}
				int next = pos + payloadLength;
				int payloadStart = pos + 2;
				// Moving pos to the end of the segment here lets the nested cases break without
				// skipping anything.
				pos = next;
				switch (marker) {
				case 0xe1: {
					// APP1
					// Check for the presence of the EXIF header
					if (!info.hasOrientation() && payloadLength >= 16 && data[payloadStart] == 0x45 && data[payloadStart+1] == 0x78 && data[payloadStart+2] == 0x69 && data[payloadStart+3] == 0x66 && data[payloadStart+4] == 0 && data[payloadStart+5] == 0) {
						final int tiffStart = payloadStart + 6;
						// Check for the expected byte align mode
						final boolean motorola;
						// The two TIFF byte-order marks pick big-endian (Motorola) or
						// little-endian reading for every later field.
						if (data[tiffStart] == 0x4d && data[tiffStart+1] == 0x4d) {
							motorola = true; // 0x4d 0x4d
						} else if (data[tiffStart] == 0x49 && data[tiffStart+1] == 0x49) {
							motorola = false; // 0x49 0x49
						} else {
							throw new IOException("Exif: invalid byte align mode");
						}
						int headerPos = tiffStart + 2;
						// Check for the expected 0x002a marker
						int nr = readByteOrderedInt(data, headerPos, 2, motorola);
						if (nr != 0x002a) {
							throw new IOException("Exif: expected 0x002a");
						}
						headerPos += 2;
						// Scan through the IFDs until one contains the EXIF orientation
						int entryPos;
						// An offset of 0 ends the IFD chain. Offsets are relative to tiffStart,
						// and the next offset follows the last 12-byte entry.
						nextIFD: for (int offset = readByteOrderedInt(data, headerPos, 4, motorola); offset > 0; offset = readByteOrderedInt(data, entryPos, 4, motorola)) {
							if (tiffStart + offset + 6 > next) {
								throw new IOException("Exif: invalid IFD offset");
							}
							int ifdStart = offset + tiffStart;
							nr = readByteOrderedInt(data, ifdStart, 2, motorola);
							entryPos = ifdStart + 2;
							// Each entry is 12 bytes, followed by a 4-byte link to the next IFD,
							// and all of it must fit inside this segment.
							if (nr * 12 + entryPos + 4 > next) {
								throw new IOException("Exif: invalid IFD count");
							}
							for (int i = 0; i < nr; i++) {
								int tag = readByteOrderedInt(data, entryPos, 2, motorola);
								if (tag == 0x112) { // Orientation
									int format = readByteOrderedInt(data, entryPos+2, 2, motorola);
									if (format != 3) {
										// Expected to be an int16_t
										throw new IOException("Exif: unexpected orientation format");
									}
									// A format 3 value sits in the first two bytes of the entry's
									// value field, 8 bytes into the entry.
									int value = readByteOrderedInt(data, entryPos+8, 2, motorola);
									int degrees;
									switch (value) {
									case 1: // Nominal orientation
										degrees = 0;
										break;
									case 3: // Upside-down
										degrees = 180;
										break;
									case 6: // Clockwise
										degrees = 90;
										break;
									case 8: // Counterclockwise
										degrees = 270;
										break;
									default: // Mirrored or unknown values are treated as 0
										degrees = 0;
										break;
									}

									info.orientation = degrees;
									if (info.isComplete()) {
										return info;
									}
									// Once orientation is found, the IFD search stops and the
									// dimensions must come from a later frame header.
									break nextIFD;
								}
								entryPos += 12;
							}
						}
					}
					break;
				}
				case 0xc0: case 0xc1: case 0xc2: case 0xc3: // SOF0..3, SOF9..11, header is [precision ub1] [hbe ub2] [wbe ub2] ...
				case 0xc9: case 0xca: case 0xcb:
					if (info.hasDimensions()) {
						// We want the first one
						break;
					}
					if (payloadLength < 7) {
						throw new IOException("Exif: invalid frame header");
					}
					// Frame header payload: precision byte, then big-endian height and width.
					// Height comes first.
					int height = (data[payloadStart+1] & 0xff);
					height = 256 * height + (data[payloadStart+2] & 0xff);
					int width = (data[payloadStart+3] & 0xff);
					width = 256 * width + (data[payloadStart+4] & 0xff);
					info.width = width;
					info.height = height;
					if (info.isComplete()) {
						return info;
					}
					break;
				case 0xda: // SOS
					// Scan the entropy-coded data until the next marker other than a restart marker
					seek:
					while (true) {
						// Leaves pos on the 0xff of the next real marker, so the outer loop can
						// read it.
						while (pos + 1 < last && (data[pos] & 0xff) != 0xff) {
							pos++;
						}
						if ((data[pos] & 0xff) != 0xff) {
							throw new IOException("Exif: unexpected end of data");
						}
						switch (data[pos+1] & 0xff) {
						case 0x00: // Escaped 0xff
							// Not a marker, so skip it
							pos += 2;
							break;
						case 0xd0: case 0xd1: case 0xd2: case 0xd3:
						case 0xd4: case 0xd5: case 0xd6: case 0xd7: // RST0..7
							// Skip just these 2 bytes
							pos += 2;
							break;
						default:
							// Something else.  Go back to the main scan.
							break seek;
						}
					}
					break;
				default:
					break;
				}
			}
		}

		// If we make it all of the way here, we most like have reached EOF,
		// which in this case is still an error.
		throw new IOException("Exif: unexpected end of data");
	}

	/**
	 * Big-endian reads bytes 01 02 as 0x0102, and little-endian reads them as 0x0201. len must be
	 * 4 or less to fit an int.
	 */
	private static int readByteOrderedInt(byte[] buf, int pos, final int len, final boolean motorola) {
		int value = 0;
		if (motorola) {
			for (int i = 0; i < len; i++) {
				value = (value << 8) | (buf[pos + i] & 0xff);
			}
		} else {
			for (int i = len - 1; i >= 0; i--) {
				value = (value << 8) | (buf[pos + i] & 0xff);
			}
		}
		return value;
	}
}
