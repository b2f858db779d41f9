package de.zalriza.android.smarthome.repository

import automation.FritzBox2
import kotlinx.coroutines.CoroutineScope

internal class ApplyFriendlyNameCoroutine(
    private val repository: TelbeViaRepositoryImpl,
    private val telbeVia: FritzBox2,
    private val friendlyName: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Stores the friendly name as the box's product name, then persists the box.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        telbeVia.productName = friendlyName
        repository.saveTelbeVia(telbeVia)
    }
}
