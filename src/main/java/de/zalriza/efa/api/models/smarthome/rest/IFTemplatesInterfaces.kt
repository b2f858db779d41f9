package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Every interface is optional and null by default, so a template carries only the sections it
 * fills in. The fields are private and have no getters, so other code cannot read them directly.
 */
data class IFTemplatesInterfaces(

        @JsonKey("colorControlInterface")
        private val colorControlInterface: IFTemplateColorControl? = null,

        @JsonKey("dialHelperInterface")
        private val dialHelperInterface: IFTemplateDialHelper? = null,

        @JsonKey("groupInterface")
        private val groupInterface: IFTemplateGroup? = null,

        @JsonKey("guestWifiInterface")
        private val guestWifiInterface: IFTemplateGuestWifi? = null,

        @JsonKey("httpRequestInterface")
        private val httpRequestInterface: IFTemplateHttpRequest? = null,

        @JsonKey("levelControlInterface")
        private val levelControlInterface: IFTemplateLevelControl? = null,

        @JsonKey("mainWifiInterface")
        private val mainWifiInterface: IFTemplateMainWifi? = null,

        @JsonKey("notificationInterface")
        private val notificationInterface: IFTemplateNotification? = null,

        @JsonKey("onOffInterface")
        private val onOffInterface: IFTemplateOnOff? = null,

        @JsonKey("telephoneAnsweringMachineInterface")
        private val telephoneAnsweringMachineInterface: IFTemplateTelephoneAnsweringMachine? = null,

        @JsonKey("thermostatInterface")
        private val thermostatInterface: IFTemplateThermostat? = null,

        @JsonKey("triggerInterface")
        private val triggerInterface: IFTemplateTrigger? = null

) : Serializable
