/*
 * Holds two optional BigDecimal key figures mapped by Gson, set only through the constructor and
 * visible only through equals, hashCode and toString.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

class IFMultimeterAllOfEnergyKeyFigures (

    @SerializedName("electricityRate")
    private val electricityRate: BigDecimal? = null,

    @SerializedName("co2emmissions")
    private val co2emmissions: BigDecimal? = null

) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IFMultimeterAllOfEnergyKeyFigures) return false

        // BigDecimal.equals also compares scale, so an electricityRate of 0.30 does not equal one
        // of 0.3.
        if (this.electricityRate != other.electricityRate) return false
        if (this.co2emmissions != other.co2emmissions) return false

        return true
    }

    override fun hashCode(): Int {
        // BigDecimal.hashCode also depends on scale, so the hash stays consistent with the
        // scale-aware comparison in equals.
        var result = (electricityRate?.hashCode() ?: 0)
        result = 31 * result + (co2emmissions?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "IFMultimeterAllOfEnergyKeyFigures(electricityRate=$electricityRate, co2emmissions=$co2emmissions)"
    }

}
