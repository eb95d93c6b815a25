/*
 * Wraps a single boolean, fixed at construction, in an immutable object.
 */
package unnamed;

public class BoolHolder
{
    public final boolean value;
    
    public BoolHolder(boolean flag)
    {
        value = flag;
    }
}
