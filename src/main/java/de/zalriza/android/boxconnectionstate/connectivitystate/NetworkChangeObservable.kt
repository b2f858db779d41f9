/*
 * Watches the device's networks and pushes NetworkState snapshots to registered
 * NetworkChangeObserver instances. Adding an observer starts monitoring, which registers a
 * ConnectivityManager callback and a VPN-state broadcast receiver and starts a RouterTypeCheck;
 * removing the last observer stops all three. Each event rebuilds a full snapshot from every
 * network and notifies observers only when it differs from recentlyPropagatedNetworkState. The
 * stored state is read and replaced under this object's monitor, but observers are notified
 * outside it. Router-type results replace only the router type of the stored snapshot, without
 * re-reading the networks.
 */
package de.zalriza.android.boxconnectionstate.connectivitystate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import app.common.SingletonHolder
import app.logging.Logger
import app.network2.unregisterCallback
import de.zalriza.android.boxconnectionstate.connectivitystate.NetworkState.RouterType
import java.lang.ref.WeakReference
import java.util.Observable
import java.util.Observer

/**
 * The constructor is private, so instances come only from the companion, which hands
 * ::NetworkChangeObservable to SingletonHolder.
 */
class NetworkChangeObservable private constructor(context: Context) : Observable() {

    private val appContext: Context = context.applicationContext
    private val connectivityManager: ConnectivityManager = context.applicationContext
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val wifiManager: WifiManager = context.applicationContext
        .getSystemService(Context.WIFI_SERVICE) as WifiManager

    /**
     * ConnectivityManager callbacks run off the main thread; posting them here means propagation,
     * and so observer notification, happens on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // Optional detailed logger.
    private var logger: Logger? = null

    private var networkCallback: ConnectivityCallback? = null
    private var routerDetector: RouterTypeCheck? = null
    /**
     * Created eagerly but registered only in startMonitoring; it holds this object through a weak
     * reference.
     */
    private val vpnStateReceiver = VpnStateReceiver(this)

    private lateinit var recentlyPropagatedNetworkState: NetworkState // set in startMonitoring before any callback is registered

    /**
     * Nested rather than inner so that it can hold its parent weakly; once the parent is
     * collected, register, unregister and onReceive do nothing.
     */
    private class VpnStateReceiver(parent: NetworkChangeObservable) : BroadcastReceiver() {
        private val parentRef: WeakReference<NetworkChangeObservable> = WeakReference<NetworkChangeObservable>(parent)

        fun register() {
            val filter = IntentFilter()
            filter.addAction("de.zalriza.android.vpn.CONNECTION_STATE")
            parentRef.get()?.let {
                // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
                it.appContext.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
            }
        }

