/*
 * Builds an error Resource from the first rest error's code and the message, which becomes empty
 * text when null; restErrors must not be empty.
 */
package app.smarthome3

import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.efa.api.exceptions.RestException

fun <T> RestException.toErrorResource(data: T?): Resource<T> {
    return Resource.error(
        restErrors.first().code,
        this.message ?: "",
        data
    )
}
