/*
 * Immutable pair of a drawable resource id and a view id, built through the static factory of.
 */
package unnamed;

public final class ButtonSpec
{
    public final int resId;
    public final int viewId;

    private ButtonSpec(int resId, int viewId)
    {
        this.resId = resId;
        this.viewId = viewId;
    }

    public static ButtonSpec of(int resId, int viewId)
    {
        return new ButtonSpec(resId, viewId);
    }
}
