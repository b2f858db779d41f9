/*
 * Adapts java.util.Observer to a typed callback: update forwards only when the source is a
 * NetworkChangeObservable and the argument is a NetworkState, and silently drops anything else.
 */
package de.zalriza.android.boxconnectionstate.connectivitystate

import java.util.Observable
import java.util.Observer

abstract class NetworkChangeObserver : Observer {
    abstract fun onNetworkStateChanged(observable: NetworkChangeObservable, networkState: NetworkState)

    override fun update(observable: Observable?, arg: Any?) {
        if (observable is NetworkChangeObservable && arg is NetworkState) {
            onNetworkStateChanged(observable, arg)
        }
    }
}
