/*
 * Answers whether a Wi-Fi network is present but has no internet access, and caches that answer
 * for two minutes. initialize must run first, or isWifiWithNoInternet throws
 * UninitializedException. The cached value and its timestamp are read and written under the
 * object's monitor. A coroutine Mutex lets only one caller at a time run the probe on the
 * configured dispatcher. onNetworkStateChanged overrides or clears the cache when connectivity
 * changes.
 */
package de.zalriza.android.boxconnectionstate.network

import android.content.Context
import android.net.ConnectivityManager
import app.logging.Logger
import app.network2.findWifiNetwork
import app.network3.ConnectivityChecker.hasInternetAccess
import de.zalriza.android.boxconnectionstate.commons.UninitializedException
import de.zalriza.android.boxconnectionstate.connectivitystate.NetworkState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

internal object IsWifiWithNoInternetCache {

    private val TAG = "javaClass"

    private val mutex = Mutex()
    private lateinit var connectivityManager: ConnectivityManager
    private lateinit var logging: Logger
    private lateinit var networkDispatcher: CoroutineDispatcher

    private var networkState: NetworkState? = null
    private var timestamp: Long = 0L
    private var cachedResult: Boolean? = null

    private val cacheDurationMillis = TimeUnit.MINUTES.toMillis(2)

    private val isInitialized: Boolean
        @Synchronized get() = ::connectivityManager.isInitialized
                && ::logging.isInitialized
                && ::networkDispatcher.isInitialized

    @Synchronized
    private fun getCachedResult(): Boolean? {
        val result = cachedResult
        // The comparison is strictly greater than, so a value stored at t=0 is still returned at
        // 120000 ms and discarded at 120001 ms; a null value always counts as a miss.
        return if (result == null || System.currentTimeMillis() - timestamp > cacheDurationMillis) {
            null
        } else {
            result
        }
    }

    @Synchronized
    private fun setCachedResult(value: Boolean?) {
        cachedResult = value
        timestamp = System.currentTimeMillis()
    }

    suspend fun isWifiWithNoInternet(): Boolean {
        if (!isInitialized) {
            throw UninitializedException()
        }

        getCachedResult()?.let { return it }

        // Callers that missed the cache queue here; because withLock is inline, a return inside it
        // exits the whole function and still releases the lock.
        return mutex.withLock {
            // Check cache again after acquiring the lock
            getCachedResult()?.let { return it }

            val noInternetOnWifi = withContext(networkDispatcher) {
                val wifiNetwork = connectivityManager.findWifiNetwork()
                // Without any Wi-Fi network the internet check is skipped and the answer is false.
                val noInternet = wifiNetwork != null && !hasInternetAccess(wifiNetwork, logging)

                if (noInternet) {
                    logging.logWarning(TAG, "Wifi network without internet detected")
                }

                noInternet
            }

            setCachedResult(noInternetOnWifi)
            noInternetOnWifi
        }
    }

    @Synchronized
    fun initialize(context: Context, logging: Logger, networkDispatcher: CoroutineDispatcher = Dispatchers.Default) {
        // Repeat calls are ignored, so the first context, logger and dispatcher stay in place.
        if (!isInitialized) {
            connectivityManager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            this.logging = logging
            this.networkDispatcher = networkDispatcher
        }
    }

    @Synchronized
    fun onNetworkStateChanged(networkState: NetworkState) {
        // A state with no interfaces caches false with a fresh timestamp, and a change from an
        // earlier state clears the cache; the very first state leaves any cached value alone.
        if (isInitialized && networkState != this.networkState) {
            if (!networkState.hasInterfaces()) {
                setCachedResult(false)
            } else if (this.networkState != null) {
                setCachedResult(null)
            }

            this.networkState  = networkState
        }
    }

}
