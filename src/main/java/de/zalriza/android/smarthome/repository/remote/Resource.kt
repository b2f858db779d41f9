/*
 * Wraps optional data of type T with a ResourceState and compares both by value; the companion
 * factory builds success, loading and error wrappers.
 */
package de.zalriza.android.smarthome.repository.remote

class Resource<T>(val status: ResourceState, val data: T?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Resource<*>) return false

        if (status != other.status) return false
        return data == other.data
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        // A null payload hashes as 0, so two resources with equal states and null data get equal
        // hashes.
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Resource(status=$status, data=$data)"
    }

    companion object ResourceFactory {
        /**
         * Always uses the default Success state with apiType UNKNOWN, so successes with equal data
         * compare equal.
         */
        fun <E> success(data: E) = Resource(ResourceState.Success(), data)
        fun <E> loading(data: E?) = Resource(ResourceState.Loading, data)
        fun <E> error(
            errorCode: Int,
            errorMessage: String,
            data: E?
        ) = Resource(ResourceState.Error(errorCode, errorMessage), data)
    }
}
