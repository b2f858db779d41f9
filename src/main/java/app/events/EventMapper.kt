/*
 * Turns dashboard BoxEvent objects into timeline events in two stages. toEventItems picks a
 * timeline factory type for each event subtype and copies its fields across. It fills in localized
 * text through the Context and maps categories with the DeviceTypeMapper functions.
 * toEventListItems then calls create on each factory to produce the finished TimelineEvent. Output
 * order and size match the input list.
 */
package app.events

import android.content.Context
import app.automation.Scenario
import app.automation.getDescriptionId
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
import smarthome.timeline.BatteryEvent
import smarthome.timeline.OnOffEvent
import smarthome.timeline.OnOffEventItem
import smarthome.timeline.OnOffGroupEvent
import smarthome.timeline.OnOffState
import smarthome.timeline.ScenarioEvent
import smarthome.timeline.TemplateEvent

/**
 * Each event becomes exactly one factory, in input order. The Context is needed here only to
 * resolve string resources for template and scenario entries.
 */
fun List<BoxEvent>.toEventItems(context: Context): List<TimelineEventFactory> = map { event ->
    when (event) {
        is RoutineContent -> {
            // In both branches, isEnabled sets deviceState. The identifier joins subtitle and id
            // with no separator: subtitle "A1" and id 23 give "A123".
            val routine = event.routine
            // An empty target list gives a single OnOffEvent. Otherwise the result is a group
            // event with one item per target, in target order.
            if (event.routineTargets.isEmpty()) {
                // Without targets the routine itself becomes a single on/off event
                OnOffEvent(
                    modelName = routine.description.orEmpty(),
                    productType = routine.action.toUiCategoryFromHomeType(),
                    friendlyName = routine.displayName,
                    timestamp = routine.timestamp,
                    deviceState = if (routine.isEnabled) OnOffState.ON else OnOffState.OFF,
                    ain = routine.subtitle,
                    uniqueEventIdentifier = "${routine.subtitle}${routine.id}",
                )
            } else {
                // One on/off item per routine target
                OnOffGroupEvent(
                    friendlyName = routine.displayName,
                    timestamp = routine.timestamp,
                    deviceState = if (routine.isEnabled) OnOffState.ON else OnOffState.OFF,
                    ain = routine.subtitle,
                    uniqueEventIdentifier = "${routine.subtitle}${routine.id}",
                    eventItems = event.routineTargets.map { target ->
                        OnOffEventItem(
                            type = target.schedule.toUiCategoryFromHomeType(),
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
            // Every DeviceContent becomes a BatteryEvent, whatever the device's status. The status
            // only chooses the product category.
            val device = event.device
            // A null description becomes an empty string through orEmpty, so modelName is never
            // null.
            BatteryEvent(
                modelName = device.description.orEmpty(),
                productType = device.status.toUiCategory(),
                friendlyName = device.displayName,
                timestamp = device.timestamp,
                ain = device.subtitle,
                uniqueEventIdentifier = "${device.subtitle}${device.id}",
            )
        }

        is TemplateContent -> {
            // Template items are turned into localized strings right away, so the factory holds
            // text rather than enum values.
            val template = event.template
            TemplateEvent(
                templateName = template.displayName,
                ain = template.subtitle,
                uniqueEventIdentifier = "${template.subtitle}${template.id}",
                timestamp = template.timestamp,
                eventItems = event.templateItems.map {
                    // getDescriptionId on the tint gives a string resource id. getString resolves
                    // it in the context's current locale.
                    context.getString(it.tint.getDescriptionId())
                },
            )
        }

        is ScenarioContent -> {
            // Steps give member names through newName. Conditions give localized action text
            // through their color.
            val scenario = event.scenario
            // If the icon resolved from the scenario priority is null, the icon falls back to
            // TimelineIds.resourceId.
            ScenarioEvent(
                icon = Scenario.IconResolver.resolve(scenario.priority).icon
                    ?: TimelineIds.resourceId,
                scenarioName = scenario.displayName,
                ain = scenario.subtitle,
                uniqueEventIdentifier = "${scenario.subtitle}${scenario.id}",
                timestamp = scenario.timestamp,
                eventMembers = event.scenarioSteps.map { it.newName },
                eventActions = event.scenarioConditions.map {
                    context.getString(it.color.getDescriptionId())
                },
            )
        }

        is GroupContent -> {
            // The label fills both the title and the ain. The identifier puts the id first, then
            // an underscore: id 7 and label "Hall" give "7_Hall".
            val group = event.group
            CustomEvent(
                eventTitle = group.label,
                timestamp = group.timestamp,
                ain = group.label,
                uniqueEventIdentifier = "${group.id}_${group.label}",
                message = group.text,
            )
        }

        else -> {
            // An unsupported subtype throws instead of being skipped, so a single such event fails
            // the conversion of the whole list.
            throw UnsupportedOperationException("EventConverter: ${javaClass} is currently not supported")
        }
    }
}

/**
 * Runs the factory stage first and then calls create with the same Context for each factory,
 * keeping the order one-to-one.
 */
fun List<BoxEvent>.toEventListItems(context: Context): List<TimelineEvent> =
    toEventItems(context).map { listItem -> listItem.create(context) }
