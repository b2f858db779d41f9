/*
 * Produces OkHttp and Retrofit builders for the box clients. withTimeout applies one value to the
 * connect, read and write timeouts. buildClient starts from withTimeout and adds a dispatcher,
 * interceptors and TLS and hostname settings. The create methods return Retrofit builders with
 * either the SOAP or the Simple XML converter and a base URL. Every method returns a builder, so
 * the caller still attaches the client and calls build.
 */
package api.error;

import de.zalriza.efa.core.soap.converter.SoapConverterFactory;

import java.util.concurrent.TimeUnit;

import app.net.SerializerRegistry;
import app.net.SslConfigurator;

import app.security.BruteForceInterceptor;
import app.security.ErrorLoggingInterceptor;
import app.security.LoggingInterceptor;

import fritz.client.FritzClient.ClientSettings;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Dispatcher;

import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

import retrofit2.Retrofit;

import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class RetrofitFactory {
    private RetrofitFactory() {
    }

    public static RetrofitFactory create() {
        return new RetrofitFactory();
    }

    public OkHttpClient.Builder withTimeout(long timeoutMillis) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Zero or a negative value means no timeout was configured. For example, a timeout of 0
        // becomes 30000 ms on all three timeouts.
        if (timeoutMillis <= 0) {
            timeoutMillis = 30000;
        }
        TimeUnit unit = TimeUnit.MILLISECONDS;
        builder.connectTimeout(timeoutMillis, unit);
        builder.readTimeout(timeoutMillis, unit);
        builder.writeTimeout(timeoutMillis, unit);
        return builder;
    }

    public OkHttpClient.Builder buildClient(ClientSettings config, Dispatcher pinner,
                                         String serviceUrl, boolean strictCiphers, Interceptor... interceptors) {
        // OkHttp runs application interceptors in the order they are added: error logging, then
        // brute-force handling, then the caller's extras. LoggingInterceptor is a network
        // interceptor, so it sees each request as actually sent, including redirects and retries.
        OkHttpClient.Builder builder = withTimeout(config.getTimeoutMillis());
        builder.dispatcher(pinner);
        builder.addInterceptor(new ErrorLoggingInterceptor(config.getLoggerInstance()));
        builder.addInterceptor(new BruteForceInterceptor(config));
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        builder.addNetworkInterceptor(new LoggingInterceptor(config));
        // SslConfigurator.configure runs only when strictCiphers is true. The hostname verifier
        // below is set in both cases.
        if (strictCiphers) {
            SslConfigurator.configure(builder, config, serviceUrl);
        }
        builder.hostnameVerifier(SslConfigurator.hostnameVerifier());
        return builder;
    }

    /**
     * Identical to createXmlService.
     */
    public final Retrofit.Builder createService(String baseUrl) {
        return createXmlService(baseUrl);
    }

    /**
     * Uses the SOAP converter built from the client settings instead of Simple XML.
     */
    public final Retrofit.Builder createConvertedService(ClientSettings config, String baseUrl) {
        return new Retrofit.Builder()
                .addConverterFactory(SoapConverterFactory.create(config))
                .baseUrl(baseUrl);
    }

    public final Retrofit.Builder createXmlService(String baseUrl) {
        // Simple XML persister with annotation-driven conversion and the matcher from
        // SerializerRegistry, which supplies value transforms for the types it registers.
        Persister persister = new Persister(new AnnotationStrategy(), SerializerRegistry.getMatcher());
        return new Retrofit.Builder()
                .addConverterFactory(SimpleXmlConverterFactory.create(persister))
                .baseUrl(baseUrl);
    }
}
