/*
 * Gathers up to twelve optional interface templates. Gson fills each from its own JSON key and
 * leaves it null when that key is absent. Data-class equals, hashCode and toString walk all twelve
 * in order and delegate to each template's own methods, so nested hand-written equals methods
 * decide the result.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is private and has no accessor here, so in Kotlin code the values surface through
 * serialization, equality and toString. Supporting another JSON key means adding a constructor
 * property with its own SerializedName.
 */
data class IFTemplatesInterfaces(

        @SerializedName("colorControlInterface")
        private val colorControlInterface: IFTemplateColorControl? = null,

        @SerializedName("dialHelperInterface")
        private val dialHelperInterface: IFTemplateDialHelper? = null,

        @SerializedName("groupInterface")
        private val groupInterface: IFTemplateGroup? = null,

        @SerializedName("guestWifiInterface")
        private val guestWifiInterface: IFTemplateGuestWifi? = null,

        @SerializedName("httpRequestInterface")
        private val httpRequestInterface: IFTemplateHttpRequest? = null,

        @SerializedName("levelControlInterface")
        private val levelControlInterface: IFTemplateLevelControl? = null,

        @SerializedName("mainWifiInterface")
        private val mainWifiInterface: IFTemplateMainWifi? = null,

        @SerializedName("notificationInterface")
        private val notificationInterface: IFTemplateNotification? = null,

        @SerializedName("onOffInterface")
        private val onOffInterface: IFTemplateOnOff? = null,

        @SerializedName("telephoneAnsweringMachineInterface")
        private val telephoneAnsweringMachineInterface: IFTemplateTelephoneAnsweringMachine? = null,

        @SerializedName("thermostatInterface")
        private val thermostatInterface: IFTemplateThermostat? = null,

        @SerializedName("triggerInterface")
        private val triggerInterface: IFTemplateTrigger? = null

) : Serializable
