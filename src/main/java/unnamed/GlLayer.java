/*
 * A layer that GlRenderer initializes, resizes, activates or deactivates, and draws each frame.
 */
package unnamed;

import javax.microedition.khronos.opengles.GL10;

public interface GlLayer {
    void draw(GL10 gl);

    void init(GL10 gl, int w, int h);

    void setActive(GL10 gl, int w, int h, boolean enable);

    void resize(GL10 gl, int w, int h);
}
