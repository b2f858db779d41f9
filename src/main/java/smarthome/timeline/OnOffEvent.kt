/*
 * Builds the timeline event for one switched device when create is called: the friendly name, the
 * state's text and icon, and a device icon resolved from model name and product type. The two
 * internal extensions at the end map OnOffState to those resources, and OnOffGroupEvent uses them
 * too.
 */
package smarthome.timeline

import android.content.Context
import app.timeline2.TimelineEvent
import app.timeline2.TimelineEventFactory
import smarthome.devices.ProductType
import smarthome.devices.resolveIcon
import timeline.Drawables
import timeline.Strings

/** Timeline event of a device that was switched on or off. */
data class OnOffEvent(
    private val modelName: String,
    private val productType: ProductType,
    val friendlyName: String,
    private val timestamp: Long,
    val deviceState: OnOffState,
    private val ain: String,
    private val uniqueEventIdentifier: String? = null,
    private val historyAction: (() -> Unit)? = null,
    private val sameSourcePredicate: (TimelineEvent) -> Boolean = { it.identifier == ain },
) : TimelineEventFactory {

    override fun create(context: Context): TimelineEvent = TimelineEvent(
        friendlyName,
        context.getString(deviceState.textRes),
        timestamp,
        deviceState.iconRes,
        resolveIcon(modelName, productType),
        ain,
        uniqueEventIdentifier,
        onShowHistory = historyAction,
        sameSourcePredicate = sameSourcePredicate,
    )
}

/**
 * Only ON gives stateOn; OFF, the only other value, gives stateOff. iconRes below follows the same
 * rule.
 */
internal val OnOffState.textRes: Int
    get() = if (this == OnOffState.ON) Strings.stateOn else Strings.stateOff

internal val OnOffState.iconRes: Int
    get() = if (this == OnOffState.ON) Drawables.onIcon else Drawables.offIcon
