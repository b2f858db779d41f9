/*
 * Holds a serial, an install code and a device address, all required lateinit strings that are
 * left to the JSON mapper to set. equals and hashCode combine the three in declaration order, and
 * toString prints each value as it stands, the install code included. Each of the three overrides
 * throws UninitializedPropertyAccessException if any field was never set.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EndpointInstallCode : Serializable {


    @SerializedName("serial")
    private lateinit var serial: String

    @SerializedName("installCode")
    private lateinit var installCode: String

    @SerializedName("deviceAddress")
    private lateinit var deviceAddress: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EndpointInstallCode) return false

        if (serial != other.serial) return false
        if (installCode != other.installCode) return false
        if (deviceAddress != other.deviceAddress) return false

        return true
    }

    override fun hashCode(): Int {
        var result = serial.hashCode()
        result = 31 * result + installCode.hashCode()
        result = 31 * result + deviceAddress.hashCode()
        return result
    }

    override fun toString(): String {
        val serial = this.serial
        val installCode = this.installCode
        val deviceAddress = this.deviceAddress
        return "EndpointInstallCode(serial=$serial, installCode=$installCode, deviceAddress=$deviceAddress)"
    }


}
