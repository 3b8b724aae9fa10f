/*
 * Checks the static text helpers of HtmlUtils on small fixed strings. Each helper except
 * fromHtmlToText passes null straight through, and each remaining case pins down one parsing or
 * encoding rule.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HtmlUtilsTest {

    @Test
    public void substringBetweenTakesTextAfterFirstOpenUpToNextClose() {
        // The first <b> is found, and the close is searched only after it, so the earlier </i> and
        // its < are passed over.
        assertEquals("b", HtmlUtils.substringBetween("<i>a</i><b>b</b>", "<b>", "<"));
        assertNull(HtmlUtils.substringBetween(null, "<b>", "<"));
        assertNull(HtmlUtils.substringBetween("no markers", "<b>", "<"));
        // An open marker with no close after it gives null, not the rest of the text.
        assertNull(HtmlUtils.substringBetween("<b>open only", "<b>", "</b>"));
    }

    @Test
    public void nullPassesThroughTheTextHelpers() {
        assertNull(HtmlUtils.stripTags(null));
        assertNull(HtmlUtils.unescapeHtml(null));
        assertNull(HtmlUtils.cleanText(null));
        assertNull(HtmlUtils.urlEncode(null, "UTF-8"));
        // Unlike the others, this helper turns null into empty text.
        assertEquals("", HtmlUtils.fromHtmlToText(null).toString());
    }

    @Test
    public void textHelpersStripDecodeAndEncode() {
        assertEquals("a b", HtmlUtils.stripTags("<p>a <b>b</b></p>"));
        // A fragment that starts inside a tag loses everything up to the first >.
        assertEquals("USA", HtmlUtils.stripTags(" data-id=\"11\">USA</a>"));
        // Named, decimal and hex entities are decoded, and an unknown entity name is kept as
        // written.
        assertEquals("Tom & Jerry's <é> &bogus;", HtmlUtils.unescapeHtml("Tom &amp; Jerry&#39;s &lt;&#xE9;&gt; &bogus;"));
        assertEquals("a b", HtmlUtils.cleanText(" a&nbsp;\n\t b "));
        // Encoding uses the given charset, so ó becomes the single byte %F3, a space becomes + and
        // & becomes %26. An unknown charset gives null instead of an exception.
        assertEquals("Kr%F3l+a%26b", HtmlUtils.urlEncode("Król a&b", "ISO-8859-2"));
        assertNull(HtmlUtils.urlEncode("x", "no-such-charset"));
    }
}
