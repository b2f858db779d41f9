/*
 * Holds a multimeter reading mapped by Gson: a state, four Int measurements and a nested
 * key-figures object, all null until filled. Outside code can read the first five through their
 * public getters, while energyKeyFigures has no accessor and shows only through equals, hashCode
 * and toString.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class IFMultimeter : Serializable {

    @SerializedName("state")
    var state: StateGenericState? = null
        private set

    @SerializedName("power")
    var power: kotlin.Int? = null
        private set

    @SerializedName("voltage")
    var voltage: kotlin.Int? = null
        private set

    @SerializedName("current")
    var current: kotlin.Int? = null
        private set

    @SerializedName("energy")
    var energy: kotlin.Int? = null
        private set

    @SerializedName("energyKeyFigures")
    private var energyKeyFigures: IFMultimeterAllOfEnergyKeyFigures? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IFMultimeter) return false

        if (this.state != other.state) return false
        if (this.power != other.power) return false
        if (this.voltage != other.voltage) return false
        if (this.current != other.current) return false
        if (this.energy != other.energy) return false
        // Delegates to IFMultimeterAllOfEnergyKeyFigures.equals, which compares its two BigDecimal
        // values by scale as well as by value.
        if (this.energyKeyFigures != other.energyKeyFigures) return false

        return true
    }

    override fun hashCode(): Int {
        // State maps null to 0. The other five fields map null
        // to 0.
        var result = state?.hashCode() ?: 0
        // Each step multiplies by 31 before adding, so equal values in different fields hash
        // differently: with the other fields null, power 1 and voltage 0 give 923521, while power
        // 0 and voltage 1 give 29791.
        result = 31 * result + (power?.hashCode() ?: 0)
        result = 31 * result + (voltage?.hashCode() ?: 0)
        result = 31 * result + (current?.hashCode() ?: 0)
        result = 31 * result + (energy?.hashCode() ?: 0)
        result = 31 * result + (energyKeyFigures?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "IFMultimeter(state=$state, power=$power, voltage=$voltage, current=$current, energy=$energy, energyKeyFigures=$energyKeyFigures)"
    }

}
