package errors

import common.ExceptionUtils

/**
 * The first exception of [type] in the cause chain of [throwable], or null.
 */
fun <T : Throwable> findCause(throwable: Throwable?, type: Class<T>): T? = ExceptionUtils.findCause(throwable, type)
