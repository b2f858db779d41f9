/*
 * Runs before a request leaves: when SOAPACTION and SOAPIF are both non-empty, it splits
 * SOAPACTION at the first '#' into service and action and calls
 * SoapDescriptionsCache.requireAction with the SOAPIF namespace. A failure reaches the caller as
 * an IOException whose deepest cause carries the request text. Afterwards SOAPIF is stripped
 * whenever it is non-empty, so the header never goes out on the wire.
 */
package app.interceptors;

import app.net.Preconditions;
import app.net.StringUtils;
import de.zalriza.efa.core.soap.SoapDescriptionsCache;
import fritz.client.FritzClient;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Checks the SOAPACTION header ({@code <service>#<action>}) of a request against the cached
 * service descriptions and removes the SOAPIF header before the request is sent.
 */
public class SoapActionInterceptor implements Interceptor {
    private FritzClient.ClientSettings config;

    public SoapActionInterceptor(FritzClient.ClientSettings config) {
        Preconditions.checkNotNull(config, "config");
        this.config = config;
    }

    /**
     * Appends the request as the cause of the innermost cause of the exception.
     */
    private void attachRequestToException(Exception exception, Request request) {
        if (exception == null || request == null) {
            return;
        }

        Throwable cause = exception.getCause();

        if (cause == null) {
            exception.initCause(new Exception(request.toString()));
        } else {
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }

            // initCause throws IllegalStateException when a cause was already set, even to null by
            // a constructor, so that case is only logged and the original exception is kept.
            try {
                cause.initCause(new Exception(request.toString()));
            } catch (Exception e) {
                config.getLoggerInstance().d("Can not add request as cause to exception: " + request.toString());
            }
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String action = request.header("SOAPACTION");
        String namespace = request.header("SOAPIF");

        if (!StringUtils.isEmpty(action) && !StringUtils.isEmpty(namespace)) {
            int hash = action.indexOf('#');
            // Both sides of '#' must be non-empty: for "Svc#" the hash is at 3 and the length 4 is
            // not greater than 4, so the error is logged and the request still proceeds.
            if (hash > 0 && action.length() > hash + 1) {
                try {
                    // A call that is already cancelled skips the lookup; the request is still
                    // handed to chain.proceed below.
                    if (!chain.call().isCanceled()) {
                        SoapDescriptionsCache.requireAction(config.getSoapDescriptionsCache(), namespace, action.substring(0, hash), action.substring(hash + 1));
                    }
                } catch (IOException ioe) {
                    this.attachRequestToException(ioe, request);
                    throw ioe;
                } catch (Exception e) {
                    this.attachRequestToException(e, request);
                    throw new IOException(e.getMessage(), e);
                }
            } else {
                config.getLoggerInstance().d("ERROR: Malformed SOAP request header: missing #");
            }
        }

        if (!StringUtils.isEmpty(namespace)) {
            request = request.newBuilder()
                    .removeHeader("SOAPIF")
                    .build();
        }

        return chain.proceed(request);
    }

}
