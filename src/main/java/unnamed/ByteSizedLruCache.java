package unnamed;

final class ByteSizedLruCache extends eq
{
    final MemoryResponseCache owner;

    ByteSizedLruCache(MemoryResponseCache outer)
    {
        // Passes 51200 to the eq constructor.
        super(51200);
        this.owner = outer;
    }

    // Entries are weighed by their body size in bytes.
    @Override
    protected final int c(Object value)
    {
        // An unknown content length of -1 is weighed as -1.
        return (int)((Response2)value).getContentLength();
    }
}
