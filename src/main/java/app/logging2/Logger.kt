/*
 * Debug and error logging, each with an optional throwable.
 */
package app.logging2

interface Logger {
  fun d(tag: String, message: String, exception: Throwable? = null)
  fun e(tag: String, message: String, exception: Throwable? = null)
}
