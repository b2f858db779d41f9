package app.interceptors;

import app.net.StringUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>
 *  Replaces the <b>WLAN_INTERFACE</b> placeholder in the SOAPACTION header with the number
 *  that ends the request path, i.e.:
 *
 * <pre>
 *  QUERY: /upnp/control/wlanconfig4
 *  SOAPACTION: urn:dslforum-org:service:WLANConfiguration:WLAN_INTERFACE#GetInfo
 *  becomes
 *  SOAPACTION: urn:dslforum-org:service:WLANConfiguration:4#GetInfo
 * </pre>
 */
public class WlanInterfaceInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        String header = request.header("SOAPACTION");

        // Requests without the placeholder, or whose path lacks "wlanconfig", pass through
        // unchanged.
        if (StringUtils.isEmpty(header) || !header.contains("WLAN_INTERFACE") || !url.encodedPath().contains("wlanconfig")) {
            return chain.proceed(request);
        }

        // the last character of the path is the interface number
        int interfaceNumber = Integer.parseInt(url.encodedPath().substring(url.encodedPath().length() - 1));
        String overriddenHeader = header.replace("WLAN_INTERFACE", String.valueOf(interfaceNumber));

        // Removing first and then adding replaces the header instead of sending two SOAPACTION
        // values.
        request = request.newBuilder()
                .removeHeader("SOAPACTION")
                .addHeader("SOAPACTION", overriddenHeader)
                .build();
        return chain.proceed(request);
    }
}
