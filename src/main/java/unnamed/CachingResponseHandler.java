/*
 * Runs one HTTP request with extra headers and hands the result to a ResponseListener on the main
 * thread. When caching is enabled, a successful response is first stored in the shared
 * TextCodecProvider cache. Success flows through deliverResponse, which flattens headers into
 * name/value pairs and picks a charset from content-type. Errors go through an ErrorNotifier
 * posted to the same main-thread handler. deliverResponse is static, so a cached response can be
 * replayed through the same path without a request.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class CachingResponseHandler extends HttpRequest
{

    private final ResponseListener listener;
    /**
     * Flat name/value array: even indexes hold names and odd indexes their values; it may be null.
     */
    private final String headers[];
    private boolean cacheEnabled;

    CachingResponseHandler(String url, String headers[], ResponseListener listener, boolean cacheEnabled)
    {
        super(url);
        this.headers = headers;
        this.listener = listener;
        this.cacheEnabled = cacheEnabled;
    }

    @Override
    protected final void addHeaders(RequestWriter request)
    {
        super.addHeaders(request);
        // headers holds name/value pairs
        if (headers != null && headers.length > 0)
        {
            // Steps by two, so the array must hold complete pairs.
            for (int i = 0; i < headers.length; i += 2)
                request.setHeader(headers[i], headers[i + 1]);

        }
    }

    @Override
    protected final boolean onSuccess(HttpResponse response)
    {
        if (cacheEnabled)
        {
            ResponseCache responsecache = TextCodecProvider.cache;
            String cacheUrl = url;
            // Stored under url, the same key NetworkLoader looks up, with a lifetime from
            // IoUtils.computeMaxAge; storing happens before delivery.
            responsecache.put(cacheUrl, response, IoUtils.computeMaxAge(response, cacheUrl));
        }
        deliverResponse(response, listener);
        return true;
    }

    @Override
    protected final void onError(String message)
    {
        TextCodecProvider.mainHandler.post(new ErrorNotifier(listener, message));
    }

    /**
     * Returns the value of the first parameter named charset, with the name compared
     * case-insensitively across all parsed elements. Returns null when the header is null, does
     * not parse, or has no such parameter.
     */
    private static String extractCharset(String contentType)
    {
        if (contentType == null)
            return null;
        Challenge elements[] = IoUtils.parseChallenges(contentType);
        if (elements != null)
        {
            for (int i = 0; i < elements.length; i++)
            {
                for (int j = 0; j < elements[i].params.length; j++)
                    if (elements[i].params[j].name.toLowerCase(Locale.US).equals("charset"))
                        return elements[i].params[j].value;

            }

            return null;
        } else
        {
            return null;
        }
    }

    static void deliverResponse(HttpResponse inres, ResponseListener outlist)
    {
        ArrayList headerPairs = new ArrayList();
        String charset = null;
        Map.Entry entry;
        // Flatten the headers into name/value pairs and take the charset from the first content-type that has one
        for (Iterator iterator = inres.getHeaders().entrySet().iterator(); iterator.hasNext();)
        {
            entry = (Map.Entry)iterator.next();
            // Only a key spelled exactly "content-type" matches, and once a charset is found no
            // later key is searched.
            if (charset == null && ((String)entry.getKey()).equals("content-type"))
            {
                Iterator contentTypes = ((List)entry.getValue()).iterator();
                do
                {
                    if (!contentTypes.hasNext())
                        break;
                    String contentType = (String)contentTypes.next();
                    charset = extractCharset(contentType);
                } while (charset == null);
            }
            // Every value becomes its own pair, so a key with values a and b adds key, a, key, b.
            for (Iterator values = ((List)entry.getValue()).iterator(); values.hasNext();)
            {
                String value = (String)values.next();
                headerPairs.add(entry.getKey());
                headerPairs.add(value);
            }

        }

        // The MIME type is passed as an empty string, and the charset stays null when no
        // content-type value names one.
        TextCodecProvider.mainHandler.post(new DataNotifier(outlist, inres.getBody(), inres.getStatusCode(), "", (String[])headerPairs.toArray(new String[headerPairs.size()]), charset));
    }
}
