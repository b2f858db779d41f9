/*
 * Holds one template's configuration as Gson-annotated private fields and gives it value equality,
 * hashing and a text form built from all eight fields. Only UID must be set; every other field is
 * nullable and starts as null. No field has an accessor here, so values can only be set or read
 * from outside by reflection, as Gson does when it fills or writes fields by their serialized
 * names.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Template configuration sent to the endpoint.
 *
 * @property UID Unique ID of the template.
 * @property ain Actor Identification Number.
 * @property name Name of the template.
 * @property delayTime Delay time in seconds.
 */
class EndpointConfigurationPutTemplate : Serializable {
    @SerializedName("UID")
    private lateinit var UID : String

    @SerializedName("ain")
    private var ain : String? = null

    @SerializedName("name")
    private var name : String? = null

    @SerializedName("applyType")
    private var applyType : List<TypeApplyTypeDefinitions>? = null

    @SerializedName("template")
    private var template : EndpointConfigurationPutTemplateAllOfTemplate? = null

    @SerializedName("scenario")
    private var scenario : HelperScenario? = null

    @SerializedName("delayTime")
    private var delayTime : Int? = null

    @SerializedName("availableDestinations")
    private var availableDestinations : TemplateConfigurationAllOfAvailableDestinations? = null

    /**
     * Only another instance of this final class can match; fields are compared in declaration
     * order, with lists and nested objects compared through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is EndpointConfigurationPutTemplate) return false

        if (UID != other.UID) return false
        if (ain != other.ain) return false
        if (name != other.name) return false
        if (applyType != other.applyType) return false
        if (template != other.template) return false
        if (scenario != other.scenario) return false
        if (delayTime != other.delayTime) return false
        if (availableDestinations != other.availableDestinations) return false

        return true
    }

    /**
     * Folds the fields with the multiplier 31, starting from UID; each null field adds 0, so with
     * only UID set the result is UID.hashCode() multiplied by 31 seven times, wrapping on Int
     * overflow.
     */
    override fun hashCode(): Int {
        var result = UID.hashCode()
        result = 31 * result + (ain?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (applyType?.hashCode() ?: 0)
        result = 31 * result + (template?.hashCode() ?: 0)
        result = 31 * result + (scenario?.hashCode() ?: 0)
        result = 31 * result + (delayTime?.hashCode() ?: 0)
        result = 31 * result + (availableDestinations?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EndpointConfigurationPutTemplate(UID=$UID, ain=$ain, name=$name, applyType=$applyType, template=$template, scenario=$scenario, delayTime=$delayTime, availableDestinations=$availableDestinations)"
    }
}
