/*
 * Adds HTTP digest authentication to an OkHttp client builder. An interceptor and an authenticator
 * share one cache map, so a challenge answered once can be reused for later requests to the same
 * host.
 */
package de.zalriza.efa.core.soap;

import com.burgstaller.okhttp.digest.CachingAuthenticator;
import com.burgstaller.okhttp.digest.DigestAuthenticator;

import java.util.Map;

import fritz.client.Credentials;
import fritz.client.FritzClient.ClientSettings;

import com.burgstaller.okhttp.AuthenticationCacheInterceptor;
import com.burgstaller.okhttp.CachingAuthenticatorDecorator;

import okhttp3.OkHttpClient;

import app.net.StringUtils;

public class DigestAuthConfigurer
{
	/**
	 * Takes the credentials from the settings' model store and the shared digest cache from the
	 * same settings.
	 */
	public static void applyAuthenticationFromConfig(ClientSettings config, OkHttpClient.Builder clientBuilder)
	{	applyAuthentication(config.getModelStore(), config.getDigestAuthCache(), clientBuilder);
	}

	public static void applyAuthentication(Credentials credentials, Map<String, CachingAuthenticator> authCache, OkHttpClient.Builder clientBuilder)
	{	if (StringUtils.isEmpty(credentials.getUsername()) && StringUtils.isEmpty(credentials.getPassword()))
		{	return;
		}

		DigestAuthenticator digest = new DigestAuthenticator(credentials);
		// The interceptor and the decorator get the same map, so entries the decorator stores
		// after a 401 challenge are the ones the interceptor applies to later requests.
		clientBuilder.addInterceptor(new AuthenticationCacheInterceptor(authCache));
		clientBuilder.authenticator(new CachingAuthenticatorDecorator(digest, authCache));
	}
}
