package app.devices.mapping

import app.automation3.BatteryEventItem
import app.automation3.CustomNotificationItem
import app.automation3.OnOffEventWithMembers
import app.automation3.ScenarioEventWithMembers
import app.automation3.TemplateEventWithMembers
import app.dashboard.model.DeviceContent
import app.dashboard.model.GroupContent
import app.dashboard.model.RoutineContent
import app.dashboard.model.ScenarioContent
import app.dashboard.model.TemplateContent
import app.model.base.BoxDevice
import app.model.base.Colored
import app.model.base.Configurable
import app.model.base.Marker
import app.model.base.Renamable
import app.model.base.TextItem
import app.model.base.TimerAction
import app.model.base.TimerState
import app.model.base.Tinted
import events.BatteryEvent
import events.CustomNotificationEvent
import events.OnOffEvent
import events.OnOffEventMember
import events.ScenarioEvent
import events.ScenarioEventActionMember
import events.ScenarioEventMember
import events.TemplateEvent
import events.TemplateEventActionMember

// BoxDevice → BatteryEvent; the model name must be present
fun BoxDevice.toPlainRecord(): BatteryEvent {
    // Throws NullPointerException when modelName is null, so callers must only pass devices whose
    // model name is known.
    return BatteryEvent(
        id            = id,
        telbeViaUdn   = telbeViaUdn,
        queuedAt      = timestampMillis,
        entityId      = entityId,
        label         = friendlyName,
        model         = modelName!!,
        level         = status,
        online        = isOnline
    )
}

// TextItem → CustomNotificationEvent
fun TextItem.toTextRecord(): CustomNotificationEvent {
    // The item's label is carried into the ssidLabel field and its text into payload, with no
    // checks.
    return CustomNotificationEvent(
        id          = id,
        telbeViaUdn = telbeViaUdn,
        queuedAt    = timestampMillis,
        ssidLabel   = label,
        payload     = text
    )
}

// TimerAction → OnOffEvent
private fun TimerAction.toExtendedRecord(): OnOffEvent {
    // isEnabled is carried into the level field and action into powerState; modelName passes
    // through as is, so a null value is not rejected here.
    return OnOffEvent(
        id          = id,
        telbeViaUdn = telbeViaUdn,
        queuedAt    = timestampMillis,
        entityId    = entityId,
        label       = friendlyName,
        model       = modelName,
        level       = isEnabled,
        powerState  = action
    )
}

// Configurable → ScenarioEvent
fun Configurable.toDetailRecord(): ScenarioEvent {
    // priority becomes the event's order and settings its config, copied as given.
    return ScenarioEvent(
        id          = id,
        telbeViaUdn = telbeViaUdn,
        queuedAt    = timestampMillis,
        entityId    = entityId,
        label       = friendlyName,
        order       = priority,
        config      = settings
    )
}

// Marker → TemplateEvent
fun Marker.toSummaryRecord(): TemplateEvent {
    return TemplateEvent(
        id          = id,
        telbeViaUdn = telbeViaUdn,
        queuedAt    = timestampMillis,
        entityId    = entityId,
        label       = friendlyName
    )
}

// DeviceContent wrapper → BatteryEventItem
fun DeviceContent.toWrappedRecord(): BatteryEventItem {
    // Inherits the modelName requirement of toPlainRecord, so it throws for a device without a
    // model name.
    return BatteryEventItem(
        base = device.toPlainRecord()
    )
}

// GroupContent wrapper → CustomNotificationItem
fun GroupContent.toWrappedTextRecord(): CustomNotificationItem {
    return CustomNotificationItem(
        base = group.toTextRecord()
    )
}

// RoutineContent → OnOffEventWithMembers
fun RoutineContent.toWrappedDetailRecord(): OnOffEventWithMembers {
    // The members list has the same length and order as routineTargets; an empty list yields an
    // event with no entries.
    return OnOffEventWithMembers(
        core    = routine.toExtendedRecord(),
        entries = routineTargets.toDetailList()
    )
}

// ScenarioContent → ScenarioEventWithMembers
fun ScenarioContent.toWrappedTripleRecord(): ScenarioEventWithMembers {
    // scenarioSteps fill actions through toFlagList and scenarioConditions fill transitions
    // through toTextList, so each list keeps its own element type.
    return ScenarioEventWithMembers(
        core         = scenario.toDetailRecord(),
        actions      = scenarioSteps.toFlagList(),
        transitions  = scenarioConditions.toTextList()
    )
}

// TemplateContent → TemplateEventWithMembers
fun TemplateContent.toWrappedCompositeRecord(): TemplateEventWithMembers {
    // Each template item becomes one point, in the same order.
    return TemplateEventWithMembers(
        core   = template.toSummaryRecord(),
        points = templateItems.toIndexList()
    )
}

// --- List converters ---

private fun List<TimerState>.toDetailList(): List<OnOffEventMember> {
    // One member per timer state, in input order; subDeviceId becomes refId and subDeviceType
    // becomes source.
    return map { t ->
        OnOffEventMember(
            id          = t.id,
            queuedAt    = t.timestampMillis,
            refId       = t.subDeviceId,
            source      = t.subDeviceType,
            label       = t.name,
            context     = t.note,
            active      = t.isActive,
            powerState  = t.on,
            repeating   = t.isRepeating
        )
    }
}

/**
 * Each color entry keeps its id, and its version becomes itemRef, so members can be matched back
 * to the source item.
 */
fun List<Colored>.toTextList(): List<ScenarioEventActionMember> {
    return map { c ->
        ScenarioEventActionMember(
            id       = c.id,
            itemRef  = c.version,
            payload  = c.color
        )
    }
}

/**
 * The tag becomes valueNm and newName becomes valueTxt; an empty input list gives an empty result.
 */
fun List<Renamable>.toFlagList(): List<ScenarioEventMember> {
    return map { r ->
        ScenarioEventMember(
            id       = r.id,
            itemRef  = r.version,
            valueNm  = r.tag,
            valueTxt = r.newName
        )
    }
}

/**
 * Maps id, version and tint one to one, keeping input order.
 */
fun List<Tinted>.toIndexList(): List<TemplateEventActionMember> {
    return map { t ->
        TemplateEventActionMember(
            id       = t.id,
            itemRef  = t.version,
            tint     = t.tint
        )
    }
}
