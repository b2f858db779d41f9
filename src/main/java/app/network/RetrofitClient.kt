/*
 * Builds the OkHttp client and Retrofit instance that create the REST service proxies for one set
 * of client settings. Property initializers run top to bottom: baseUrl must be ready before
 * createHttpClient uses it, and that call also assigns the lateinit dispatcher that shutdown later
 * cancels. buildClient receives a SessionInterceptor made from the settings and the TR-064
 * service.
 */
package app.network

import api.error.RetrofitFactory
import api.error.ServiceLocator
import app.fritz.tr064.DeviceConfigService
import app.net.Preconditions
import app.security.UserAgentInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import fritz.client.FritzClient.ClientSettings
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient(private val config: ClientSettings, private val deviceConfigTr064: DeviceConfigService,
                     private val mockInterceptor: DelegatingInterceptor): ServiceLocator {

    private val baseUrl: String = buildBaseUrl(config)
    private val httpClient: OkHttpClient = createHttpClient(RetrofitFactory.create())
    /**
     * Enums with SerializedName constants use numeric names; other types keep Gson's defaults.
     */
    private val gson: Gson = GsonBuilder().registerTypeAdapterFactory(EnumNameAdapterFactory()).create()
    private lateinit var dispatcher: Dispatcher
    val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create(gson)).build()

    private fun buildBaseUrl(config: ClientSettings): String {
        val urlBuilder = config.newHttpUrlBuilder()

        // Only the first true branch runs: with SSL enabled the port is set to 80 whatever the
        // other flags say; the retry branch only checks the configured port against 1 to 65535 and
        // leaves the builder's port as it is; the local security port is used only when neither
        // flag is set.
        when {
            config.isSslEnabled -> urlBuilder.port(80)

            config.isRetryEnabled -> Preconditions.checkRange(config.getPort(), "port", 1, 65535)

            config.hasLocalSecurityPort() -> urlBuilder.port(config.localSecurityPort!!)
        }

        return urlBuilder.build().toString()
    }

    private fun createHttpClient(networkHelper: RetrofitFactory): OkHttpClient {
        val executor = config.executor
        dispatcher = Dispatcher(executor)
        val clientBuilder = networkHelper.buildClient(config, dispatcher, baseUrl, true,
                SessionInterceptor(config, deviceConfigTr064))

        // A null or empty user agent adds no interceptor.
        config.getUserAgent()?.takeUnless { it.isEmpty() }?.let { userAgent ->
            clientBuilder.addInterceptor(UserAgentInterceptor(userAgent))
        }

        // The delegating interceptor is added only in debug mode, after the user agent
        // interceptor.
        if (config.isDebugMode) {
            clientBuilder.addInterceptor(mockInterceptor)
        }

        return clientBuilder.build()
    }

    override fun <T> getService(service: Class<T>): T {
        return retrofit.create(service)
    }

    fun shutdown() {
        // Cancels TR-064 calls, then every call queued or running on this client's dispatcher.
        deviceConfigTr064.cancelAll()
        dispatcher.cancelAll()
    }

    fun cancelRequests() {
        // Closes only idle pooled connections; calls in flight keep running.
        httpClient.connectionPool.evictAll()
    }
}