        fun unregister() {
            parentRef.get()?.let {
                it.appContext.unregisterReceiver(this)
            }
        }

        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "de.zalriza.android.vpn.CONNECTION_STATE") {
                // A receiver registered without a Handler runs on the main thread, so this calls
                // propagateNetworkState directly instead of posting.
                parentRef.get()?.propagateNetworkState()
            }
        }
    }

    /**
     * An inner class, so it can reach mainHandler and propagateNetworkState of the enclosing
     * instance.
     */
    private inner class ConnectivityCallback : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            mainHandler.post {
                propagateNetworkState()
            }
        }

        /**
         * Only defers to the superclass, so a change in blocked status alone triggers no
         * propagation.
         */
        override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
            super.onBlockedStatusChanged(network, blocked)
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            mainHandler.post {
                propagateNetworkState()
            }
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties)
            mainHandler.post {
                propagateNetworkState()
            }
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
            super.onLosing(network, maxMsToLive)
            mainHandler.post {
                propagateNetworkState()
            }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            mainHandler.post {
                propagateNetworkState()
            }
        }

    }

    /**
     * Adds one entry per non-null address, but only when the interface has a name and the network
     * uses VPN, cellular, Wi-Fi or Ethernet transport. For example, wlan0 with one IPv4 and one
     * IPv6 address yields two entries.
     */
    private fun addLinkAddresses(networkState: NetworkState, networkCapabilities: NetworkCapabilities, linkProperties: LinkProperties) {
        if (linkProperties.interfaceName == null || linkProperties.interfaceName?.length == 0) {
            return
        }

        if (!(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
            return
        }

        for (linkAddress in linkProperties.linkAddresses) {
            if (linkAddress.address == null) {
                continue
            }
            // The !! cannot fail because a null interface name returned early above.
            networkState.addInterface(networkCapabilities, linkProperties.interfaceName!!, linkAddress.address)
        }
    }

    private fun propagateNetworkState() {
        try {
            // This local shadows the property and calls its getter, so the network queries run
            // before the lock is taken.
            val networkState = networkState
            var notify = false
            synchronized(this) {
                if (recentlyPropagatedNetworkState != networkState) {
                    recentlyPropagatedNetworkState = networkState
                    notify = true
                    // Each accepted change also starts a fresh router check, whose result later
                    // arrives through updateRouterType.
                    routerDetector?.checkAsync()
                    // setChanged must come before notifyObservers; without it,
                    // java.util.Observable delivers nothing.
                    setChanged()
                }
            }
            if (notify) {
                notifyObservers(networkState)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Applies a detected router type to the last propagated snapshot. For example, a stored
     * UNKNOWN and a result of TELBEVIA produce a new state and a notification, while a result
     * equal to the stored type changes nothing.
     */
    private fun updateRouterType(result: RouterType) {
        var notify = false
        var networkState: NetworkState
        synchronized(this) {
            val latestState = recentlyPropagatedNetworkState
            if (latestState.routerType != result) {
                // The copy constructor reuses the interfaces list of latestState rather than
                // copying it.
                networkState = NetworkState(latestState, result)
                recentlyPropagatedNetworkState = networkState
                notify = true
                setChanged()
            } else {
                networkState = latestState
            }
        }
        if (notify) {
            notifyObservers(networkState)
        }
    }

    @Synchronized
    override fun addObserver(observer: Observer) {
        // Plain Observers are rejected, so every update reaches onNetworkStateChanged through
        // NetworkChangeObserver.
        if (observer !is NetworkChangeObserver) {
            throw IllegalStateException("Use instance of NetworkChangeObserver")
        }
        super.addObserver(observer)
        // After super.addObserver the count is at least one, so this always calls startMonitoring,
        // which does nothing if monitoring is already running.
        if (countObservers() > 0) {
            startMonitoring()
        }
    }

    @Synchronized
    override fun deleteObserver(observer: Observer) {
        super.deleteObserver(observer)
        // Monitoring stops only when the last observer leaves.
        if (countObservers() < 1) {
            stopMonitoring()
        }
    }

    /**
     * Builds a new snapshot on every read. The router type comes from the detector's last result,
     * or UNKNOWN while monitoring is off.
     */
    val networkState: NetworkState
        get() {
            val wifiState = wifiManager.isWifiEnabled
            val routerType = routerDetector?.routerType ?: RouterType.UNKNOWN
            val state = NetworkState(isWifiEnabled = wifiState, routerType = routerType)
            val networks = connectivityManager.allNetworks
            for (network in networks) {
                var caps: NetworkCapabilities? = null
                var props: LinkProperties? = null
                // If querying a network fails, the error is logged when a logger is set, and that
                // network is skipped.
                try {
                    caps = connectivityManager.getNetworkCapabilities(network)
                    props = connectivityManager.getLinkProperties(network)
                } catch (e: NullPointerException) {
                    logger?.log(TAG, "NetworkChangeObservable.getNetworkState -> NullPointerException: $e")
                } catch (e: SecurityException) {
                    logger?.log(TAG, "NetworkChangeObservable.getNetworkState -> SecurityException: $e")
                }
                if (caps != null && props != null) {
                    addLinkAddresses(state, caps, props)
                }
            }
            return state
        }

    /**
     * sets a Logger to have detailed Logging on this observable
     */
    fun setLogger(logging: Logger) {
        logger = logging
    }

    @Synchronized
    fun startMonitoring() {
        // A non-null networkCallback marks monitoring as active, so repeated calls are no-ops.
        if (networkCallback == null) {
            // Becomes the baseline, so a later callback notifies only if the state has moved away
            // from the one seen at start.
            recentlyPropagatedNetworkState = networkState
            networkCallback = ConnectivityCallback()
            try {
                val networkRequest = NetworkRequest.Builder().build()
                // If registration throws SecurityException, monitoring continues with only the VPN
                // receiver and router checks as triggers.
                connectivityManager.registerNetworkCallback(networkRequest, networkCallback!!)
            } catch (e: SecurityException) {
            }
            vpnStateReceiver.register()
            // Detector results are routed into updateRouterType, and the first check starts
            // immediately.
            routerDetector = RouterTypeCheck(appContext) { type: RouterType -> updateRouterType(type)  }.apply {
                checkAsync()
            }
        }
    }

    @Synchronized
    private fun stopMonitoring() {
        if (networkCallback != null) {
            routerDetector?.cancel()
            // Clearing the detector makes later networkState reads report RouterType.UNKNOWN.
            routerDetector = null
            vpnStateReceiver.unregister()
            try {
                connectivityManager.unregisterCallback(networkCallback!!)
            } catch (e: SecurityException) {
            }
            networkCallback = null
        }
    }

    companion object : SingletonHolder<NetworkChangeObservable, Context>(::NetworkChangeObservable) {
        private const val TAG: String = "NetworkChangeObservable"
    }
}
