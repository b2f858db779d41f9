package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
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
    @JsonKey("UID")
    val UID: String,

    /* AIN of the virtual group. */
    @JsonKey("ain")
    val ain: String,

    @JsonKey("groupCategory")
    val groupCategory: GroupCategory,

    @JsonKey("icons")
    val icons: List<Int>,

    /* Name of the virtual group. */
    @JsonKey("name")
    val name: String? = null,

    /* If the group is online. */
    @JsonKey("isConnected")
    val isConnected: Boolean? = null,

    /* UID of the multiple unit this virtual group is assigned to. */
    @JsonKey("unitUid")
    val unitUid: String? = null,

    /* UIDs of all members of the virtual group. */
    @JsonKey("memberUnitUids")
    val memberUnitUids: List<String>? = null,

    ) : Serializable {

    /**
     * Specifies the group type.
     *
     * Values: BLIND,OTHER,SWITCHABLE,THERMOSTAT
     */
    enum class GroupCategory {
        @JsonKey("blind")
        BLIND,

        /**
         * OTHER is an ordinary value rather than a fallback, so a category string not listed here
         * has no constant to map to.
         */
        @JsonKey("other")
        OTHER,

        @JsonKey("switchable")
        SWITCHABLE,

        @JsonKey("thermostat")
        THERMOSTAT
    }
}
