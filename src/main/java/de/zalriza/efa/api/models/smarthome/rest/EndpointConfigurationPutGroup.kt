package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Group configuration object sent to the endpoint - reduced group.
 *
 * @param UID The unique ID of the group.
 * @param ain Actor Identification Number.
 * @param groupCategory Group category.
 * @param icons File IDs of all icons that are available for the given group.
 * @param name Name of the group.
 * @param isConnected Whether the group is connected.
 * @param unitUid ID of a bridge.
 * @param memberUnitUids UIDs of the member units. Exists only for grouped groups.
 * @param onOffMasterUnitUid Exists only for grouped groups. The device that represents the On/Off master.
 */
class EndpointConfigurationPutGroup(
    @SerializedName("UID") private val UID: String, @SerializedName("ain") private val ain: String, @SerializedName("groupCategory") private val groupCategory: EndpointConfigurationPutGroup.GroupCategory, @SerializedName("icons") private val icons: List<Int>, @SerializedName("name") private val name: String? = null, @SerializedName("isConnected") private val isConnected: Boolean? = null, @SerializedName("unitUid") private val unitUid: String? = null, @SerializedName("memberUnitUids") private val memberUnitUids: List<String>? = null, @SerializedName("onOffMasterUnitUid") private val onOffMasterUnitUid: String? = null
) : Serializable {

    /**
     * Group category.
     * Values: [blind, other, switchable, thermostat]
     */
    enum class GroupCategory {
        /**
         * Wire names are the lower-case SerializedName strings, not the constant names.
         */
        @SerializedName("blind") BLIND, @SerializedName("other") OTHER, @SerializedName("switchable") SWITCHABLE, @SerializedName(
            "thermostat"
        ) THERMOSTAT;
    }

    /**
     * Field-by-field equality over all constructor values; memberUnitUids compares by order, and
     * null differs from an empty list.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is EndpointConfigurationPutGroup) return false

        if (UID != other.UID) return false
        if (ain != other.ain) return false
        if (groupCategory != other.groupCategory) return false
        if (icons != other.icons) return false
        if (name != other.name) return false
        if (isConnected != other.isConnected) return false
        if (unitUid != other.unitUid) return false
        if (memberUnitUids != other.memberUnitUids) return false
        if (onOffMasterUnitUid != other.onOffMasterUnitUid) return false

        return true
    }

    /**
     * Uses the same fields as equals; nullable ones contribute 0 when null, so null and a value
     * hashing to 0 collide without breaking the contract.
     */
    override fun hashCode(): Int {
        var result = UID.hashCode()
        result = 31 * result + ain.hashCode()
        result = 31 * result + groupCategory.hashCode()
        result = 31 * result + icons.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (isConnected?.hashCode() ?: 0)
        result = 31 * result + (unitUid?.hashCode() ?: 0)
        result = 31 * result + (memberUnitUids?.hashCode() ?: 0)
        result = 31 * result + (onOffMasterUnitUid?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every constructor value, so the output grows with the member lists.
     */
    override fun toString(): String {
        return "EndpointConfigurationPutGroup(UID=$UID, ain=$ain, groupCategory=$groupCategory, icons=$icons, name=$name, isConnected=$isConnected, unitUid=$unitUid, memberUnitUids=$memberUnitUids, onOffMasterUnitUid=$onOffMasterUnitUid)"
    }


}
