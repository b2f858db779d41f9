/*
 * Value type for a remote endpoint: udn, IPv4 and IPv6 addresses, and security port.
 */
package app.automation

data class RemoteData(
    val udn: String,
    val iPv4Address: String,
    val iPv6Address: String,
    val securityPort: Int
)
