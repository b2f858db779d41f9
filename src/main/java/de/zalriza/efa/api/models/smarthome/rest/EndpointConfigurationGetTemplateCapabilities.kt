package de.zalriza.efa.api.models.smarthome.rest

import java.io.Serializable

/**
 * Lists what can be used to build a template. Every field defaults to null, so an absent list must
 * be told apart from an empty one.
 */
data class EndpointConfigurationGetTemplateCapabilities(
        @de.JsonKey(value = "applyTypes")
        val applyTypes: List<TypeApplyTypeDefinitions>? = null,
        @de.JsonKey(value = "interfaces")
        val interfaces: List<Interfaces>? = null,
        @de.JsonKey(value = "thermostatUnitUids")
        val thermostatUnitUids: List<String>? = null,
        @de.JsonKey(value = "onOffUnitUids")
        val onOffUnitUids: List<String>? = null,
        @de.JsonKey(value = "lampLevelUnitUids")
        val lampLevelUnitUids: List<String>? = null,
        @de.JsonKey(value = "blindLevelUnitUids")
        val blindLevelUnitUids: List<String>? = null,
        @de.JsonKey(value = "colorUnitUids")
        val colorUnitUids: List<String>? = null,
        @de.JsonKey(value = "templateUids")
        val templateUids: List<String>? = null,
        @de.JsonKey(value = "triggerUids")
        val triggerUids: List<String>? = null,
        @de.JsonKey(value = "telephoneAnsweringMachineUids")
        val telephoneAnsweringMachineUids: List<TelephoneAnsweringMachineUids>? = null
) : Serializable {

    /**
     * Each constant serializes under its JsonKey name, not its Kotlin name; renaming a constant is
     * harmless, but changing a key breaks matching with payloads.
     */
    enum class Interfaces {
        @de.JsonKey(value = "colorControlInterface")
        COLOR_CONTROL_INTERFACE,
        @de.JsonKey(value = "dialHelperInterface")
        DIAL_HELPER_INTERFACE,
        @de.JsonKey(value = "groupInterface")
        GROUP_INTERFACE,
        @de.JsonKey(value = "guestWifiInterface")
        GUEST_WIFI_INTERFACE,
        @de.JsonKey(value = "httpRequestInterface")
        HTTP_REQUEST_INTERFACE,
        @de.JsonKey(value = "levelControlInterface")
        LEVEL_CONTROL_INTERFACE,
        @de.JsonKey(value = "mainWifiInterface")
        MAIN_WIFI_INTERFACE,
        @de.JsonKey(value = "notificationInterface")
        NOTIFICATION_INTERFACE,
        @de.JsonKey(value = "onOffInterface")
        ON_OFF_INTERFACE,
        @de.JsonKey(value = "telephoneAnsweringMachineInterface")
        TELEPHONE_ANSWERING_MACHINE_INTERFACE,
        @de.JsonKey(value = "thermostatInterface")
        THERMOSTAT_INTERFACE,
        @de.JsonKey(value = "triggerInterface")
        TRIGGER_INTERFACE
    }

    /**
     * Only TAM0 through TAM4 exist here, so any other answering machine uid has no matching
     * constant.
     */
    enum class TelephoneAnsweringMachineUids {
        @de.JsonKey(value = "TAM0")
        TAM0,
        @de.JsonKey(value = "TAM1")
        TAM1,
        @de.JsonKey(value = "TAM2")
        TAM2,
        @de.JsonKey(value = "TAM3")
        TAM3,
        @de.JsonKey(value = "TAM4")
        TAM4
    }
}
