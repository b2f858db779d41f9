/*
 * Defines a logging sink for tagged error, warning and info messages; errors may carry a
 * throwable.
 */
package acm.callbacks

public interface Logger {
    public fun logError(
        tag: String,
        message: String,
        throwable: Throwable?,
    )

    public fun logWarning(
        tag: String,
        message: String,
    )

    public fun logInfo(
        tag: String,
        message: String,
    )
}
