package app.diagnostics

import de.zalriza.android.fundamentals.utils.DateFormatCache
import java.text.DateFormat

/**
 * Creates a new log entry
 *
 * @param tag     name of the log category to write to
 * @param message message to write
 */
class LogEntry(
    private val logType: LogType, private val tag: String?,
    private val message: String?, private val exception: Throwable?
) {
    /**
     * The pattern ends in ": " so the type string follows the timestamp directly, giving "MM-dd
     * HH:mm:ss.SSS: D/Tag: Message".
     */
    private val dateFormat: DateFormat =
        DateFormatCache.getInstance().getDateFormat("MM-dd HH:mm:ss.SSS: ")

    val formatted: String
        /**
         * Gets the formatted log message including the timestamp and the log type. Format:
         * MM-dd HH:mm:ss.SSS: Type/Tag: Message
         * - or -
         * MM-dd HH:mm:ss.SSS: Type/Tag: Message
         * ExceptionClass: exception message
         * Stacktrace
         *
         * @return log message for printing
         */
        get() = format(logType, tag, message, exception)

    private fun format(
        type: LogType, tag: String?,
        message: String?, exception: Throwable?
    ): String {
        val builder = StringBuilder()
        // The timestamp is taken when formatted is read, not when the entry was created.
        builder.append(dateFormat.format(System.currentTimeMillis()))
        builder.append(type.typeString)
        // A null tag or message is appended as the text "null".
        builder.append(tag)
        builder.append(": ")
        builder.append(message)
        // Nothing is appended when the exception is null.
        appendChain(builder, exception)
        builder.append("\n")
        return builder.toString()
    }

    companion object ThrowableFormatter {
        /**
         * Appends this throwable chain to the string builder by including all causes.
         *
         * @param builder string builder to append all exception data to
         * @param exception throwable to append with cause chain
         */
        fun appendChain(
            builder: StringBuilder,
            exception: Throwable?
        ) {
            var current: Throwable? = exception
            // Walks the cause chain; only the first throwable lacks the "caused by: " prefix. A
            // cause chain that loops back on itself would never end.
            while (current != null) {
                builder.append("\n")
                if (current !== exception) {
                    builder.append("caused by: ")
                }
                builder
                    .append(current.javaClass.name)
                    .append(": ")
                    .append(current.message)
                val stackTraceElements = getStackTraceElements(current)
                for (element in stackTraceElements) {
                    builder
                        .append("\n")
                        .append("\t at ")
                        .append(element.toString())
                }
                current = current.cause
            }
        }

        private fun getStackTraceElements(
            exception: Throwable
        ): Array<StackTraceElement> {
            var stackTrace: Array<StackTraceElement>?
            try {
                // A NullPointerException from reading the stack trace is caught and yields an
                // empty trace instead of aborting the log line.
                stackTrace = exception.stackTrace
            } catch (e: NullPointerException) {
                stackTrace = emptyArray()
            }
            return stackTrace ?: emptyArray()
        }
    }
}
