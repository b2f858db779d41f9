/*
 * Builds a Retrofit client for XML services against the settings' host, with OkHttp interceptors
 * for the SOAP action, an optional user agent, digest authentication and SOAP headers. The
 * constructor fixes the base URL before building the client, because createClient passes it to the
 * factory. Callers get service proxies through getService, while cancelRequests and
 * clearConnections act on the dispatcher and connection pool this client created.
 */
package de.zalriza.efa.core.soap;

import api.error.RetrofitFactory;
import api.error.ServiceLocator;

import fritz.client.FritzClient.ClientSettings;

import app.interceptors.SoapActionInterceptor;

import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import app.security.SoapHeadersInterceptor;
import app.security.UserAgentInterceptor;

import app.net.Preconditions;
import app.net.StringUtils;

class LocalSoapClient implements ServiceLocator
{	private final ClientSettings config;

	private final String baseUrl;

	private final OkHttpClient okHttpClient;

	private final Retrofit retrofit;

	private Dispatcher dispatcher;

	LocalSoapClient(ClientSettings config)
	{	this.config = config;
		// Must run before createClient, which reads the baseUrl field.
		baseUrl = buildBaseUrl(config);

		RetrofitFactory factory = RetrofitFactory.create();
		Retrofit.Builder retrofitBuilder = factory.createXmlService(baseUrl);
		okHttpClient = createClient(factory);
		retrofitBuilder.client(okHttpClient);
		retrofit = retrofitBuilder.build();
	}

	private String buildBaseUrl(ClientSettings config)
	{	HttpUrl.Builder baseUrlBuilder = config.newHttpUrlBuilder();
		// With retry enabled the configured port is only range-checked (1 to 65535, else the
		// precondition fails); otherwise the URL is forced to plain http on port 49000.
		if (config.isRetryEnabled())
		{	Preconditions.checkRange(config.getPort(), "port", 1, 65535);
		}
		else
		{	baseUrlBuilder.scheme("http").port(49000);
		}

		return baseUrlBuilder.build().toString();
	}

	private OkHttpClient createClient(RetrofitFactory factory)
	{	dispatcher = new Dispatcher(config.getExecutor());
		OkHttpClient.Builder clientBuilder = factory.buildClient(
			config,
			dispatcher,
			baseUrl,
			config.isRetryEnabled(),
			new SoapActionInterceptor(config)
		);

		String userAgent = config.getUserAgent();
		if (!StringUtils.isEmpty(userAgent))
		{	clientBuilder.addInterceptor(new UserAgentInterceptor(userAgent));
		}

		DigestAuthConfigurer.applyAuthenticationFromConfig(config, clientBuilder);

		// Registered as a network interceptor, so it runs on each actual network request, after
		// the application interceptors added above.
		return clientBuilder
			.addNetworkInterceptor(new SoapHeadersInterceptor())
			.build();
	}

	@Override
	public <T> T getService(Class<T> serviceClass)
	{	return retrofit.create(serviceClass);
	}

	public void cancelRequests()
	{	dispatcher.cancelAll();
	}

	public void clearConnections()
	{	okHttpClient.connectionPool().evictAll();
	}
}
