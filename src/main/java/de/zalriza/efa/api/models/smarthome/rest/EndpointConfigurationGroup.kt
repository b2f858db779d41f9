/*
 * Models a device group endpoint for Gson: identifiers, a category from the nested enum, icon
 * numbers and member unit UIDs. Optional fields cover connection state, a linked unit and the
 * on/off master choice with its candidate units.
 */
package de.zalriza.efa.api.models.smarthome.rest

import java.io.Serializable

/**
 * The first six properties have no default and must be passed when constructing this in code. The
 * five trailing nullable ones default to null and stay null when their key is absent from the
 * JSON.
 */
data class EndpointConfigurationGroup(
        @com.google.gson.annotations.SerializedName(value = "UID")
        var UID: String,
        @com.google.gson.annotations.SerializedName(value = "ain")
        var ain: String,
        @com.google.gson.annotations.SerializedName(value = "name")
        var name: String,
        @com.google.gson.annotations.SerializedName(value = "groupCategory")
        var groupCategory: GroupCategory,
        @com.google.gson.annotations.SerializedName(value = "icons")
        var icons: List<Int>,
        @com.google.gson.annotations.SerializedName(value = "memberUnitUids")
        var memberUnitUids: List<String>,
        @com.google.gson.annotations.SerializedName(value = "isConnected")
        var isConnected: Boolean? = null,
        @com.google.gson.annotations.SerializedName(value = "unitUid")
        var unitUid: String? = null,
        @com.google.gson.annotations.SerializedName(value = "unit")
        var unit: EndpointConfigurationGroupAllOfUnit? = null,
        @com.google.gson.annotations.SerializedName(value = "onOffMasterUid")
        var onOffMasterUid: String? = null,
        @com.google.gson.annotations.SerializedName(value = "availableOnOffUnits")
        var availableOnOffUnits: List<String>? = null
) : Serializable {

    /**
     * The wire values are the lowercase SerializedName strings; a category outside these four has no
     * matching constant.
     */
    enum class GroupCategory {
        /**
         * The constants are ordered alphabetically by key. Their order affects only ordinal() and
         * values(), not JSON matching.
         */
        @com.google.gson.annotations.SerializedName(value = "blind")
        BLIND,
        @com.google.gson.annotations.SerializedName(value = "other")
        OTHER,
        @com.google.gson.annotations.SerializedName(value = "switchable")
        SWITCHABLE,
        @com.google.gson.annotations.SerializedName(value = "thermostat")
        THERMOSTAT
    }
}
