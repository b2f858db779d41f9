package de.zalriza.android.smarthome.utils

import java.net.Inet4Address

val Inet4Address.isNonPublicAddress: Boolean
    get() {
        // The bytes are in network order, so index 0 is the first dotted octet. Each helper masks
        // with 0xFF because Kotlin bytes are signed: without the mask 192 would read as -64 and
        // never match.
        val ipAddress: ByteArray = address
        return if (isSiteLocalAddress) {
            true
        } else if (isSharedAddressSpace(ipAddress)) {
            // CG-NAT
            true
        } else if (isIetfProtocolRange(ipAddress)) {
            // IETF Protocol Assignments
            true
        } else if (isReservedAddress(ipAddress)) {
            true
        } else {
            false
        }
    }

private fun isIetfProtocolRange(ipAddress: ByteArray): Boolean {
    // Masking the last octet with 0xF8 lets only its low three bits vary, so .0 through .7 match.
    return ((ipAddress[0].toInt() and 0xFF) == 192) // 192.0.0.0/29
        && ((ipAddress[1].toInt() and 0xFF) == 0)
        && ((ipAddress[2].toInt() and 0xFF) == 0)
        && ((ipAddress[3].toInt() and 0xF8) == 0)
}

private fun isReservedAddress(ipAddress: ByteArray): Boolean {
    val isThisNetwork = ((ipAddress[0].toInt() and 0xFF) == 0) // 0.0.0.0/8
    val isLoopback = ((ipAddress[0].toInt() and 0xFF) == 127) // 127.0.0.0/8
    val isLinkLocal = ((ipAddress[0].toInt() and 0xFF) == 169) // 169.254.0.0/16
        && ((ipAddress[1].toInt() and 0xFF) == 254)
    val isIetfAssignments = ((ipAddress[0].toInt() and 0xFF) == 192) // 192.0.0.0/24
        && ((ipAddress[1].toInt() and 0xFF) == 0)
        && ((ipAddress[2].toInt() and 0xFF) == 0)
    val isTestNet1 = ((ipAddress[0].toInt() and 0xFF) == 192) // 192.0.2.0/24
        && ((ipAddress[1].toInt() and 0xFF) == 0)
        && ((ipAddress[2].toInt() and 0xFF) == 2)
    val isAnycastRelay = ((ipAddress[0].toInt() and 0xFF) == 192) // 192.88.99.0/24
        && ((ipAddress[1].toInt() and 0xFF) == 88)
        && ((ipAddress[2].toInt() and 0xFF) == 99)
    val isBenchmarking = ((ipAddress[0].toInt() and 0xFF) == 198) // 198.18.0.0/15
        && ((ipAddress[1].toInt() and 0xFE) == 18)
    val isTestNet2 = ((ipAddress[0].toInt() and 0xFF) == 198) // 198.51.100.0/24
        && ((ipAddress[1].toInt() and 0xFF) == 51)
        && ((ipAddress[2].toInt() and 0xFF) == 100)
    val isTestNet3 = ((ipAddress[0].toInt() and 0xFF) == 203) // 203.0.113.0/24
        && ((ipAddress[1].toInt() and 0xFF) == 0)
        && ((ipAddress[2].toInt() and 0xFF) == 113)
    // 0xF0 keeps the high four bits: first octets 224..239 give 224, and 240..255 give 240 on the
    // next line.
    val isMulticast = ((ipAddress[0].toInt() and 0xF0) == 224) // 224.0.0.0/4
    val isReservedFuture = ((ipAddress[0].toInt() and 0xF0) == 240) // 240.0.0.0/4
    val isBroadcast = ((ipAddress[0].toInt() and 0xFF) == 255) // 255.255.255.255/32
        && ((ipAddress[1].toInt() and 0xFF) == 255)
        && ((ipAddress[2].toInt() and 0xFF) == 255)
        && ((ipAddress[3].toInt() and 0xFF) == 255)

    // Every flag is computed before they are combined, so the order of this OR chain does not
    // change the result.
    return isThisNetwork || isLoopback || isLinkLocal || isIetfAssignments || isTestNet1 ||
        isAnycastRelay || isTestNet2 || isTestNet3 || isBenchmarking || isMulticast ||
        isReservedFuture || isBroadcast
}

private fun isSharedAddressSpace(ipAddress: ByteArray): Boolean {
    return ((ipAddress[0].toInt() and 0xFF) == 100) // 100.64.0.0/10
        && ((ipAddress[1].toInt() and 0xC0) == 64)
}
