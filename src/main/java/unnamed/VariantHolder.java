package unnamed;

/**
 * Holds the StyleVariant flags of a screen request.
 */
public class VariantHolder
{
    public final int flags;
    
    /**
     * Defaults to StyleVariant.DEFAULT flags.
     */
    public VariantHolder()
    {
        this(StyleVariant.DEFAULT);
    }
    
    public VariantHolder(int newFlags)
    {
        flags = newFlags;
    }
}
