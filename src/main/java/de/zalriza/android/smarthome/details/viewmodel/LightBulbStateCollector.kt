/*
 * Receives triples of hue, saturation and an updating flag from a flow. When both colour values
 * are present, differ from the view model's current hue and saturation, and updating is false, it
 * sends a custom colour request and then sets the view model's hueSaturationPair to null.
 */
package de.zalriza.android.smarthome.details.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class LightBulbStateCollector(
    private val viewModel: LightBulbDetailsViewModel,
) : FlowCollector<Triple<Int?, Int?, Boolean?>> {
    override suspend fun emit(value: Triple<Int?, Int?, Boolean?>) {
        val hue = value.first
        val saturation = value.second
        val updating = value.third

        if (hue == null || saturation == null) return

        val valueH = viewModel.hue.value
        val valueS = viewModel.saturation.value

        // Nothing to send when the selection equals the current values.
        if (valueH != null && hue == valueH) {
            if (valueS != null && saturation == valueS) {
                return
            }
        }

        // Only an explicit false sends the request; a null flag waits like true.
        if (updating == false) {
            viewModel.sendCustomColorRequest(hue, saturation)
            viewModel.hueSaturationPair.value = null
        }
    }
}
