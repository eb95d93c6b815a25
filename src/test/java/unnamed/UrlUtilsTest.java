/*
 * Runs fixed inputs through the static helpers of UrlUtils, IoUtils, PublicSuffixList and
 * NameParts, the filter handed out by AppServices, and a ProbeUrlMatcher fed with proxy tabs,
 * checking each result against the expected text or truth value. The suffix tests need an Android
 * Context, which is why the class runs under Robolectric. The tests share no state but that
 * context, so they can run in any order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The URL rules that browsing rests on: typed text taken as an address or as search terms, scheme
 * reading and fixing, host and domain extraction, matching a URL to a tab, and the public-suffix
 * rule that splits a host into its name. IP literals are from the documentation ranges.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {
    /**
     * The Robolectric application; only the suffix lookups and NameParts.parse take it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void typedTextIsAnAddressOnlyWhenItNamesOne() {
        // Padded text must count as an address, so the input is trimmed; a bare host, a host with
        // a port, an IPv4 literal and the app's own operaui: and opera: schemes all count too.
        for (String address : new String[] {"example.com", "  example.com/news?id=1  ",
                "https://example.com/a", "localhost", "localhost:8080/admin", "192.0.2.1",
                "operaui://startpage", "opera:about"}) {
            assertTrue(address, UrlUtils.looksLikeUrl(address));
        }
        // A space inside the text rules out an address even when it holds a domain or starts with
        // a scheme, as the last entry shows.
        for (String terms : new String[] {"", "   ", "weather", "weather today", "what is example.com",
                "http://example.com/a b"}) {
            assertFalse(terms, UrlUtils.looksLikeUrl(terms));
        }
    }

    @Test
    public void aSchemeIsReadOnlyBeforeTheFirstColonAndNotFromAHostAndPort() {
        // The scheme comes back lower-cased: "HTTPS" gives "https".
        assertEquals("https", UrlUtils.getScheme("HTTPS://Example.com"));
        assertEquals("about", UrlUtils.getScheme("about:blank"));
        // A colon followed by a port does not start a scheme, so "localhost:8080" gives null
        // rather than "localhost".
        assertNull(UrlUtils.getScheme("localhost:8080"));
        // A colon after the first slash belongs to the path, so no scheme is found.
        assertNull(UrlUtils.getScheme("example.com/a:b"));
        assertEquals("www.example.com/a", UrlUtils.stripScheme("http://www.example.com/a"));
        // A scheme with no "//" after it is left in place.
        assertEquals("about:blank", UrlUtils.stripScheme("about:blank"));
        assertEquals("example.com/a", UrlUtils.normalizeUrl("https://www.example.com/a"));
    }

    @Test
    public void aMissingSchemeBecomesHttpAndAGivenOneIsKept() {
        StringFilter fixer = AppServices.getStringFilter();
        assertEquals("http://example.com/a", fixer.filter("example.com/a"));
        assertEquals("ftp://files.example.com", fixer.filter("ftp://files.example.com"));
        assertEquals("http://example.com", IoUtils.fixupUrl("  example.com "));
        assertEquals("about:blank", IoUtils.fixupUrl("about:blank"));

        // A favorite's edited address: the unchanged label keeps the original, text that is no
        // valid URL without a scheme gets http://, a valid one is kept in its canonical form.
        ItemInfo original = new ItemInfo("https://example.com/start", "Example", null);
        // The text equals the original's label, so its URL comes back unchanged although "Example"
        // is no URL.
        assertEquals("https://example.com/start", IoUtils.resolveUrl("Example", original).toString());
        assertEquals("http://example.com/news", IoUtils.resolveUrl("example.com/news", original).toString());
        // The canonical form lower-cases scheme and host and adds the root path "/".
        assertEquals("https://example.org/", IoUtils.resolveUrl("HTTPS://Example.org", original).toString());
        assertEquals("mailto:someone", IoUtils.resolveUrl("mailto:someone", original).toString());
    }

    @Test
    public void hostsAndDomainsAreTakenFromAddressesWithOrWithoutAScheme() {
        // The host keeps its case; the user part and the port are dropped.
        assertEquals("Example.com", UrlUtils.getHost("http://user@Example.com:8080/p"));
        // With no scheme getHost finds nothing and gives an empty string, not null; extractHost
        // below handles that case.
        assertEquals("", UrlUtils.getHost("example.com/p"));
        assertEquals("example.com", UrlUtils.extractHost("example.com/p"));
        assertEquals("localhost", UrlUtils.extractHost("localhost:8080"));
        assertEquals("google.com", UrlUtils.getDomain("https://WWW.Google.com/search?q=a"));
        assertNull(UrlUtils.getDomain("about:blank"));

        // Different subdomains and schemes still count as one domain.
        assertTrue(UrlUtils.isSameDomain("http://m.example.com/a", "https://www.example.com/"));
        // "notexample.com" ends with "example.com" yet is another domain, so the comparison is not
        // a plain suffix test.
        assertFalse(UrlUtils.isSameDomain("http://example.com/", "http://notexample.com/"));
        assertFalse(UrlUtils.isSameDomain("about:blank", "http://example.com/"));

        assertTrue(UrlUtils.isIpAddress("192.0.2.1"));
        // A bracketed IPv6 literal counts as an IP address.
        assertTrue(UrlUtils.isIpAddress("[2001:db8::1]"));
        // An octet of 256 is out of the 0 to 255 range, and three octets are too few.
        assertFalse(UrlUtils.isIpAddress("256.0.2.1"));
        assertFalse(UrlUtils.isIpAddress("192.0.2"));
        assertFalse(UrlUtils.isIpAddress("example.com"));
    }

    @Test
    public void aTabShowsAUrlThatDiffersOnlyInSchemeWwwTrailingSlashOrHostCase() {
        assertTrue(UrlUtils.urlsMatch("http://www.Example.com/", "example.com"));
        assertTrue(UrlUtils.urlsMatch("https://example.com/a/", "example.com/a"));
        // Path case matters, unlike host case.
        assertFalse(UrlUtils.urlsMatch("example.com/A", "example.com/a"));
        // The query counts, so differing parameters are different pages.
        assertFalse(UrlUtils.urlsMatch("example.com/a?x=1", "example.com/a?x=2"));
        // A null URL matches nothing and throws nothing.
        assertFalse(UrlUtils.urlsMatch(null, "example.com"));

        // The probe's matcher reads the requested URL while the tab has none yet, then the
        // address the tab was first opened with.
        UrlChecker checker = new ProbeUrlMatcher(null);
        // The tab's current URL is empty, so the requested URL is compared.
        assertTrue(checker.matches(tab("", "http://example.com/", null), "example.com"));
        assertTrue(checker.matches(tab("http://other.example.org/", null, "https://www.example.com"),
                "http://example.com/"));
        // None of the three URLs names example.com, so the tab is no match.
        assertFalse(checker.matches(tab("http://other.example.org/", null, null), "example.com"));
    }

    @Test
    public void theKnownSuffixOfAHostIsItsLastLabelOrItsLastTwo() {
        assertEquals("co.uk", PublicSuffixList.getDomain(context, "mail.example.co.uk"));
        assertEquals("ne.jp", PublicSuffixList.getDomain(context, "www.example.ne.jp"));
        // "zz.uk" is not known as a suffix, so the lookup falls back to the last label, "uk".
        assertEquals("uk", PublicSuffixList.getDomain(context, "example.zz.uk"));
        assertEquals("com", PublicSuffixList.getDomain(context, "example.com"));
        assertNull(PublicSuffixList.getDomain(context, "example.unknowntld"));
        // A single label has no known suffix.
        assertNull(PublicSuffixList.getDomain(context, "localhost"));

        // Scheme and path are dropped; the label before the suffix is the name and the labels
        // before it the prefix.
        NameParts parts = NameParts.parse(context, "https://mail.example.co.uk/inbox");
        assertEquals("example mail co.uk", parts.name + " " + parts.prefix + " " + parts.suffix);
        parts = NameParts.parse(context, "www.example.com");
        assertEquals("example www com", parts.name + " " + parts.prefix + " " + parts.suffix);
        // An IP address is never split; an unknown suffix leaves the longest label as the name.
        parts = NameParts.parse(context, "http://192.0.2.7:8080/");
        // The joined text shows prefix and suffix as empty strings, since a null would print as
        // "null"; the port is dropped too.
        assertEquals("192.0.2.7||", parts.name + "|" + parts.prefix + "|" + parts.suffix);
        parts = NameParts.parse(context, "http://news.bigsite.unknowntld/");
        // The last label still becomes the suffix, and "bigsite" (7 letters) beats "news" (4) as
        // the name.
        assertEquals("bigsite news unknowntld", parts.name + " " + parts.prefix + " " + parts.suffix);
    }

    /** A tab that reports the given current, requested and original URLs. */
    private static Tab tab(String url, String requested, String original) {
        // The proxy answers only the three URL getters; any other Tab method throws, so a matcher
        // that read more would fail the test.
        return (Tab) Proxy.newProxyInstance(Tab.class.getClassLoader(), new Class<?>[] {Tab.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getUrl":
                            return url;
                        case "getRequestedUrl":
                            return requested;
                        case "getOriginalUrl":
                            return original;
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
    }
}
