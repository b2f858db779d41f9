/*
 * Holds the configuration's two optional BigDecimal key figures under the same JSON keys as
 * IFMultimeterAllOfEnergyKeyFigures, but as a separate type, so an instance of one class never
 * equals an instance of the other.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

class IFMultimeterConfigAllOfEnergyKeyFigures (

    @SerializedName("electricityRate")
    private val electricityRate: BigDecimal? = null,

    @SerializedName("co2emmissions")
    private val co2emmissions: BigDecimal? = null

) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IFMultimeterConfigAllOfEnergyKeyFigures) return false

        if (this.electricityRate != other.electricityRate) return false
        if (this.co2emmissions != other.co2emmissions) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: when both values are null the hash is 0, and when only electricityRate is null
        // it is 31 * 0 + co2emmissions.hashCode().
        var result = (electricityRate?.hashCode() ?: 0)
        result = 31 * result + (co2emmissions?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "IFMultimeterConfigAllOfEnergyKeyFigures(electricityRate=$electricityRate, co2emmissions=$co2emmissions)"
    }

}
