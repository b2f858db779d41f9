/*
 * Fetches tr64desc.xml from port 49000 of the given address over the given network and pulls out
 * the UDN and originUDN properties.
 */
package de.zalriza.android.boxconnectionstate.network

import android.net.Network
import app.logging.Logger
import app.network3.PropertyLoader.loadProperties
import java.net.URL

internal object Tr64DescriptionLoader {

    fun loadMigrationUdns(logger: Logger, network: Network, ipAddress: String, userAgent: String): MigrationUDNs? {
        logger.log(TAG, "loading tr64desc.xml from $ipAddress")
        val url = URL("http://$ipAddress:49000/tr64desc.xml")
        val properties = url.loadProperties(
            logger,
            listOf("UDN", "originUDN"),
            network,
            userAgent
        )

        val originUDN = properties["originUDN"]
        val udn = properties["UDN"]

        // Both values are required, so if either property is missing the whole result is null
        // rather than a partial pair.
        return if (originUDN != null && udn != null) {
            MigrationUDNs(originUDN, udn)
        } else {
            null
        }
    }

    private const val TAG = "Tr64DescriptionLoader"

}
