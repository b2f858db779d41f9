/*
 * Keeps one process-wide BoxConnectionManager. Calling initialize builds a
 * BoxConnectionManagerImpl from the given collaborators, and after that the manager property
 * returns it through a lazy delegate. Reading manager before initialize throws
 * IllegalStateException.
 */
package de.zalriza.android.smarthome.network.boxconnection

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import de.zalriza.android.smarthome.network.HttpUserAgent
import kotlinx.coroutines.CoroutineScope

/**
 * Singleton-Holder for [BoxConnectionManager]-instances.
 */
object BoxConnectionManagerHolder {

    private var boxConnectionManagerImpl: BoxConnectionManager? = null
    /**
     * Kotlin's lazy keeps no result when its initializer throws, so each read of manager before
     * initialize fails again. Once initialize has run, the first successful read fixes the
     * instance, and every later read returns that same instance.
     */
    private val instanceLazy: Lazy<BoxConnectionManager> = lazy { getInitializedManager() }

    private fun getInitializedManager(): BoxConnectionManager {
        return boxConnectionManagerImpl ?: throw IllegalStateException("BoxConnectionManager is not yet initialized!")
    }

    /**
     * Retrieves the initialized manager or throws an exception when not yet initialized.
     */
    val manager: BoxConnectionManager by instanceLazy

    /**
     * Initializes the [BoxConnectionManager] singleton; throws when it is already initialized.
     */
    fun initialize(
        context: Context,
        connectionCacheProvider: BoxConnectionManager.ConnectionCacheProvider,
        connectionStateDetector: BoxConnectionStateDetector,
        telbeViaDataSource: BoxConnectionManager.TelbeViaDataSource,
        localBroadcastManager: LocalBroadcastManager,
        mainScope: CoroutineScope,
    ) {
        if (boxConnectionManagerImpl != null) {
            throw IllegalArgumentException("BoxConnectionManager is already initialized!")
        }

        // Clients built by the manager read HttpUserAgent's user agent, so it is set up here
        // before any client can exist.
        if (!HttpUserAgent.instance.isInitialized) {
            HttpUserAgent.instance.initialize(context)
        }

        boxConnectionManagerImpl = BoxConnectionManagerImpl(
            connectionStateDetector,
            connectionCacheProvider,
            telbeViaDataSource,
            localBroadcastManager,
            mainScope
        )
    }
}
