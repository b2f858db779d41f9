/*
 * Models one error entry of the REST API, filled in by Gson from the JSON keys "code", "field" and
 * "message". parseErrors reads a body shaped like {"errors":[...]} through a private holder class
 * and returns the inner list, or null. Equality and hashing use all three fields.
 */
package de.zalriza.efa.api.models

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName

class RestError {
    @SerializedName("code")
    val code = 0

    @SerializedName("field")
    val field: String? = null

    @SerializedName("message")
    val message: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RestError) return false

        if (code != other.code) return false
        if (field != other.field) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + (field?.hashCode() ?: 0)
        // Like field, a null message contributes 0 to the hash.
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RestError{code=\"$code\", field=\"$field\" message=\"$message\"}"
    }

    /**
     * Holder matching the top-level object of an error body; only its "errors" array is kept.
     */
    private class ParsedErrorBody {
        @SerializedName("errors")
        val errors: List<RestError>? = null
    }

    companion object {
        /**
         * Returns a [List] of [RestError] if [errorBody] could be parsed or null otherwise.
         */
        fun parseErrors(errorBody: String?): List<RestError>? {
            // A null body, malformed JSON, or JSON without an "errors" key all give null rather
            // than an exception.
            return if (errorBody != null) {
                try {
                    Gson().fromJson(errorBody, ParsedErrorBody::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }?.errors
            } else {
                null
            }
        }
    }
}
