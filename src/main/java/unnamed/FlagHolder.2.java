package unnamed;

public class FlagHolder
{
    public final int flags;
    
    /**
     * Defaults to StyleVariant.DEFAULT flags.
     */
    public FlagHolder()
    {
        this(StyleVariant.DEFAULT);
    }
    
    public FlagHolder(int newFlags)
    {
        flags = newFlags;
    }
}
