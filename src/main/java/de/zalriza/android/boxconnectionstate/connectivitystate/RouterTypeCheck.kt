/*
 * Works out in the background which kind of router the device is attached to, using two DNS
 * lookups and the DHCP gateway. checkAsync launches one check on a private scope. The check runs
 * detectRouterType up to three times, one second apart, until the result is not UNKNOWN. Each
 * result is stored in routerType and then passed to the callback. A new checkAsync call cancels
 * the check still running, while cancel() ends the scope for good.
 */
package de.zalriza.android.boxconnectionstate.connectivitystate

import android.content.Context
import android.net.wifi.WifiManager
import androidx.core.content.getSystemService
import netutils.IpFormatter
import java.net.Inet4Address
import java.net.InetAddress
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class RouterTypeCheck(
    private val context: Context,
    private val callback: (NetworkState.RouterType) -> Unit
) {
    /**
     * Last result of a finished detection pass, written from a Dispatchers.Default thread; it
     * stays UNKNOWN until the first pass completes.
     */
    var routerType = NetworkState.RouterType.UNKNOWN
        private set
    /**
     * A SupervisorJob lets cancelChildren stop only the running check and keep the scope usable,
     * whereas cancel() cancels the job itself, so later launches never run.
     */
    private val job = SupervisorJob()
    private val exceptionHandler = ExceptionHandler()
    private val scope = CoroutineScope(job + Dispatchers.Default + exceptionHandler)

    /**
     * An exception thrown inside a launched check ends that check here silently instead of going
     * to the default uncaught-exception handling.
     */
    private class ExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext, exception: Throwable
        ): Unit {
            // failures of a check are ignored
        }
    }

    /**
     * Recomputed on every read; yields an empty string when WifiManager or its DHCP info is
     * missing, when IpFormatter returns null, or when anything throws.
     */
    private val gatewayAddress: String
        get() {
            try {
                val wifiManager = context.applicationContext.getSystemService<WifiManager>()
                val dhcpInfo = wifiManager?.dhcpInfo // Hint: deprecated
                if (dhcpInfo != null) {
                    return IpFormatter.format(dhcpInfo.gateway) ?: ""
                }
            } catch (e: Exception) {
                // gateway stays unknown
            }
            return ""
        }

    /**
     * Blocking lookup that returns the first IPv4 result, or null when only IPv6 comes back or the
     * lookup throws.
     */
    private fun String.resolveIpv4(): Inet4Address? {
        return try {
            InetAddress.getAllByName(this).find {
                it is Inet4Address
            } as? Inet4Address
        } catch (e: Exception) {
            null
        }
    }

    private fun detectRouterType(): NetworkState.RouterType {
        val dnsBoxIp = "dns.router.example".resolveIpv4()
        if (dnsBoxIp != null)
            return NetworkState.RouterType.TELBEVIA
        val boxIp = "router.example".resolveIpv4()?.takeIf { it.isSiteLocalAddress }?.hostAddress
        return if (boxIp == gatewayAddress) {
            NetworkState.RouterType.TELBEVIA_GUEST_ACCESS
        } else {
            NetworkState.RouterType.UNKNOWN
        }
    }

    fun cancel() {
        job.cancel()
    }

    fun checkAsync() {
        job.cancelChildren()
        scope.launch {
            repeat(MAX_ROUTER_CHECK_RETRY_COUNT) {
                val newRouterType = detectRouterType()
                // Checked after the blocking lookup, which cancellation cannot interrupt, so a
                // stale check does not overwrite a newer result.
                if (!isActive) {
                    return@launch
                }
                routerType = newRouterType
                // Runs on every attempt, UNKNOWN results included, and on a background thread.
                callback(newRouterType)
                if (newRouterType != NetworkState.RouterType.UNKNOWN)
                    return@launch
                // The delay is cancellable; it still runs after the third UNKNOWN attempt, before
                // the loop ends.
                delay(UDEFINED_ROUTER_CONNECT_RETRY_INTERVAL_MS)
                if (!isActive) {
                    return@launch
                }
            }
        }
    }

    companion object {
        private const val MAX_ROUTER_CHECK_RETRY_COUNT: Int = 3

        private const val UDEFINED_ROUTER_CONNECT_RETRY_INTERVAL_MS: Long = 1_000
    }
}
