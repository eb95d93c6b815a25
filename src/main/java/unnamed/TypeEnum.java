/*
 * One int constant, 1; copyValues returns a clone, so callers cannot alter the shared array.
 */
package unnamed;

public final class TypeEnum
{
    public static final int modeOne;
    private static final int[] values;
    
    static
    {
        modeOne = 1;
        values = (new int[]{
            modeOne
        });
    }
    
    public static int[] copyValues()
    {
        return values.clone();
    }
    
    protected TypeEnum()
    {
    }
}
