package logging

/**
 * Short calls into the app log for informational notes and warnings under a tag.
 */
object AppLog {
    fun info(tag: String, message: String) = LoggerFacade.logInfo(tag, message, null)

    fun warn(tag: String, message: String) = LoggerFacade.logWarning(tag, message, null)
}
