/*
 * Performs one HTTPS GET and returns its status code and UTF-8 body as an HttpResponse. execute
 * first calls NetworkPolicy.allowNetworkAccess. It then appends the encoded query to baseUrl
 * through appendQuery and buildQuery, logs the URL, applies the headers with 10-second connect and
 * read timeouts, and reads the body in full. The stream is closed and the connection disconnected
 * in a finally block, whether or not the request succeeded. addHeader returns this for chaining
 * and must be called before execute to take effect.
 */
package network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import logging.Logger;

import policy.NetworkPolicy;

public class HttpGetRequest {
    private final String baseUrl;
    /**
     * Kept as passed, not copied, so later changes to the map show up in the next execute. It must
     * not be null, because buildQuery calls entrySet on it.
     */
    private final Map<String, String> queryParams;
    /**
     * Because headers is a HashMap, headers go out in hash order, and calling addHeader again with
     * the same key replaces the earlier value.
     */
    private final Map<String, String> headers;


    public HttpGetRequest(String baseUrl, Map<String, String> queryParams) {
        this.baseUrl = baseUrl;
        this.queryParams = queryParams;
        this.headers = new HashMap<>();
    }

    /**
     * Joins entries in the map's iteration order. Only values go through URLEncoder with UTF-8 (a
     * space becomes '+'); keys are appended as given. A null value yields "key=". For example,
     * {q="a b", n=null} gives "q=a+b&n=". An empty map gives "".
     */
    private String buildQuery(Map<String, String> params) throws UnsupportedEncodingException
    {

        StringBuilder queryBuilder = new StringBuilder();

        Iterator<Map.Entry<String, String>> entries = params.entrySet().iterator();
        if (!entries.hasNext()) {
            return "";
        }
        // The first pair is written without a separator, and the loop prefixes each later pair
        // with '&'.
        Map.Entry<String, String> entry = entries.next();

        queryBuilder.append(entry.getKey()).append("=").append(entry.getValue() != null ? URLEncoder.encode(entry.getValue(), "UTF-8") : "");
        while (entries.hasNext()) {
            entry = entries.next();
            queryBuilder.append("&").append(entry.getKey()).append("=").append(entry.getValue() != null ? URLEncoder.encode(entry.getValue(), "UTF-8") : "");
        }


        return queryBuilder.toString();
    }

    /**
     * An empty query leaves the URL unchanged. Otherwise "base" becomes "base?a=1", "base?x=2"
     * becomes "base?x=2&a=1", and "base?x=2&" gets no second '&'.
     */
    private String appendQuery(String url, Map<String, String> params) throws UnsupportedEncodingException
    {
        String query = buildQuery(params);
        if (query.isEmpty()) {
            return url;
        }

        if (url.contains("?")) {
            if (!url.endsWith("&")) url += "&";
            url += query;
        } else {
            url += "?"+query;
        }

        return url;
    }

    /**
     * Decodes the stream as UTF-8 in 8192-char chunks until read returns -1. The reader is not
     * closed here; execute closes the underlying stream.
     */
    private String readStream(InputStream body) throws IOException
    {
        int bufferLength = 8192;

        Reader in = new BufferedReader(new InputStreamReader(body, "UTF-8"));
        char[] buffer = new char[bufferLength];

        int n;
        StringBuilder buf = new StringBuilder();

        while ((n = in.read(buffer)) != -1) {
            buf.append(buffer, 0, n);
        }

        return buf.toString();
    }

    public HttpResponse execute() throws IOException
    {
        NetworkPolicy.allowNetworkAccess();

        URL url;
        HttpsURLConnection connection = null;
        InputStream body = null;
        int responseCode;
        String responseBody = null;

        try {
            String urlString = appendQuery(baseUrl, queryParams);
            Logger.getInstance().info("GET Request URL: " + urlString);

            url = new URL(urlString);
            // The cast throws ClassCastException for a plain http URL, since that opens a
            // non-HTTPS connection.
            connection = (HttpsURLConnection) url.openConnection();
            // Both timeouts are 10000 ms, and a timeout surfaces as an IOException.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");

            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.addRequestProperty(entry.getKey(), entry.getValue());
            }

            connection.connect();

            // For status 400 and above, getInputStream throws IOException. That exception leaves
            // execute after the finally block runs, so no HttpResponse is built.
            responseCode = connection.getResponseCode();
            body = connection.getInputStream();

            if (body != null) {
                responseBody = readStream(body);
            }
        } finally {
            if (body != null) {
                body.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        // responseCode is always assigned here, because any exception before its assignment skips
        // this line.
        HttpResponse myResponse = new HttpResponse(responseCode, responseBody);
        return myResponse;

    }

    /**
     * The header is applied to the connection only when execute runs.
     */
    public HttpGetRequest addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

}
