/*
 * Base for slice view models. It holds the coroutine scope, repository and sub-device id that
 * subclasses use, and `initialize` sets them and then hands control to the subclass through
 * `afterInit`.
 */
package de.zalriza.android.smarthome.details.viewmodel.interfaces

import app.repository.SmartHomeRepository
import kotlinx.coroutines.CoroutineScope

abstract class SliceViewModel {
    lateinit var sliceScope: CoroutineScope
    lateinit var smartHomeRepository: SmartHomeRepository

    lateinit var subDeviceId: String

    fun initialize(scope: CoroutineScope, smartHomeRepository: SmartHomeRepository, subDeviceId: String) {
        // Repeating a call with the same scope, repository and id returns early, so `afterInit`
        // does not start a second set of collectors. Any change reassigns all three values and
        // runs `afterInit` again.
        if (this::sliceScope.isInitialized
            && this::smartHomeRepository.isInitialized
            && sliceScope == scope
            && this.smartHomeRepository == smartHomeRepository
            && this.subDeviceId == subDeviceId
        ) return
        sliceScope = scope
        this.smartHomeRepository = smartHomeRepository
        this.subDeviceId = subDeviceId
        afterInit()
    }

    abstract fun afterInit()
}
