/*
 * Holds one unit as a Gson-mapped value. Each property is bound to the JSON key in its
 * SerializedName, so a Kotlin property can be renamed without changing the wire format. The first
 * nine properties are non-null, so Kotlin callers must supply them; deviceUid, groupUid, timer and
 * statistics may be null.
 */
package de.zalriza.efa.api.models.smarthome.rest

/**
 * The generated equals and hashCode cover all thirteen properties, and icons is compared element
 * by element in order.
 */
data class EndpointConfigurationGroupAllOfUnit (

    @com.google.gson.annotations.SerializedName("UID")
    val UID: kotlin.String,

    @com.google.gson.annotations.SerializedName("ain")
    val ain: kotlin.String,

    @com.google.gson.annotations.SerializedName("icons")
    val icons: kotlin.collections.List<kotlin.Int>,

    @com.google.gson.annotations.SerializedName("isConnected")
    val isConnected: kotlin.Boolean,

    @com.google.gson.annotations.SerializedName("unitType")
    val unitType: TypeUnitType,

    @com.google.gson.annotations.SerializedName("isGroupUnit")
    val isGroupUnit: kotlin.Boolean,

    @com.google.gson.annotations.SerializedName("parentUid")
    val parentUid: kotlin.String,

    @com.google.gson.annotations.SerializedName("name")
    val name: kotlin.String,

    @com.google.gson.annotations.SerializedName("interfaces")
    val interfaces: IFUnitInterfacesConfig,

    @com.google.gson.annotations.SerializedName("deviceUid")
    val deviceUid: kotlin.String?,

    @com.google.gson.annotations.SerializedName("groupUid")
    val groupUid: kotlin.String?,

    @com.google.gson.annotations.SerializedName("timer")
    val timer: HelperUnitTimer?,

    @com.google.gson.annotations.SerializedName("statistics")
    val statistics: HelperStatisticsUnit?

): java.io.Serializable{

}
