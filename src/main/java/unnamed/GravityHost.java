/*
 * Gravity setter and RTL query that TextDirectionHelper needs from its TextView.
 */
package unnamed;

public interface GravityHost {
    void setGravity2(int gravity);

    boolean isRtlText();
}
