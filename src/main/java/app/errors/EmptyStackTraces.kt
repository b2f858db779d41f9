/*
 * Returns one shared zero-length StackTraceElement array on every call.
 */
package app.errors

private val emptyStackTrace: Array<StackTraceElement?> = arrayOfNulls<StackTraceElement>(0)

public fun getEmptyStackTrace(): Array<StackTraceElement?> = emptyStackTrace
