package app.events

import android.content.Context
import app.automation.GroupEntry
import automation.getDescriptionId
import app.dashboard.model.BoxEvent
import app.dashboard.model.DeviceContent
import app.dashboard.model.GroupContent
import app.dashboard.model.RoutineContent
import app.dashboard.model.ScenarioContent
import app.dashboard.model.TemplateContent
import app.timeline2.TimelineEvent
import app.timeline2.TimelineEventFactory
import de.zalriza.android.smarthome.timeline.TimelineIds
import smarthome.timeline.CustomEvent
import timeline.DeviceEvent
import smarthome.timeline.OnOffEvent
import smarthome.timeline.OnOffEventItem
import smarthome.timeline.OnOffGroupEvent
import smarthome.timeline.OnOffState
import smarthome.timeline.ScenarioEvent
import smarthome.timeline.TemplateEvent

/**
 * Maps each dashboard event one to one, keeping list order; any unsupported subtype throws and
 * aborts the whole conversion.
 */
fun List<BoxEvent>.toEventItems(context: Context): List<TimelineEventFactory> = map { event ->
    when (event) {
        is RoutineContent -> {
            val routine = event.routine
            // An empty target list yields a plain OnOffEvent; otherwise every target becomes one
            // item of a group event.
            if (event.routineTargets.isEmpty()) {
                // Without targets the routine itself becomes a single on/off event
                OnOffEvent(
                    modelName = routine.model.orEmpty(),
                    productType = routine.productType.toUiCategoryFromHomeType(),
                    friendlyName = routine.name,
                    eventTimeStamp = routine.timestamp,
                    deviceState = if (routine.isOn) OnOffState.ON else OnOffState.OFF,
                    detail = routine.ain,
                    sameSourceUniqueIdentifier = "${routine.ain}${routine.id}",
                )
            } else {
                // One on/off item per routine target
                OnOffGroupEvent(
                    friendlyName = routine.name,
                    eventTimeStamp = routine.timestamp,
                    deviceState = if (routine.isOn) OnOffState.ON else OnOffState.OFF,
                    detail = routine.ain,
                    sameSourceUniqueIdentifier = "${routine.ain}${routine.id}",
                    eventItems = event.routineTargets.map { target ->
                        OnOffEventItem(
                            type = target.deviceType.toUiCategoryFromHomeType(),
                            deviceState = if (target.isActive) OnOffState.ON else OnOffState.OFF,
                            deviceName = target.name,
                            detail = target.subDeviceId,
                            modelName = target.note,
                        )
                    },
                )
            }
        }

        is DeviceContent -> {
            val device = event.device
            DeviceEvent(
                modelName = device.productCode.orEmpty(),
                productType = device.deviceFunction.toUiCategory(),
                friendlyName = device.label,
                eventTimeStamp = device.timestamp,
                detail = device.ain,
                sameSourceUniqueIdentifier = "${device.ain}${device.id}",
            )
        }

        is TemplateContent -> {
            val template = event.template
            TemplateEvent(
                templateName = template.name,
                detail = template.ain,
                sameSourceUniqueIdentifier = "${template.ain}${template.id}",
                eventTimeStamp = template.timestamp,
                eventItems = event.templateItems.map {
                    // Resolves a string resource per item, so the Context must be able to load
                    // resources.
                    context.getString(it.functionId.getDescriptionId())
                },
            )
        }

        is ScenarioContent -> {
            val scenario = event.scenario
            ScenarioEvent(
                icon = GroupEntry.IconResolver.resolve(scenario.iconType).iconRes
                    ?: TimelineIds.resourceId,
                scenarioName = scenario.name,
                detail = scenario.ain,
                sameSourceUniqueIdentifier = "${scenario.ain}${scenario.id}",
                eventTimeStamp = scenario.timestamp,
                eventMembers = event.scenarioSteps.map { it.newName },
                eventActions = event.scenarioConditions.map {
                    context.getString(it.functionId.getDescriptionId())
                },
            )
        }

        is GroupContent -> {
            val group = event.group
            CustomEvent(
                eventTitle = group.updatedAt,
                eventTimeStamp = group.timestamp,
                detail = group.updatedAt,
                sameSourceUniqueIdentifier = "${group.id}_${group.updatedAt}",
                message = group.text,
            )
        }

        else -> {
            // The message shows the receiver list's class, not the event's subtype.
            throw UnsupportedOperationException("EventConverter: ${javaClass} is currently not supported")
        }
    }
}

/**
 * Builds factories first, then creates each list item with the same Context.
 */
fun List<BoxEvent>.toEventListItems(context: Context): List<TimelineEvent> =
    toEventItems(context).map { listItem -> listItem.create(context) }
