package de.zalriza.fundamentals.logindialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import de.zalriza.android.adc.boxlogin.BoxLoginHolder

/**
 * This class takes care of removing the callback object from BoxLoginHolder.
 *
 */
class ViewActionHandlerRemover() : LifecycleObserver {

    /**
     * It removes the callback object from BoxLoginHolder.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun removeViewActionHandler() { BoxLoginHolder.handler = null }

}
