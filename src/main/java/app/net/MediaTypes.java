/*
 * Shared OkHttp MediaType constants, parsed once at class initialization, for JSON, binary, XML
 * and plain-text bodies; the text/xml type carries an explicit UTF-8 charset.
 */
package app.net;

import okhttp3.MediaType;

public class MediaTypes {

    public static final MediaType jsonType = MediaType.parse("application/json");
    public static final MediaType octetStreamType = MediaType.parse("application/octet-stream");
    public static final MediaType xmlType = MediaType.parse("application/xml");
    public static final MediaType textPlainType = MediaType.parse("text/plain");
    public static final MediaType textXmlUtf8Type = MediaType.parse("text/xml; charset=UTF-8");
    public static final MediaType utf8Type = MediaType.parse("UTF-8");
}
