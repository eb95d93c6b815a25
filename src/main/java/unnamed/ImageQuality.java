/*
 * Three quality levels, which ImageSizeHelper maps to the suffixes "lq", "mq" and "hq".
 */
package unnamed;

enum ImageQuality {
	Low,
	Medium,
	High;
}
