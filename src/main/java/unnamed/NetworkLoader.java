/*
 * Loads a URL for the native engine and passes the result to it through a native handle. The
 * constructor either replays a cached response or queues a CachingResponseHandler. Either way the
 * outcome comes back through onData or onError, which convert the body to UTF-8 and send headers,
 * data and finish, or an error, to the native side. advance() marks the load cancelled and
 * releases both the request and the handle; cancelled is checked before each native call, so
 * nothing is sent after that.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;

final class NetworkLoader extends Cursor2
    implements ResponseListener
{

    private final BreamEngine nativeBridge;
    private boolean cancelled;
    /**
     * Native handle from BreamEngine.createHandle; it is set to 0 once released, which stops
     * release from freeing it twice.
     */
    private long nativeHandle;
    /**
     * Weak link to the queued request so release can cancel it; it holds null for a cache hit.
     */
    private final WeakReference loaderRef;

    NetworkLoader(String url, String headers[], int requestType, boolean disableCaching)
    {
        nativeBridge = BreamEngine.instance;
        nativeHandle = BreamEngine.createHandle(requestType);
        HttpResponse cached = TextCodecProvider.cache.get(url);
        if (cached != null)
        {
            loaderRef = new WeakReference(null);
            // A cache hit skips the network, but the response is still posted to the main thread
            // rather than delivered inline.
            CachingResponseHandler.deliverResponse(cached, this);
        } else
        {
            // Caching on success is the inverse of disableCaching.
            CachingResponseHandler handler = new CachingResponseHandler(url, headers, this, !disableCaching);
            loaderRef = new WeakReference(handler);
            AppServices.getRequestQueue().enqueue(handler);
        }
    }

    private void release()
    {
        // The request may already have been collected, in which case only the handle is freed.
        CachingResponseHandler handler = (CachingResponseHandler)loaderRef.get();
        if (handler != null)
            handler.cancel();
        if (nativeHandle != 0L)
        {
            BreamEngine.releaseHandle(nativeHandle);
            nativeHandle = 0L;
        }
    }

    @Override
    public final void advance()
    {
        if (!cancelled)
        {
            cancelled = true;
            release();
        }
    }

    private static CharBuffer decodeOrNull(Charset charset, ByteBuffer bytebuffer)
    {
        CharBuffer charbuffer = null;
        CharBuffer charbuffer1;
        try
        {
            // REPORT turns malformed or unmappable bytes into a CharacterCodingException, so a
            // lossy decode returns null instead of replacement characters. A charset that cannot
            // decode at all also returns null.
            charbuffer1 = charset.newDecoder().onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT).decode(bytebuffer);
        }
        catch (UnsupportedOperationException unsupportedoperationexception)
        {
            return charbuffer;
        }
        catch (CharacterCodingException charactercodingexception)
        {
            return charbuffer;
        }
        return charbuffer1;
    }

    @Override
    public final void onData(byte data[], int statusCode, String mimeType, String headers[], String charset)
    {
        CharBuffer charbuffer = null;
        if (!cancelled)
        {
            Charset charset2;
            if (charset != null)
            {
                try
                {
                    charset2 = Charset.forName(charset);
                }
                catch (UnsupportedCharsetException | IllegalCharsetNameException e)
                {
                    // A declared charset that Java does not know fails the whole load rather than
                    // falling back.
                    onError("Unsupported charset");
                    return;
                }
            } else
            {
                charset2 = null;
            }
            ByteBuffer bytebuffer = ByteBuffer.wrap(data);
            if (charset2 == null)
            {
                // Use the first fallback charset that decodes the data cleanly
                for (int k = 0; k < TextCodecProvider.fallbackCharsets.length; k++)
                {
                    if (TextCodecProvider.fallbackCharsets[k] != null)
                    {
                        // duplicate() gives each attempt its own position, because decoding
                        // consumes the buffer.
                        charbuffer = decodeOrNull(TextCodecProvider.fallbackCharsets[k], bytebuffer.duplicate());
                        if (charbuffer != null)
                        {
                            charset2 = TextCodecProvider.fallbackCharsets[k];
                            break;
                        }
                    }
                }
                if (charbuffer == null)
                {
                    onError("Unknown charset");
                    return;
                }
            } else
            {
                // With a declared charset there is only one attempt, so the original buffer is
                // used.
                charbuffer = decodeOrNull(charset2, bytebuffer);
                if (charbuffer == null)
                {
                    onError("Invalid data");
                    return;
                }
            }
            // The native side expects UTF-8
            if (!charset2.equals(TextCodecProvider.utf8))
            {
                // Example: the Windows-1252 byte E9 decodes to é and is re-sent as the two UTF-8
                // bytes C3 A9.
                ByteBuffer bytebuffer1 = TextCodecProvider.utf8.encode(charbuffer);
                data = new byte[bytebuffer1.remaining()];
                bytebuffer1.get(data);
            }
            nativeBridge.nativeHandle.sendHeaders(statusCode, mimeType, headers, BreamEngine.toNativePointer(nativeHandle));
            // cancelled is re-read after each native call, so if advance() runs in between, the
            // remaining calls are skipped and release is not repeated.
            if (!cancelled)
            {
                nativeBridge.nativeHandle.sendData(data, 0, data.length, BreamEngine.toNativePointer(nativeHandle));
                if (!cancelled)
                {
                    nativeBridge.nativeHandle.sendFinished(BreamEngine.toNativePointer(nativeHandle));
                    if (!cancelled)
                        release();
                }
            }
        }
    }

    @Override
    public final void onError(String message)
    {
        if (!cancelled)
        {
            // Errors go to the native side with status -1.
            nativeBridge.nativeHandle.sendError(-1, message, BreamEngine.toNativePointer(nativeHandle));
            if (!cancelled)
                release();
        }
    }

}
