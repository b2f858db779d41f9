/*
 * Builds the Retrofit client behind the SOAP service proxies, using converters chosen from the
 * settings. The factory receives a chain of interceptors (WLAN interface, SOAP action,
 * Tr064Interceptor, XML body), then an optional user agent, digest authentication and SOAP headers
 * are added. Unlike the local client, it keeps the configured scheme and takes the security port
 * when retry is off. It exposes its Retrofit so SoapServiceManager can read the callback executor.
 */
package de.zalriza.efa.core.soap;

import api.error.RetrofitFactory;
import api.error.ServiceLocator;

import fritz.client.FritzClient.ClientSettings;

import app.interceptors.SoapActionInterceptor;
import app.interceptors.Tr064Interceptor;
import app.interceptors.WlanInterfaceInterceptor;
import app.interceptors.XmlBodyInterceptor;

import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import app.security.SoapHeadersInterceptor;
import app.security.UserAgentInterceptor;

import app.net.Preconditions;
import app.net.StringUtils;

class RemoteSoapClient implements ServiceLocator
{	private final ClientSettings config;

	private final String baseUrl;

	private final OkHttpClient okHttpClient;

	private final Retrofit retrofit;

	private Dispatcher dispatcher;

	RemoteSoapClient(ClientSettings config)
	{	this.config = config;
		baseUrl = buildBaseUrl(config);


		RetrofitFactory factory = RetrofitFactory.create();
		Retrofit.Builder retrofitBuilder = factory.createConvertedService(config, baseUrl);
		okHttpClient = createClient(factory);
		retrofitBuilder.client(okHttpClient);
		retrofit = retrofitBuilder.build();
	}

	private String buildBaseUrl(ClientSettings config)
	{	HttpUrl.Builder baseUrlBuilder = config.newHttpUrlBuilder();
		// When retry is off only the port is replaced by the security port; the scheme from the
		// settings stays, whereas the local client forces http.
		if (config.isRetryEnabled())
		{	Preconditions.checkRange(config.getPort(), "port", 1, 65535);
		}
		else
		{	baseUrlBuilder.port(config.getSecurityPort());
		}

		return baseUrlBuilder.build().toString();
	}

	private OkHttpClient createClient(RetrofitFactory factory)
	{	dispatcher = new Dispatcher(config.getExecutor());
		// The fourth argument is always true here, whereas the local client passes
		// config.isRetryEnabled().
		OkHttpClient.Builder clientBuilder = factory.buildClient(
			config,
			dispatcher,
			baseUrl,
			true,
			new WlanInterfaceInterceptor(),
			new SoapActionInterceptor(config),
			new Tr064Interceptor(config),
			new XmlBodyInterceptor()
		);

		String userAgent = config.getUserAgent();
		if (!StringUtils.isEmpty(userAgent))
		{	clientBuilder.addInterceptor(new UserAgentInterceptor(userAgent));
		}

		DigestAuthConfigurer.applyAuthenticationFromConfig(config, clientBuilder);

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

	/**
	 * SoapServiceManager reads the callback executor from this instance.
	 */
	public Retrofit getRetrofit()
	{	return retrofit;
	}
}
