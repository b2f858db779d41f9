/*
 * Holds one network request callback at a time; once a matching network becomes available, the
 * callback passes it to the bindToNetwork extension, and unbindTraffic undoes that binding.
 * initialize must be called before the other methods, which otherwise throw
 * UninitializedException. The public methods synchronize on the object, so the stored callback is
 * replaced under a single lock.
 */
package de.zalriza.android.boxconnectionstate.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkRequest
import app.logging.Logger
import app.network2.bindToNetwork
import app.network2.unregisterCallback
import de.zalriza.android.boxconnectionstate.commons.UninitializedException

internal object TrafficBinder {

    private val TAG = "javaClass"

    /**
     * This is non-null only while a request is registered; unbindTraffic uses null to tell that
     * nothing was bound.
     */
    private var networkCallback: NetworkCallback? = null

    private lateinit var connectivityManager: ConnectivityManager
    private lateinit var logging: Logger

    private val isInitialized
        @Synchronized get() = ::connectivityManager.isInitialized && ::logging.isInitialized

    @Synchronized
    fun initialize(context: Context, logging: Logger) {
        if (!isInitialized) {
            connectivityManager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            this.logging = logging
        }
    }

    @Synchronized
    fun bindToNetwork(networkRequest: NetworkRequest) {
        if (!isInitialized) {
            throw UninitializedException()
        }

        try {
            // The previous request is dropped first so repeated calls do not stack callbacks; a
            // failure here is ignored so the new request still goes out.
            networkCallback?.let { connectivityManager.unregisterCallback(it) }
        } catch (_: Exception) {}

        networkCallback = object : NetworkCallback() {
            override fun onAvailable(network: Network) {
                connectivityManager.bindToNetwork(network)
                logging.log(TAG, "Bound traffic to network: $network")
            }
        }

        try {
            connectivityManager.requestNetwork(networkRequest, networkCallback!!)
        } catch (e: SecurityException) {
            logging.log(TAG, "Exception while binding network", e)
            // On SecurityException no request is registered, so the callback is cleared and a
            // later unbindTraffic returns early.
            networkCallback = null
        }
    }

    /**
     * Synchronized, like bindToNetwork.
     */
    @Synchronized
    fun unbindTraffic() {
        if (!isInitialized) {
            throw UninitializedException()
        }

        if (networkCallback == null) {
            logging.log(TAG, "Skip removing traffic binding. Binding never happened.")
            return
        }

        // The binding is reset before unregistering, so it is undone even if removing the callback
        // then fails.
        connectivityManager.bindToNetwork(null)
        try {
            connectivityManager.unregisterCallback(networkCallback!!)
            logging.log(TAG, "Removed traffic binding.")
        } catch (e: IllegalArgumentException) {
            logging.logError(TAG, "Unable to remove binding listener!", e)
        } finally {
            networkCallback = null
        }
    }

}
