/*
 * Seven size classes in ascending order; ImageSizeHelper maps them to suffixes from "xs" to "3xl".
 */
package unnamed;

enum ScreenSize {
	XSmall,
	Small,
	Medium,
	Large,
	XLarge,
	XXLarge,
	XXXLarge;
}
