/*
 * Flash settings; their ordinals are stored in preferences, so their order matters.
 */
package unnamed;

public enum FlashMode {
	Off, Auto, On
}
