package de.zalriza.android.boxconnectionstate

import de.zalriza.android.boxconnectionstate.connectivitystate.NetworkState
import de.zalriza.android.boxconnectionstate.models.TelbeVia

/** Refreshes the connection state of one box. */
internal typealias RequestRefresh = suspend (TelbeVia, NetworkState) -> Unit

/** Log call of the refresh requests: tag, message, throwable. */
internal typealias Logger = (String, String, Throwable?) -> Unit
