package unnamed;

/**
 * Immutable holder for a single int set at construction.
 */
public class IndexHolder2
{
    public final int value;

    public IndexHolder2(int v)
    {
        value = v;
    }
}
