/*
 * Holds the port numbers and dynamic-DNS address from an IP-change payload, filled by Gson from
 * snake_case keys.
 */
package app.smarthome.message

import com.google.gson.annotations.SerializedName

/**
 * Message object for IP configuration changes updates
 */
class NewIpMessage {
    /**
     * The six port fields are private and have no accessors, so outside this class they appear
     * only through equals, hashCode and toString.
     */
    @SerializedName("port_vpn_ike_v4")
    private var portVpnIkeV4: Int? = null

    @SerializedName("port_vpn_ike_v6")
    private var portVpnIkeV6: Int? = null

    @SerializedName("port_vpn_ipsec_v4")
    private var portVpnIpsecV4: Int? = null

    @SerializedName("port_vpn_ipsec_v6")
    private var portVpnIpsecV6: Int? = null

    @SerializedName("port_ftp_v4")
    private var portFtpV4: Int? = null

    @SerializedName("port_ftp_v6")
    private var portFtpV6: Int? = null

    /**
     * This address is the one field other code can read, and its setter is private.
     */
    @SerializedName("branolia_dyn_dns_address")
    var branoLiaAddress: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewIpMessage) return false
        val that = other
        // Equality is checked field by field over all seven values. Two nulls compare equal,
        // because != on nullable values compares by value.
        if (portVpnIkeV4 != that.portVpnIkeV4) return false
        if (portVpnIkeV6 != that.portVpnIkeV6) return false
        if (portVpnIpsecV4 != that.portVpnIpsecV4) return false
        if (portVpnIpsecV6 != that.portVpnIpsecV6) return false
        if (portFtpV4 != that.portFtpV4) return false
        if (portFtpV6 != that.portFtpV6) return false

        return if (branoLiaAddress != that.branoLiaAddress) false else true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds 0 for a null field. If only portFtpV6 = 21 is set,
        // result is 21 after that step and 651 after the address step.
        var result = if (portVpnIkeV4 != null) portVpnIkeV4.hashCode() else 0
        result = 31 * result + if (portVpnIkeV6 != null) portVpnIkeV6.hashCode() else 0
        result = 31 * result + if (portVpnIpsecV4 != null) portVpnIpsecV4.hashCode() else 0
        result = 31 * result + if (portVpnIpsecV6 != null) portVpnIpsecV6.hashCode() else 0
        result = 31 * result + if (portFtpV4 != null) portFtpV4.hashCode() else 0
        result = 31 * result + if (portFtpV6 != null) portFtpV6.hashCode() else 0
        result = 31 * result + if (branoLiaAddress != null)
            branoLiaAddress.hashCode()
        else
            0

        return result
    }

    override fun toString(): String {
        return "NewIpMessage(" +
            "portVpnIkeV4=" + portVpnIkeV4 +
            ", portVpnIkeV6=" + portVpnIkeV6 +
            ", portVpnIpsecV4=" + portVpnIpsecV4 +
            ", portVpnIpsecV6=" + portVpnIpsecV6 +
            ", portFtpV4=" + portFtpV4 +
            ", portFtpV6=" + portFtpV6 +
            ", branoLiaAddress=" + branoLiaAddress +
            ")"
    }
}
