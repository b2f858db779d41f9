package app.interceptors;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.net.XmlEscape;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * <p>
 * Some text/xml responses carry a whole XML document in escaped form as the text of an element, i.e.:
 * <pre>
 * &lt;UnexpectedElements&gt;&amp;lt;?xml version="1.0" encoding="utf-8"?&amp;gt;&amp;lt;diff name="usrtree" prio="0"&amp;gt;&amp;lt;/diff&amp;gt;&lt;/UnexpectedElements&gt;
 * </pre>
 *
 * <p>
 * To get a valid response:
 *    1. unescape the embedded document
 *    2. drop its XML declaration
 *    3. put the result back between the opening and the closing tag
 */
public class XmlBodyInterceptor implements Interceptor {
    private static Pattern wrapperPattern;
    private static Pattern declarationPattern;

    /**
     * Only text/xml responses that contain an escaped declaration "&lt;?xml" are rewritten; all
     * others pass through unchanged.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String contentType = response.header("Content-Type");
        if (contentType == null || !contentType.contains("text/xml")) {
            return response;
        }
        // peekBody reads a copy of the whole body without consuming it, so the original response
        // can still be returned untouched.
        String content = response.peekBody(Long.MAX_VALUE).string();
        if (response.body() != null && content.contains("&lt;?xml")) {
            ResponseBody originalBody = response.body();
            response = response.newBuilder().body(ResponseBody.create(originalBody.contentType(), unwrapXml(content))).build();
            originalBody.close();
        }
        return response;
    }

    /**
     * Returns null for null input. If the wrapper or the unescaped declaration is not found, the
     * content is returned unchanged.
     */
    String unwrapXml(String content) {
        if (content == null) {
            return null;
        }

        // Both patterns are compiled on first use and kept in static fields shared by all
        // instances.
        if (wrapperPattern == null) {
            // matches an element whose text starts with an escaped XML declaration, i.e.:
            // <UnexpectedElements>&lt;?xml version="1.0" encoding="utf-8"?&gt;...</UnexpectedElements>
            wrapperPattern = Pattern.compile("<(.+)>&lt;\\?xml([\\s\\S]+)</\\1>", Pattern.MULTILINE);
        }

        if (declarationPattern == null) {
            // matches i.e: <?xml version="1.0" encoding="utf-8"?>
            declarationPattern = Pattern.compile("<\\?xml.+\\?>");
        }

        // The back-reference \1 requires the closing tag to match the opening one. [\s\S] lets the
        // data span newlines.
        Matcher matcher = wrapperPattern.matcher(content);

        if (matcher.find()) {
            String tag = matcher.group(1);
            String data = matcher.group(2);
            // Group 2 starts after "&lt;?xml", so that prefix is put back before unescaping.
            data = XmlEscape.unescape("&lt;?xml" + data);
            // Points just past the opening tag's '>'. For "<A>&lt;?xml...</A>", tag "A" is at 1,
            // so 1+1+1 = 3.
            int tagIndex = matcher.start(1) + tag.length() + 1;
            // Points at the '<' of the closing tag, so the substring from here keeps "</A>".
            int tagCloseIndex = matcher.end(2);

            Matcher valid = declarationPattern.matcher(data);

            if (valid.find()) {
                content = content.substring(0, tagIndex) + valid.replaceFirst("") + content.substring(tagCloseIndex);
            }
        }

        return content;
    }
}
