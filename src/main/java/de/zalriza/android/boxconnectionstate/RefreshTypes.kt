package de.zalriza.android.boxconnectionstate

import de.zalriza.android.boxconnectionstate.connectivitystate.NetworkState
import de.zalriza.android.boxconnectionstate.models.TelbeVia

/**
 * Refreshes the connection state of one box for the given network state.
 */
internal typealias RequestRefresh = suspend (TelbeVia, NetworkState) -> Unit

/**
 * Log function: tag, message, throwable.
 */
internal typealias Logger = (String, String, Throwable?) -> Unit
