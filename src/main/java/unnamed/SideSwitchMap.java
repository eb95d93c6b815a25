package unnamed;

/**
 * Maps each DrawableSide value minus one to a case from 1 to 4 for hitTest's switch. A
 * NoSuchFieldError on any side leaves that slot 0, which hits the default case.
 */
final class SideSwitchMap {

	static final int[] values = new int[DrawableSide.values().length];

	static {
		try {
			values[DrawableSide.LEFT - 1] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			values[DrawableSide.TOP - 1] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			values[DrawableSide.RIGHT - 1] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			values[DrawableSide.BOTTOM - 1] = 4;
		} catch (NoSuchFieldError e) {
		}
	}
}
