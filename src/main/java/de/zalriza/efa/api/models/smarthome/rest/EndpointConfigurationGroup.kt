package de.zalriza.efa.api.models.smarthome.rest

import java.io.Serializable

/**
 * Group endpoint configuration; UID, ain, name, groupCategory, icons and memberUnitUids are
 * required. Fields such as isConnected, unit and onOffMasterUid stay null when the payload omits
 * them.
 */
data class EndpointConfigurationGroup(
        @de.JsonKey(value = "UID")
        var UID: String,
        @de.JsonKey(value = "ain")
        var ain: String,
        @de.JsonKey(value = "name")
        var name: String,
        @de.JsonKey(value = "groupCategory")
        var groupCategory: GroupCategory,
        @de.JsonKey(value = "icons")
        var icons: List<Int>,
        @de.JsonKey(value = "memberUnitUids")
        var memberUnitUids: List<String>,
        @de.JsonKey(value = "isConnected")
        var isConnected: Boolean? = null,
        @de.JsonKey(value = "unitUid")
        var unitUid: String? = null,
        @de.JsonKey(value = "unit")
        var unit: EndpointConfigurationGroupAllOfUnit? = null,
        @de.JsonKey(value = "onOffMasterUid")
        var onOffMasterUid: String? = null,
        @de.JsonKey(value = "availableOnOffUnits")
        var availableOnOffUnits: List<String>? = null
) : Serializable {

    /**
     * The wire values are the lowercase JsonKey strings; a category outside these four has no
     * matching constant.
     */
    enum class GroupCategory {
        @de.JsonKey(value = "blind")
        BLIND,
        @de.JsonKey(value = "other")
        OTHER,
        @de.JsonKey(value = "switchable")
        SWITCHABLE,
        @de.JsonKey(value = "thermostat")
        THERMOSTAT
    }
}
