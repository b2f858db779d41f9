package app.net;

import okhttp3.x_2;

/**
 * Shared media types parsed once when the class loads.
 */
public class MediaTypes {

    public static final x_2 jsonType = x_2.g("application/json");
    public static final x_2 octetStreamType = x_2.g("application/octet-stream");
    public static final x_2 xmlType = x_2.g("application/xml");
    public static final x_2 textPlainType = x_2.g("text/plain");
    public static final x_2 textXmlUtf8Type = x_2.g("text/xml; charset=UTF-8");
    /**
     * "UTF-8" is passed to the same parse call as the real media types above.
     */
    public static final x_2 utf8Type = x_2.g("UTF-8");
}
