/*
 * Models the three states a Resource can carry: Success and Error compare by value over their
 * fields, while Loading is a single shared object.
 */
package de.zalriza.android.smarthome.repository.remote

import de.zalriza.android.smarthome.repository.ApiType

sealed class ResourceState {
    class Success(val apiType: ApiType = ApiType.UNKNOWN) : ResourceState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success) return false

            return apiType == other.apiType
        }

        override fun hashCode(): Int {
            return apiType.hashCode()
        }

        override fun toString(): String {
            return "Success(apiType=$apiType)"
        }
    }
    data object Loading : ResourceState()
    /**
     * Every field has a default, so Error() means code 0, no message and apiType UNKNOWN; two null
     * messages compare equal.
     */
    class Error(val code: Int = 0, val message: String? = null, val apiType: ApiType = ApiType.UNKNOWN) : ResourceState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Error) return false

            if (code != other.code) return false
            if (message != other.message) return false
            return apiType == other.apiType
        }

        override fun hashCode(): Int {
            // Folds the fields with multiplier 31 in the same order that equals compares them, so
            // equal errors hash equally.
            var result = code.hashCode()
            result = 31 * result + (message?.hashCode() ?: 0)
            result = 31 * result + apiType.hashCode()
            return result
        }

        override fun toString(): String {
            return "Error(code=$code, message=$message, apiType=$apiType)"
        }
    }

    companion object
}
