package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * group
 *
 *
 * @param UID Unique identifier of the virtual group.
 * @param ain AIN of the virtual group.
 * @param name Name of the virtual group. (Optional)
 * @param isConnected If the group is online. (Optional)
 * @param unitUid UID of the multiple unit this virtual group is assigned to. (Optional)
 * @param memberUnitUids UIDs of all members of the virtual group. (Optional)
 */
data class EndpointOverviewGroup(

    /* Unique identifier of the virtual group. */
    @SerializedName("UID")
    val UID: String,

    /* AIN of the virtual group. */
    @SerializedName("ain")
    val ain: String,

    @SerializedName("groupCategory")
    val groupCategory: GroupCategory,

    @SerializedName("icons")
    val icons: List<Int>,

    /* Name of the virtual group. */
    @SerializedName("name")
    val name: String? = null,

    /* If the group is online. */
    @SerializedName("isConnected")
    val isConnected: Boolean? = null,

    /* UID of the multiple unit this virtual group is assigned to. */
    @SerializedName("unitUid")
    val unitUid: String? = null,

    /* UIDs of all members of the virtual group. */
    @SerializedName("memberUnitUids")
    val memberUnitUids: List<String>? = null,

    ) : Serializable {

    /**
     * Specifies the group type.
     *
     * Values: BLIND,OTHER,SWITCHABLE,THERMOSTAT
     */
    enum class GroupCategory {
        @SerializedName("blind")
        BLIND,

        /**
         * OTHER is an ordinary value rather than a fallback, so a category string not listed here
         * has no constant to map to.
         */
        @SerializedName("other")
        OTHER,

        @SerializedName("switchable")
        SWITCHABLE,

        @SerializedName("thermostat")
        THERMOSTAT
    }
}
