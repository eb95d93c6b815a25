/*
 * Receives a new width and height once a size is known.
 */
package unnamed;

public interface SizeCallback {
    void onSizeChanged(int width, int height);
}
