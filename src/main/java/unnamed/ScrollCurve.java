/*
 * Curve SmoothScroller uses to convert between distances, anchors, spans and positions.
 */
package unnamed;

public interface ScrollCurve {
    float toProgress(float value);

    float interpolate(float anchor, float position);

    float fromProgress(float value);
}
