package unnamed;

import com.nineoldandroids.animation.Animator;

/**
 * Something whose height an animation sets.
 */
public abstract class HeightTarget {
    public abstract void setHeight(Animator animator, int height);
}
