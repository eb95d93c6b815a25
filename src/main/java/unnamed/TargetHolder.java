/*
 * Pairs a PictureDataCallback target with a flag marking it enabled, both held in final fields.
 */
package unnamed;

public class TargetHolder {
    public final boolean enabled;
    public final PictureDataCallback target;

    public TargetHolder(PictureDataCallback target, boolean enabled) {
        this.target = target;
        this.enabled = enabled;
    }
}
