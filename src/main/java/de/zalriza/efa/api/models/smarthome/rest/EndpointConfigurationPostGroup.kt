/*
 * Holds a group's identifiers, name, category, icons and member unit UIDs, each mapped by Gson to
 * its SerializedName key. Only isConnected and unitUid have defaults, so Kotlin callers can omit
 * those two and get null, but must pass the other six.
 */
package de.zalriza.efa.api.models.smarthome.rest

/**
 * Gson can build an instance without calling this constructor, in which case Kotlin does not apply
 * the null defaults, but absent keys still come out null.
 */
data class EndpointConfigurationPostGroup (

    @com.google.gson.annotations.SerializedName("UID")
    val UID: kotlin.String,

    @com.google.gson.annotations.SerializedName("ain")
    val ain: kotlin.String,

    @com.google.gson.annotations.SerializedName("name")
    val name: kotlin.String,

    @com.google.gson.annotations.SerializedName("groupCategory")
    val groupCategory: GroupCategory,

    @com.google.gson.annotations.SerializedName("icons")
    val icons: kotlin.collections.List<kotlin.Int>,

    @com.google.gson.annotations.SerializedName("memberUnitUids")
    val memberUnitUids: kotlin.collections.List<kotlin.String>,

    @com.google.gson.annotations.SerializedName("isConnected")
    val isConnected: kotlin.Boolean? = null,

    @com.google.gson.annotations.SerializedName("unitUid")
    val unitUid: kotlin.String? = null

): java.io.Serializable{

    /**
     * Each constant maps to the lower-case string in its SerializedName, so renaming a constant leaves
     * the wire value unchanged.
     */
    enum class GroupCategory {
        /**
         * A groupCategory string matching none of these four names maps to no constant, and Gson's
         * enum reading yields null for it.
         */
        @com.google.gson.annotations.SerializedName("blind") BLIND ,
        @com.google.gson.annotations.SerializedName("other") OTHER ,
        @com.google.gson.annotations.SerializedName("switchable") SWITCHABLE ,
        @com.google.gson.annotations.SerializedName("thermostat") THERMOSTAT
    }

}
