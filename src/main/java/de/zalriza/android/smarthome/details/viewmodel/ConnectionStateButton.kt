package de.zalriza.android.smarthome.details.viewmodel

import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState
import de.zalriza.android.boxconnectionstate.models.ClientConnectionState

/**
 * Updates the enabled state of an [AvmButton] based on the provided connection states.
 *
 * The button will be enabled only when:
 * - [boxConnectionState] is not null and not [BoxConnectionState.Disconnected], AND
 * - [clientConnectionState] is not null and not [ClientConnectionState.Offline].
 *
 * @param button The [AvmButton] to update.
 * @param boxConnectionState The current connection state of the box.
 * @param clientConnectionState The current connection state of the client, or null if unknown.
 */
fun updateButtonEnabled(
    button: AvmButton,
    boxConnectionState: BoxConnectionState?,
    clientConnectionState: ClientConnectionState?
) {
    // Null states count as unknown and disable the button, as does either side being disconnected
    // or offline.
    val isValid =
        boxConnectionState != null && boxConnectionState !is BoxConnectionState.Disconnected
                && clientConnectionState != null && clientConnectionState !is ClientConnectionState.Offline
    button.isEnabled = isValid
}
