/*
 * Open class holding one nested IOException subtype with an optional message and cause.
 */
package de.zalriza.fundamentals.architecture

import java.io.IOException

open class NetworkLiveData {

    class AbortRequestException(message: String? = null, throwable: Throwable? = null) : IOException(message, throwable)

}
