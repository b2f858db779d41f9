package netutils

/**
 * Formats IPv4 addresses held in an int.
 */
object IpFormatter {
    /**
     * The address of an int in network byte order, low byte first (as DhcpInfo holds it), e.g.
     * 0x0100A8C0 -> "192.168.0.1"; null for 0 (no address).
     */
    fun format(ip: Int): String? =
        if (ip == 0) null else "${ip and 0xff}.${ip shr 8 and 0xff}.${ip shr 16 and 0xff}.${ip ushr 24}"
}
