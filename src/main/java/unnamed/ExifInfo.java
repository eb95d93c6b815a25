package unnamed;

/**
 * Every field starts at -1 for unknown; isComplete needs the width, height and orientation all
 * set.
 */
public final class ExifInfo {
	/** The orientation, either -1, 0, 90, 180, or 270. */
	public int orientation;

	/** The pre-rotation image width, or -1. */
	public int width;

	/** The pre-rotation image height, or -1. */
	public int height;

	public ExifInfo() {
		this.orientation = -1;
		this.width = -1;
		this.height = -1;
	}

	public final boolean isComplete() {
		return this.hasDimensions() && this.hasOrientation();
	}

	public final boolean hasDimensions() {
		return (width >= 0) && (height >= 0);
	}

	public final boolean hasOrientation() {
		return this.orientation >= 0;
	}
}
