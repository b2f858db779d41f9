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

// BoxDevice → BatteryEvent; the model name (description) must be present
fun BoxDevice.toPlainRecord(): BatteryEvent {
    // Throws NullPointerException when description is null, so callers must only pass devices whose
    // model name is known.
    return BatteryEvent(
        id              = id,
        telbeViaUdn     = title,
        timestampMillis = timestamp,
        entityId        = subtitle,
        friendlyName    = displayName,
        modelName       = description!!,
        productCategory = status,
        isLow           = isOnline
    )
}

// TextItem → CustomNotificationEvent
fun TextItem.toTextRecord(): CustomNotificationEvent {
    // The item's label is carried into the subject field and its text into text, with no
    // checks.
    return CustomNotificationEvent(
        id              = id,
        telbeViaUdn     = title,
        timestampMillis = timestamp,
        subject         = label,
        text            = text
    )
}

// TimerAction → OnOffEvent
private fun TimerAction.toExtendedRecord(): OnOffEvent {
    // isEnabled is carried into the isTurnedOn field and action into subDeviceType; description
    // passes through as the model name, so a null value is not rejected here.
    return OnOffEvent(
        id              = id,
        telbeViaUdn     = title,
        timestampMillis = timestamp,
        entityId        = subtitle,
        friendlyName    = displayName,
        modelName       = description,
        isTurnedOn      = isEnabled,
        subDeviceType   = action
    )
}

// Configurable → ScenarioEvent
fun Configurable.toDetailRecord(): ScenarioEvent {
    // priority becomes the event's icon id and settings its scenario type, copied as given.
    return ScenarioEvent(
        id              = id,
        telbeViaUdn     = title,
        timestampMillis = timestamp,
        entityId        = subtitle,
        friendlyName    = displayName,
        iconId          = priority,
        scenarioType    = settings
    )
}

// Marker → TemplateEvent
fun Marker.toSummaryRecord(): TemplateEvent {
    return TemplateEvent(
        id              = id,
        telbeViaUdn     = title,
        timestampMillis = timestamp,
        entityId        = subtitle,
        friendlyName    = displayName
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
        event   = routine.toExtendedRecord(),
        members = routineTargets.toDetailList()
    )
}

// ScenarioContent → ScenarioEventWithMembers
fun ScenarioContent.toWrappedTripleRecord(): ScenarioEventWithMembers {
    // scenarioSteps fill members through toFlagList and scenarioConditions fill actions
    // through toTextList, so each list keeps its own element type.
    return ScenarioEventWithMembers(
        event        = scenario.toDetailRecord(),
        members      = scenarioSteps.toFlagList(),
        actions      = scenarioConditions.toTextList()
    )
}

// TemplateContent → TemplateEventWithMembers
fun TemplateContent.toWrappedCompositeRecord(): TemplateEventWithMembers {
    // Each template item becomes one point, in the same order.
    return TemplateEventWithMembers(
        event   = template.toSummaryRecord(),
        members = templateItems.toIndexList()
    )
}

// --- List converters ---

private fun List<TimerState>.toDetailList(): List<OnOffEventMember> {
    // One member per timer state, in input order; version becomes the event id and schedule
    // becomes subDeviceType.
    return map { t ->
        OnOffEventMember(
            id            = t.id,
            eventId       = t.version,
            subDeviceId   = t.subDeviceId,
            subDeviceType = t.schedule,
            friendlyName  = t.name,
            modelName     = t.note,
            isTurnedOn    = t.isActive,
            isConnected   = t.on,
            isLockedByApi = t.isRepeating
        )
    }
}

/**
 * Each color entry keeps its id, and its version becomes eventId, so members can be matched back
 * to the source item.
 */
fun List<Colored>.toTextList(): List<ScenarioEventActionMember> {
    return map { c ->
        ScenarioEventActionMember(
            id        = c.id,
            eventId   = c.version,
            applyMask = c.color
        )
    }
}

/**
 * The tag becomes entityId and newName becomes friendlyName; an empty input list gives an empty result.
 */
fun List<Renamable>.toFlagList(): List<ScenarioEventMember> {
    return map { r ->
        ScenarioEventMember(
            id           = r.id,
            eventId      = r.version,
            entityId     = r.tag,
            friendlyName = r.newName
        )
    }
}

/**
 * Maps id, version and tint one to one, keeping input order.
 */
fun List<Tinted>.toIndexList(): List<TemplateEventActionMember> {
    return map { t ->
        TemplateEventActionMember(
            id        = t.id,
            eventId   = t.version,
            applyMask = t.tint
        )
    }
}
