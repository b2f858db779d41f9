package de.zalriza.fundamentals.logindialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * This class takes care of removing the callback object from the ViewActionBroadcast class.
 *
 */
class ViewActionHandlerRemover() : LifecycleObserver {

    /**
     * It removes the callback object from the ViewActionBroadcast class.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun removeViewActionHandler() = ViewActionBroadcast.setViewActionHandler(null)

}
