/*
 * Describes an HTTP request as a method, URL, header and body. All four are optional and null by
 * default, and the header is kept as one string rather than a map.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IFTemplateHttpRequest(
    @SerializedName("method")
    private val method: Method? = null,

    @SerializedName("url")
    private val url: String? = null,

    @SerializedName("header")
    private val header: String? = null,

    @SerializedName("body")
    private val body: String? = null): Serializable {

    enum class Method {
        @SerializedName("GET")
        GET,
        @SerializedName("HEAD")
        HEAD,
        @SerializedName("PUT")
        PUT,
        @SerializedName("POST")
        POST,
        @SerializedName("DELETE")
        DELETE,
        /**
         * Maps to the lowercase wire string unknown, while the other constants use their uppercase
         * names.
         */
        @SerializedName("unknown")
        UNKNOWN
    }
}
