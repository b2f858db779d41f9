/*
 * Models error outcomes as a closed hierarchy in which each case carries a list of nullable extra
 * strings, exposed through getExtras. Two open branches split the cases: ExtrasError subclasses
 * carry only extras, while CountedError subclasses also hold an integer count. Because the root is
 * sealed, a when over ErrorInfo can cover both branches exhaustively.
 */
package app.error

sealed class ErrorInfo(private val extras: List<String?>) {
    fun getExtras(): List<String?> {
        return extras
    }

    /**
     * Most subclasses default extras to an empty list, but TimeoutError, AuthError, NotFoundError
     * and ForbiddenError require the caller to pass one.
     */
    open class ExtrasError(extras: List<String?> = emptyList<String?>()) : ErrorInfo(extras) {
        class TimeoutError(extras: List<String?>) : ExtrasError(extras)

        class NetworkError(extras: List<String?> = emptyList<String?>()) : ExtrasError(extras)

        class AuthError(extras: List<String?>) : ExtrasError(extras)

        class ServerError(extras: List<String?> = emptyList<String?>()) : ExtrasError(extras)

        class InvalidInputError(extras: List<String?> = emptyList<String?>()) : ExtrasError(extras)

        /**
         * GenericError takes no arguments, so its extras are always empty.
         */
        class GenericError : ExtrasError()

        class NotFoundError(extras: List<String?>) : ExtrasError(extras)
        class ForbiddenError(extras: List<String?>) : ExtrasError(extras)

        class ParseError(extras: List<String?> = emptyList<String?>()) : ExtrasError(extras)

        class ConnectionError(extras: List<String?> = emptyList<String?>()) : ExtrasError(extras)

        class UnknownError(extras: List<String?> = emptyList<String?>()) : ExtrasError(extras)
    }

    /**
     * Count defaults to 1 in most subclasses, while QuotaError fixes it at 0 and passes no extras.
     */
    open class CountedError(val count: Int, extras: List<String?>) : ErrorInfo(extras) {
        class ThrottledError(count: Int = 1, extras: List<String?> = emptyList<String?>()) :
            CountedError(
                count,
                extras
            )

        class RetryLimitError(count: Int = 1, extras: List<String?> = emptyList<String?>()) :
            CountedError(
                count,
                extras
            )

        class QuotaError : CountedError(0, emptyList<String?>())
        class BatchError(count: Int = 1, extras: List<String?> = emptyList<String?>()) :
            CountedError(
                count,
                extras
            )

        class PartialError(count: Int = 1, extras: List<String?> = emptyList<String?>()) :
            CountedError(
                count,
                extras
            )
    }
}
