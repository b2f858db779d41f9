/*
 * Discards every error and message, giving a logger that records nothing.
 */
package text.validation

internal class SilentLogger : MessageLogger() {
    override fun onError(exception: Exception) {}

    override fun onMessage(message: String) {}
}
