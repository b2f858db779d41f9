/*
 * Groups up to five statistics series, one list per measured quantity, each element being one of
 * the Inner records; any list may be absent and defaults to null when built in code. Equality
 * compares the lists element by element through List.equals, and the hash folds them in a fixed
 * field order, so equal units always give equal hashes.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HelperStatisticsUnit(
    @SerializedName("temperatures")
    val temperatures: List<HelperStatisticsUnitTemperaturesInner>? = null,
    @SerializedName("humidities")
    val humidities: List<HelperStatisticsUnitHumiditiesInner>? = null,
    @SerializedName("voltages")
    val voltages: List<HelperStatisticsUnitVoltagesInner>? = null,
    @SerializedName("powers")
    val powers: List<HelperStatisticsUnitPowersInner>? = null,
    @SerializedName("energies")
    val energies: List<HelperStatisticsUnitEnergiesInner>? = null,
) : Serializable {
    override fun toString(): String = "HelperStatisticsUnit(temperatures=$temperatures, humidities=$humidities, voltages=$voltages, powers=$powers, energies=$energies)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HelperStatisticsUnit) return false
        if (this.temperatures != other.temperatures) return false
        if (this.humidities != other.humidities) return false
        if (this.voltages != other.voltages) return false
        if (this.powers != other.powers) return false
        if (this.energies != other.energies) return false
        return true
    }

    override fun hashCode(): Int {
        // Each absent list counts as 0, so a unit with every list null hashes to 0 and equals any
        // other all-null unit.
        var result = temperatures?.hashCode() ?: 0
        result = 31 * result + (humidities?.hashCode() ?: 0)
        result = 31 * result + (voltages?.hashCode() ?: 0)
        result = 31 * result + (powers?.hashCode() ?: 0)
        result = 31 * result + (energies?.hashCode() ?: 0)
        return result
    }
}
