package netutils

/**
 * Formats IPv4 addresses the way Android's DHCP info holds them (an int, lowest byte first).
 */
object IpFormatter {
    /**
     * Null for 0, which DHCP info reports when it has no address.
     */
    fun format(address: Int): String? {
        if (address == 0) return null
        return (0 until 4).joinToString(".") { ((address shr (8 * it)) and 0xff).toString() }
    }
}
