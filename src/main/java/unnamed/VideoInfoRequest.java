/*
 * HTTP request for a video's get_video_info document, sent on the same scheme and host as the
 * watched page. It attaches the cookies the WebView's CookieManager holds for the request URL. A
 * body that decodes as strict UTF-8 is passed to VideoStreamResolver.onVideoInfoResult, and an
 * error passes null, so the resolver can clear its request and answer waiting calls.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.MalformedInputException;
import java.nio.charset.UnmappableCharacterException;
import java.util.Locale;

final class VideoInfoRequest
        extends HttpRequest {
    final VideoStreamResolver owner;

    VideoInfoRequest(VideoStreamResolver videoStreamResolver, String videoId, String host, String scheme) {
        // The query carries the video id and the default locale's country and language; a US
        // English device, for example, sends gl=US and hl=en. eurl is sent empty.
        super(new Uri.Builder().scheme(scheme).
                authority(host).
                appendPath("get_video_info").
                appendQueryParameter("video_id", videoId).
                appendQueryParameter("el", "info").
                appendQueryParameter("ps", "default").
                appendQueryParameter("eurl", "").
                appendQueryParameter("gl", Locale.getDefault().getCountry()).
                appendQueryParameter("hl", Locale.getDefault().getLanguage()).build().toString());

        this.owner = videoStreamResolver;
    }

    @Override
    protected final boolean isCacheable() {
        return true;
    }

    @Override
    protected final void addHeaders(RequestWriter httpURLConnection) {
        super.addHeaders(httpURLConnection);
        // The cookie is looked up for the built get_video_info URL at the time the headers are
        // written.
        String cookie = CookieManager.getInstance().getCookie(this.url);
        if (!TextUtils.isEmpty(cookie)) {
            httpURLConnection.setHeader("Cookie", cookie);
        }
    }

    @Override
    protected final boolean onSuccess(HttpResponse response) {
        byte[] buffer = response.getBody();
        if (buffer != null) {
            try {
                CharsetDecoder charsetDecoder = Charset.forName("UTF-8").newDecoder();
                // REPORT makes malformed or unmappable bytes throw instead of being replaced, so a
                // garbled body is not parsed.
                charsetDecoder.onMalformedInput(CodingErrorAction.REPORT);
                charsetDecoder.onUnmappableCharacter(CodingErrorAction.REPORT);
                VideoStreamResolver.onVideoInfoResult(this.owner, this, charsetDecoder.decode(ByteBuffer.wrap(buffer)).toString());
                // true means the body was handed on. A null body or any decode error returns false
                // and doesn't call onVideoInfoResult here.
                return true;
            } catch (MalformedInputException ex) {
                // empty catch block
            } catch (UnmappableCharacterException ex) {
                // empty catch block
            } catch (CharacterCodingException ex) {
                // empty catch block
            }
        }
        return false;
    }

    @Override
    protected final void onError(String string) {
        // Null tells onVideoInfoResult the lookup failed. Pending requests still get answered,
        // against an empty format list that isn't cached.
        VideoStreamResolver.onVideoInfoResult(this.owner, this, null);
    }
}
