/*
 * Classifies an exception by asking ExceptionUtils.findCause for a ConnectException, an
 * HttpException or a SocketTimeoutException; a null result from that lookup means no match.
 */
package app.net

import common.ExceptionUtils

import de.zalriza.efa.api.exceptions.HttpException

import java.net.ConnectException
import java.net.SocketTimeoutException

fun Exception.isConnectError(): Boolean = ExceptionUtils.findCause(this, ConnectException::class.java) != null

/**
 * An HttpException with any status other than 404, or no HttpException found, gives false.
 */
fun Exception.isHttpFileNotFound(): Boolean =
    ExceptionUtils.findCause(this, HttpException::class.java)?.statusCode == 404

fun Exception.isSocketTimeout(): Boolean =
    ExceptionUtils.findCause(this, SocketTimeoutException::class.java) != null
