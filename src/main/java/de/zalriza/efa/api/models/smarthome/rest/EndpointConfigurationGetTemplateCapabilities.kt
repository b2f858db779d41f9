/*
 * Describes what a template endpoint can use, each as an optional list: apply types, interfaces,
 * and unit, template, trigger and answering-machine UIDs. The two nested enums list the allowed
 * strings for the interface and answering-machine lists. Gson converts between those JSON strings
 * and the enum constants.
 */
package de.zalriza.efa.api.models.smarthome.rest

import java.io.Serializable

/**
 * Every property is a read-only val that defaults to null. A missing key and an explicit null both
 * give null rather than an empty list, so callers must null-check before iterating. Because every
 * parameter has a default, Kotlin also generates a no-argument constructor that Gson can use.
 */
data class EndpointConfigurationGetTemplateCapabilities(
        @com.google.gson.annotations.SerializedName(value = "applyTypes")
        val applyTypes: List<TypeApplyTypeDefinitions>? = null,
        @com.google.gson.annotations.SerializedName(value = "interfaces")
        val interfaces: List<Interfaces>? = null,
        @com.google.gson.annotations.SerializedName(value = "thermostatUnitUids")
        val thermostatUnitUids: List<String>? = null,
        @com.google.gson.annotations.SerializedName(value = "onOffUnitUids")
        val onOffUnitUids: List<String>? = null,
        @com.google.gson.annotations.SerializedName(value = "lampLevelUnitUids")
        val lampLevelUnitUids: List<String>? = null,
        @com.google.gson.annotations.SerializedName(value = "blindLevelUnitUids")
        val blindLevelUnitUids: List<String>? = null,
        @com.google.gson.annotations.SerializedName(value = "colorUnitUids")
        val colorUnitUids: List<String>? = null,
        @com.google.gson.annotations.SerializedName(value = "templateUids")
        val templateUids: List<String>? = null,
        @com.google.gson.annotations.SerializedName(value = "triggerUids")
        val triggerUids: List<String>? = null,
        @com.google.gson.annotations.SerializedName(value = "telephoneAnsweringMachineUids")
        val telephoneAnsweringMachineUids: List<TelephoneAnsweringMachineUids>? = null
) : Serializable {

    /**
     * Each constant serializes under its SerializedName name, not its Kotlin name; renaming a constant is
     * harmless, but changing a key breaks matching with payloads.
     */
    enum class Interfaces {
        /**
         * Gson's enum adapter turns a string that matches none of these keys into a null element
         * in the list rather than failing.
         */
        @com.google.gson.annotations.SerializedName(value = "colorControlInterface")
        COLOR_CONTROL_INTERFACE,
        @com.google.gson.annotations.SerializedName(value = "dialHelperInterface")
        DIAL_HELPER_INTERFACE,
        @com.google.gson.annotations.SerializedName(value = "groupInterface")
        GROUP_INTERFACE,
        @com.google.gson.annotations.SerializedName(value = "guestWifiInterface")
        GUEST_WIFI_INTERFACE,
        @com.google.gson.annotations.SerializedName(value = "httpRequestInterface")
        HTTP_REQUEST_INTERFACE,
        @com.google.gson.annotations.SerializedName(value = "levelControlInterface")
        LEVEL_CONTROL_INTERFACE,
        @com.google.gson.annotations.SerializedName(value = "mainWifiInterface")
        MAIN_WIFI_INTERFACE,
        @com.google.gson.annotations.SerializedName(value = "notificationInterface")
        NOTIFICATION_INTERFACE,
        @com.google.gson.annotations.SerializedName(value = "onOffInterface")
        ON_OFF_INTERFACE,
        @com.google.gson.annotations.SerializedName(value = "telephoneAnsweringMachineInterface")
        TELEPHONE_ANSWERING_MACHINE_INTERFACE,
        @com.google.gson.annotations.SerializedName(value = "thermostatInterface")
        THERMOSTAT_INTERFACE,
        @com.google.gson.annotations.SerializedName(value = "triggerInterface")
        TRIGGER_INTERFACE
    }

    /**
     * Here each key is the same as its constant name, five in all. The key still comes from the
     * annotation, so renaming a constant alone leaves the wire value unchanged.
     */
    enum class TelephoneAnsweringMachineUids {
        @com.google.gson.annotations.SerializedName(value = "TAM0")
        TAM0,
        @com.google.gson.annotations.SerializedName(value = "TAM1")
        TAM1,
        @com.google.gson.annotations.SerializedName(value = "TAM2")
        TAM2,
        @com.google.gson.annotations.SerializedName(value = "TAM3")
        TAM3,
        @com.google.gson.annotations.SerializedName(value = "TAM4")
        TAM4
    }
}
