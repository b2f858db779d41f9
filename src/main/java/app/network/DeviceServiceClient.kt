/*
 * Builds one SOAP manager and one Retrofit client for a set of client settings and exposes the
 * resulting REST services through a RepositoryProvider. Properties initialize in declaration
 * order, so the services exist before the init block picks the provider. cancelAll and stop each
 * act on both the SOAP side and the HTTP side, with different calls.
 */
package app.network

import api.error.ConfiguredClient
import app.device.DeviceService
import app.fritz.tr064.DeviceConfigService
import app.smarthome2.SmartHomeService
import de.zalriza.efa.core.soap.SoapServiceManager
import fritz.client.FritzClient.ClientSettings
import java.util.concurrent.Executor

class DeviceServiceClient(private val config: ClientSettings) : ConfiguredClient<RepositoryProvider> {

    private val soapClient = SoapServiceManager(config)
    private val interceptor = DelegatingInterceptor()
    private val networkManager = RetrofitClient(config, DeviceConfigService(soapClient), interceptor)
    private val executor: Executor? = networkManager.retrofit.callbackExecutor()
    private val deviceService = networkManager.getService(DeviceService::class.java)
    private val configService = networkManager.getService(SmartHomeService::class.java)
    private lateinit var provider: RepositoryProvider

    init {
        initProvider(config)
    }

    override fun getConfig(): ClientSettings = config

    fun cancelAll() {
        soapClient.disconnect()
        networkManager.shutdown()
    }

    fun stop() {
        soapClient.release()
        networkManager.cancelRequests()
    }

    fun getProvider(): RepositoryProvider = provider

    // Uses the provider from the config, or one backed by this client's services.
    private fun initProvider(config: ClientSettings) {
        // A sessionStore set in the config takes precedence, and the services created here are
        // then not reached through getProvider.
        this.provider = config.sessionStore ?: object : RepositoryProvider {
            override fun getDeviceService() = deviceService
            override fun getConfigService() = configService
        }
    }
}
