/*
 * Static table filled once at class load, indexed by each int constant minus one.
 */
package unnamed;

// Maps CookieAcceptMode constants to switch case numbers.
public final class ConnectionKindMap
{
    public static final int mapping[];

    static 
    {
        mapping = new int[CookieAcceptMode.values().length];
        // A constant missing at run time raises NoSuchFieldError, which is swallowed so its slot
        // keeps the default 0.
        try
        {
            mapping[CookieAcceptMode.ACCEPT_ALL - 1] = 1;
        }
        catch (NoSuchFieldError nsfe) { }
        try
        {
            mapping[CookieAcceptMode.ACCEPT_FIRST_PARTY - 1] = 2;
        }
        catch (NoSuchFieldError nsfe1) { }
        try
        {
            mapping[CookieAcceptMode.ACCEPT_NONE - 1] = 3;
        }
        catch (NoSuchFieldError nsfe2) { }
    }
}
