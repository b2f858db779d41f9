package de.zalriza.android.fundamentals.utils

/**
 * Escapes quotes, backslashes and control characters so the text can stand inside a JSON string.
 */
fun String.escapeJson(): String = buildString {
    for (c in this@escapeJson) {
        when {
            c == '"' -> append("\\\"")
            c == '\\' -> append("\\\\")
            c == '\n' -> append("\\n")
            c == '\r' -> append("\\r")
            c == '\t' -> append("\\t")
            c < ' ' -> append(String.format("\\u%04x", c.code))
            else -> append(c)
        }
    }
}
