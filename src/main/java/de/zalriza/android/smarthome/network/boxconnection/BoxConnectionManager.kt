package de.zalriza.android.smarthome.network.boxconnection

import androidx.lifecycle.LiveData
import app.api.FingerprintStore
import app.automation.TelbeVia2
import fritz.client.Credentials
import fritz.client.FritzClient
import core.AbstractCache

/**
 * Managing clients and connections for different [TelbeVia2]
 */
interface BoxConnectionManager {

    /**
     * Retrieves the [FritzClient] instance for the Fritz!Box with [telbeViaId], creating it if needed.
     */
    fun getClientById(telbeViaId: Long): FritzClient

    /**
     * Retrieves a FritzClient instance for [telbeVia], creating it if needed.
     *
     * @param telbeVia The Fritz!Box to retrieve the client for
     * @return A client for the provided TelbeVia.
     */
    fun getClient(telbeVia: TelbeVia2): FritzClient

    /**
     * Removes a specific [FritzClient] for [id].
     */
    fun removeClient(id: Long)

    /**
     * Creates a new [FritzClient] instance with custom credentials for the given [telbeVia].
     *
     * In contrast to [getClient], this does not return any cached value and the created client is not kept.
     *
     * @param telbeVia The [TelbeVia2] to retrieve the [FritzClient] for
     * @param credentials The [Credentials] used for the [FritzClient]
     */
    fun getClientWithCredentials(telbeVia: TelbeVia2, credentials: Credentials): FritzClient

    /**
     * Clears all clients
     */
    fun clearClients()

    /**
     * Provider for a connection cache
     */
    interface ConnectionCacheProvider {
        fun getCache(telbeViaUdn: String): ConnectionCache
    }

    /**
     * Connection cache used by the clients.
     */
    abstract class ConnectionCache : AbstractCache(), FingerprintStore

    /**
     * Data source for Fritz!Box lookups by ID and to observe live data changes.
     */
    interface TelbeViaDataSource {

        /**
         * Observes a list of [TelbeVia2]. This call will be used to be notified
         * about new boxes or updates to existing ones.
         */
        fun observeFritzBoxes(): LiveData<List<TelbeVia2>>

        /**
         * Reads a Fritz!Box by the given [id].
         */
        fun getTelbeViaById(id: Long): TelbeVia2?
    }
}
