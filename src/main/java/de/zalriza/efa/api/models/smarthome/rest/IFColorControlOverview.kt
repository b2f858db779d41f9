/*
 * Holds a colour control's reported state as a Gson-mapped value object, where each constructor
 * property is read from and written to the JSON key named in its @SerializedName. Only state is
 * required, and the other five properties default to null when absent. The two nested enums give
 * the JSON strings for the colour modes. equals, hashCode and toString each walk the same six
 * properties in the same order, so two instances that compare equal always hash alike.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class IFColorControlOverview (

    @SerializedName("state")
    val state: StateGenericState,

    @SerializedName("hsColor")
    val hsColor: HelperHsColor? = null,

    @SerializedName("colorTemperature")
    val colorTemperature: kotlin.Int? = null,

    @SerializedName("activeHsColorPreset")
    val activeHsColorPreset: HelperActiveHsColorPreset? = null,

    @SerializedName("currentColorMode")
    val currentColorMode: IFColorControlOverview.CurrentColorMode? = null,

    @SerializedName("supportedColorModes")
    val supportedColorModes: kotlin.collections.List<IFColorControlOverview.SupportedColorModes>? = null

) : Serializable {

    /**
     * * `hueSaturation` - hueSaturation  * `temperature` - temperature  * `unknown` - unknown
     */

    enum  class CurrentColorMode {
        @SerializedName("hueSaturation")
        HUE_SATURATION,
        @SerializedName("temperature")
        TEMPERATURE,
        @SerializedName("unknown")
        UNKNOWN
    }
    /**
     * * `hueSaturation` - hueSaturation  * `temperature` - temperature  * `unknown` - unknown
     */

    enum  class SupportedColorModes {
        @SerializedName("hueSaturation")
        HUE_SATURATION,
        @SerializedName("temperature")
        TEMPERATURE,
        @SerializedName("unknown")
        UNKNOWN
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so this check also rejects null and every other type.
        if (other !is IFColorControlOverview) return false

        if (this.state != other.state) return false
        if (this.hsColor != other.hsColor) return false
        if (this.colorTemperature != other.colorTemperature) return false
        if (this.activeHsColorPreset != other.activeHsColorPreset) return false
        if (this.currentColorMode != other.currentColorMode) return false
        // Lists compare element by element in order, so the same modes in a different order make
        // the two objects unequal.
        if (this.supportedColorModes != other.supportedColorModes) return false

        return true
    }

    override fun hashCode(): Int {
        // state is non-null in the constructor, so it needs no null fallback, unlike the nullable
        // properties below, which each add 0 when null.
        var result = state.hashCode()
        result = 31 * result + (hsColor?.hashCode() ?: 0)
        result = 31 * result + (colorTemperature?.hashCode() ?: 0)
        result = 31 * result + (activeHsColorPreset?.hashCode() ?: 0)
        result = 31 * result + (currentColorMode?.hashCode() ?: 0)
        result = 31 * result + (supportedColorModes?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "IFColorControlOverview(state=$state, hsColor=$hsColor, colorTemperature=$colorTemperature, activeHsColorPreset=$activeHsColorPreset, currentColorMode=$currentColorMode, supportedColorModes=$supportedColorModes)"
    }

}
