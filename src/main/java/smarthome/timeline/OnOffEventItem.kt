package smarthome.timeline

import smarthome.devices.ProductType

/** One member of a switched group: its model, kind, new state, name and AIN. */
data class OnOffEventItem(
    val modelName: String,
    val type: ProductType,
    val deviceState: OnOffState,
    val deviceName: String,
    val detail: String,
)
