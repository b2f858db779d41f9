/*
 * Reads the box's serial number from the j:serial property of jason_boxinfo.xml, fetched over
 * plain HTTP through the given network, returning whatever loadProperty yields.
 */
package de.zalriza.android.boxconnectionstate.network

import android.net.Network
import app.logging.Logger
import app.network3.PropertyLoader.loadProperty
import java.net.URL

internal object BoxInfoLoader {

    fun fetchSerialNumber(logging: Logger, network: Network, ipAddress: String, userAgent: String): String? {
        val url = URL("http://$ipAddress/jason_boxinfo.xml")
        return url.loadProperty(logging, "j:serial", network, userAgent)
    }

}
