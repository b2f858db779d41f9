/*
 * Forwards each log call to the provider set through initialize(), which must run first. Until
 * then every call throws IllegalStateException via Kotlin's error(), since the one-argument call
 * cannot match the member error. The other methods are aliases: log, debug and info go to d, while
 * error and logException go to e.
 */
package app.logging2

object Logging : Logger {
  private var loggingProvider: Logger? = null

  fun initialize(loggingProvider: Logger) {
    this.loggingProvider = loggingProvider
  }

  override fun d(tag: String, message: String, exception: Throwable?) {
    loggingProvider?.d(tag, message, exception) ?: error("Call initialize() first!")
  }

  override fun e(tag: String, message: String, exception: Throwable?) {
    loggingProvider?.e(tag, message, exception) ?: error("Call initialize() first!")
  }

  /** The callers of the box search and the QR scanner reach the logger under these names. */
  val instance: Logging get() = this

  fun log(tag: String, msg: String) = d(tag, msg)

  fun debug(tag: String, msg: String, exception: Throwable? = null) = d(tag, msg, exception)

  fun info(tag: String, msg: String) = d(tag, msg)

  /**
   * A null msg is passed on as the text "null" through toString().
   */
  fun error(tag: String, msg: String?, exception: Throwable? = null) = e(tag, msg.toString(), exception)

  fun logException(tag: String, msg: String, exception: Throwable?) = e(tag, msg, exception)
}
