/*
 * Implements the engine connection's text and network hooks: strict charset encoding, URL routing,
 * a language tag, canonical charset names and cursor creation. It also holds state shared across
 * the network path: the UTF-8 charset and fallback list used by NetworkLoader, a main-thread
 * handler for delivering results, and a response cache that openCursor creates on first use.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.MalformedInputException;
import java.nio.charset.UnmappableCharacterException;
import java.nio.charset.UnsupportedCharsetException;
import java.text.BreakIterator;
import java.util.Locale;

public final class TextCodecProvider extends Connection
{
    static final Charset utf8 = Charset.forName("UTF-8");
    // Tried in order when a response does not declare its charset
    static final Charset fallbackCharsets[] = {
        utf8, Charset.forName("Windows-1252"), Charset.forName("ISO-8859-1")
    };
    /**
     * Handler on the main looper; CachingResponseHandler posts every result and error through it.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final BreakIterator wordBreaker = BreakIterator.getWordInstance();
    /**
     * Shared response cache, null until the first openCursor call; NetworkLoader reads it in its
     * constructor.
     */
    static ResponseCache cache;

    @Override
    public final byte[] lookupBytes(String s, String charsetName)
    {
        Charset charset;
        CharsetEncoder charsetencoder;
        ByteBuffer bytebuffer;
        try
        {
            // An unknown or malformed charset name returns null instead of throwing.
            charset = Charset.forName(charsetName);
        }
        catch (IllegalCharsetNameException illegalcharsetnameexception)
        {
            return null;
        }
        catch (UnsupportedCharsetException unsupportedcharsetexception)
        {
            return null;
        }
        charsetencoder = charset.newEncoder();
        charsetencoder.onMalformedInput(CodingErrorAction.REPORT);
        // REPORT makes unencodable text fail, so é in US-ASCII returns null rather than a
        // substituted byte.
        charsetencoder.onUnmappableCharacter(CodingErrorAction.REPORT);
        try
        {
            bytebuffer = charsetencoder.encode(CharBuffer.wrap(s));
        }
        catch (MalformedInputException malformedinputexception)
        {
            return null;
        }
        catch (UnmappableCharacterException unmappablecharacterexception)
        {
            return null;
        }
        catch (CharacterCodingException charactercodingexception)
        {
            return null;
        }
        // The backing array may be larger than the encoded data
        byte abyte0[] = new byte[bytebuffer.remaining()];
        bytebuffer.get(abyte0);
        return abyte0;
    }

    @Override
    public final int countMatches(String s, String url)
    {
        return !ExternalUrlRouter.handleUrl(s) ? 2 : 0;
    }

    @Override
    public final String getErrorMessage()
    {
        String s = PlatformBridge.getCountryCode();
        // Builds a language tag: en with country GB gives en-GB, and an empty country leaves just
        // en.
        if (TextUtils.isEmpty(s))
            return PlatformBridge.getLanguageCode();
        else
            return PlatformBridge.getLanguageCode() + "-" + s;
    }

    @Override
    public final String readProperty(String s)
    {
        s = IoUtils.canonicalName(s);
        // Locale.US keeps case mapping independent of the device locale, where rules such as the
        // Turkish dotted i would change the result.
        if (s != null)
            return s.toUpperCase(Locale.US);
        else
            return null;
    }

    @Override
    public final String getName()
    {
        return "operaui://test";
    }

    @Override
    public final Cursor2 openCursor(String url, String headers[], boolean proxied, int requestType, boolean disableCaching)
    {
        // Created lazily here, because NetworkLoader's constructor calls cache.get and needs the
        // cache to exist.
        if (cache == null)
            cache = new MemoryResponseCache();
        return new NetworkLoader(url, headers, requestType, disableCaching);
    }

}
