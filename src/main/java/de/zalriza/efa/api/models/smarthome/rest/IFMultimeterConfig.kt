/*
 * Holds a multimeter configuration with the same six JSON keys as IFMultimeter, but every field is
 * private with no accessor, so outside code sees its content only through equals, hashCode and
 * toString. All fields start null, and Gson fills them by writing the fields through reflection
 * under their @SerializedName keys.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class IFMultimeterConfig : Serializable {

    @SerializedName("state")
    private var state: StateGenericState? = null

    @SerializedName("power")
    private var power: kotlin.Int? = null

    @SerializedName("voltage")
    private var voltage: kotlin.Int? = null

    @SerializedName("current")
    private var current: kotlin.Int? = null

    @SerializedName("energy")
    private var energy: kotlin.Int? = null

    @SerializedName("energyKeyFigures")
    private var energyKeyFigures: IFMultimeterConfigAllOfEnergyKeyFigures? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IFMultimeterConfig) return false

        if (this.state != other.state) return false
        if (this.power != other.power) return false
        if (this.voltage != other.voltage) return false
        if (this.current != other.current) return false
        if (this.energy != other.energy) return false
        // Comparison stops at the first field that differs, and only when all six match is the
        // result true.
        if (this.energyKeyFigures != other.energyKeyFigures) return false

        return true
    }

    override fun hashCode(): Int {
        // Every field, state included, contributes 0
        // when null.
        var result = state?.hashCode() ?: 0
        result = 31 * result + (power?.hashCode() ?: 0)
        result = 31 * result + (voltage?.hashCode() ?: 0)
        result = 31 * result + (current?.hashCode() ?: 0)
        result = 31 * result + (energy?.hashCode() ?: 0)
        result = 31 * result + (energyKeyFigures?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Null fields print as null, and the nested key figures print through their own toString.
        return "IFMultimeterConfig(state=$state, power=$power, voltage=$voltage, current=$current, energy=$energy, energyKeyFigures=$energyKeyFigures)"
    }

}
