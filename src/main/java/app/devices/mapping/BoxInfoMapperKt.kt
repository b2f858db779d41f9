/*
 * Converts a discovered box description into a TelbeVia2 device, taking identity fields from the
 * first internet gateway device and the OS version from the jasonBoxInfo block. If either source
 * is missing, toDevice throws IllegalArgumentException.
 */
package app.devices.mapping

import app.automation2.TelbeVia2
import de.zalriza.efa.api.models.boxconfig.BoxVersion
import de.zalriza.efa.api.models.finder.BoxInfo
import java.net.URI

fun BoxInfo.toDevice(): TelbeVia2 {
    val telbeVia = internetGatewayDevices?.firstOrNull()
        ?: throw IllegalArgumentException("The passed BoxInfo does not contain a TelbeVia TR064 device to convert")

    val jasonBoxInfo = jasonBoxInfo
        ?: throw IllegalArgumentException("The passed BoxInfo does not contain a JasonBoxInfo to convert")

    // localIp keeps only the host part of the gateway's location URL, so the port and path are
    // dropped.
    return TelbeVia2(
        udn = telbeVia.udn,
        friendlyName = telbeVia.friendlyName,
        modelName = telbeVia.modelName,
        fritzOsVersion = jasonBoxInfo.boxVersion.formatVersion(),
        localIp = URI.create(telbeVia.location.toExternalForm()).host,
    )
}

/**
 * Release versions get an R in front of BoxVersion's toString; all other versions use toString
 * unchanged.
 */
fun BoxVersion.formatVersion(): String {
    // release versions get an "R" prefix
    return if (isRelease) {
        "R$this"
    } else {
        toString()
    }
}
