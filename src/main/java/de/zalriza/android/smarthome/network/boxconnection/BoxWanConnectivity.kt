/*
 * Checks whether a box answers over its WAN address by building or reusing a FritzClient aimed at
 * the box's best address and remote port, with trustAll enabled. Clients are kept per box id in a
 * companion map shared by every instance. A client is reused only while its host, port and
 * credentials still match; otherwise a new one replaces the entry. isWanReachable returns the
 * client's isRemoteAvailable, or false when no WAN host is known or an HttpException is thrown.
 */
package de.zalriza.android.smarthome.network.boxconnection

import app.automation.TelbeVia2
import fritz.client.Credentials
import fritz.client.FritzClient
import core.Logger
import de.zalriza.android.smarthome.network.HttpUserAgent
import de.zalriza.efa.api.exceptions.HttpException
import logging.LoggerFacade
import java.util.concurrent.ConcurrentHashMap
import util.LoggerFactory

/**
 * Determine if a box is reachable via WAN (Internet).
 */
class BoxWanConnectivity(
    private val connectionCacheProvider: BoxConnectionManager.ConnectionCacheProvider,
) {

    companion object {
        /**
         * This map is shared across all BoxWanConnectivity instances and holds at most one client
         * per box id. Entries are only overwritten here, never removed.
         */
        private val clientsByBoxId = ConcurrentHashMap<Long, ClientWithConfig>()
    }

    data class ClientWithConfig(
        val telbeViaClient: FritzClient,
        val securityPort: Int,
        val credentials: Credentials,
    ) {
        /**
         * Compares against the client's own host rather than a stored copy, and compares username
         * and password field by field instead of comparing whole Credentials objects.
         */
        fun matches(host: String, securityPort: Int, credentials: Credentials): Boolean {
            return host == this.telbeViaClient.host &&
                    securityPort == this.securityPort &&
                    credentials.username == this.credentials.username &&
                    credentials.password == this.credentials.password
        }
    }

    private val logger: Logger = LoggerFactory.instance.getLogger("BoxWanConnectivity")

    /**
     * Creates a new [FritzClient] instance from a given [TelbeVia2].
     */
    private fun createClient(
        host: String,
        securityPort: Int,
        telbeVia: TelbeVia2,
        credentials: Credentials,
        timeoutInMillis: Long,
        cache: BoxConnectionManager.ConnectionCache,
    ): FritzClient {
        LoggerFacade.instance.logVerbose("BoxWanConnectivity", "TelbeViaClient created for $host:$securityPort")
        return FritzClient.Builder(
            host,
            securityPort,
            telbeVia.remotePort ?: 443,
        ).apply {
            userAgent(HttpUserAgent.instance.userAgent)
            logger(logger)
            trustAll(true)
            modelStore(credentials)
            timeout(timeoutInMillis)
            threadPool()
            deviceListener(cache)
            eventHandler(cache)
        }.build()
    }


    /**
     * Checks if the given [telbeVia] is reachable via WAN. Returns false when no WAN host is known.
     */
    fun isWanReachable(telbeVia: TelbeVia2, timeoutInMillis: Long = 5000L): Boolean {
        val cache = connectionCacheProvider.getCache(telbeVia.host2)
        val host = telbeVia.getBestAddress()
        // Both the client's primary port and its remote port resolve to remotePort, or to 443 when
        // remotePort is unset.
        val securityPort = telbeVia.remotePort ?: 443 // Always via WAN
        val credentials = Credentials(telbeVia.password, telbeVia.deviceName)

        if (host.isNullOrEmpty()) {
            LoggerFacade.instance.logDebug("BoxWanConnectivity", "Returning false because WAN host is empty")
            return false
        }

        val primaryClient = clientsByBoxId[telbeVia.id]

        return try {
            val client: FritzClient =
                if (primaryClient != null && primaryClient.matches(host, securityPort, credentials)) {
                    LoggerFacade.instance.logVerbose("BoxWanConnectivity", "Using cached client for WAN check")
                    primaryClient.telbeViaClient
                } else {
                    // A missing or mismatching entry is replaced by a new client built with this
                    // call's timeout. A reused client keeps the timeout it was originally built
                    // with.
                    createClient(host, securityPort, telbeVia, credentials, timeoutInMillis, cache).also {
                        // We only save the passed credentials and config
                        clientsByBoxId[telbeVia.id] = ClientWithConfig(it, securityPort, credentials)
                    }
                }

            client.isRemoteAvailable
        } catch (ex: HttpException) {
            false
        }
    }
}
