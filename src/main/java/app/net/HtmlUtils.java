/*
 * Static text helpers for scraped pages. They cut a substring between markers, strip tags, decode
 * HTML entities and collapse whitespace, and they turn HTML into a Spanned for display. cleanText
 * chains the entity decoding with whitespace folding, so callers usually need only that one call.
 * The static locale fields are shared state that other screens read after startup.
 */
package app.net;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers for scraped text, and the user's language, country and locale.
 */
public final class HtmlUtils {

    /** The device's locale, language and lower-case country: MainActivity sets them at start. */
    public static Locale locale;
    public static String language;
    public static String country;

    /**
     * Group 1 holds what lies between & and ;, for example "#x41", "#65" or "amp".
     */
    private static final Pattern ENTITY = Pattern.compile("&(#[xX][0-9a-fA-F]+|#[0-9]+|[a-zA-Z]+);");
    /**
     * Names unescapeHtml can decode. The table is filled once in the static block below and is
     * only read afterwards.
     */
    private static final HashMap<String, String> NAMED = new HashMap<>();

    static {
        NAMED.put("amp", "&");
        NAMED.put("lt", "<");
        NAMED.put("gt", ">");
        NAMED.put("quot", "\"");
        NAMED.put("apos", "'");
        NAMED.put("nbsp", "\u00A0");
    }

    /** Text after the first open up to the next close; null when s is null or a marker is missing. */
    public static String substringBetween(String s, String open, String close) {
        if (s == null) {
            return null;
        }
        // Only the first open counts, and close is searched after it, so
        // substringBetween("a[b]c[d]", "[", "]") gives "b".
        int start = s.indexOf(open);
        if (start < 0) {
            return null;
        }
        start += open.length();
        int end = s.indexOf(close, start);
        return end < 0 ? null : s.substring(start, end);
    }

    /** Removes tags, and the rest of a tag the text starts inside (callers cut after a marker in a tag). */
    public static String stripTags(String s) {
        // The first alternative drops a leading run that ends in > with no < before it, so
        // "x\">Hi<b>!</b>" becomes "Hi!".
        return s == null ? null : s.replaceAll("^[^<>]*>|<[^>]*>", "");
    }

    /**
     * Returns null for null input and for a charset name the platform doesn't know.
     */
    public static String urlEncode(String s, String charset) {
        if (s == null) {
            return null;
        }
        try {
            return URLEncoder.encode(s, charset);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /** Decodes numeric entities and the common named ones; unknown names stay as they are. */
    public static String unescapeHtml(String s) {
        // Text without & is returned unchanged and skips the regex.
        if (s == null || s.indexOf('&') < 0) {
            return s;
        }
        Matcher m = ENTITY.matcher(s);
        StringBuilder sb = new StringBuilder();
        int last = 0;
        while (m.find()) {
            String code = m.group(1);
            String value;
            if (code.startsWith("#x") || code.startsWith("#X")) {
                // "&#x41;" parses "41" as hex to 65, which is "A". toChars gives a surrogate pair
                // for code points above U+FFFF.
                value = new String(Character.toChars(Integer.parseInt(code.substring(2), 16)));
            } else if (code.startsWith("#")) {
                value = new String(Character.toChars(Integer.parseInt(code.substring(1))));
            } else {
                value = NAMED.get(code);
            }
            // The text before each match is copied as is; an unknown name like "&foo;" keeps its
            // whole original match.
            sb.append(s, last, m.start()).append(value != null ? value : m.group());
            last = m.end();
        }
        // The text after the last entity is appended last.
        return sb.append(s.substring(last)).toString();
    }

    /** Unescaped, whitespace and no-break spaces collapsed to one space, trimmed. */
    public static String cleanText(String s) {
        String text = unescapeHtml(s);
        // Entities are decoded first, so "&nbsp;" becomes U+00A0 and is then turned into a space
        // before \s+ folds runs. "a&nbsp;&nbsp; b" gives "a b".
        return text == null ? null : text.replace('\u00A0', ' ').replaceAll("\\s+", " ").trim();
    }

    public static Spanned fromHtmlToText(String html) {
        // Null is treated as empty text.
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** Banner ads are an ad service the app does without: nothing is shown. */
    public static void loadBannerAd(Activity activity) {
    }
}
