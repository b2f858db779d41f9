package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * HTTP request template. All fields are optional, and header and body are carried as plain
 * strings.
 */
data class IFTemplateHttpRequest(
    @JsonKey("method")
    private val method: Method? = null,

    @JsonKey("url")
    private val url: String? = null,

    @JsonKey("header")
    private val header: String? = null,

    @JsonKey("body")
    private val body: String? = null): Serializable {

    /**
     * Wire names equal the constant names, except UNKNOWN, which is written in lowercase.
     */
    enum class Method {
        @JsonKey("GET")
        GET,
        @JsonKey("HEAD")
        HEAD,
        @JsonKey("PUT")
        PUT,
        @JsonKey("POST")
        POST,
        @JsonKey("DELETE")
        DELETE,
        @JsonKey("unknown")
        UNKNOWN
    }
}
