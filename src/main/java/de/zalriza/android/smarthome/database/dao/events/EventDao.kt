/*
 * Stores and reads a box's timeline events, which are split over one table per event type plus
 * child tables for members and actions. saveBoxEvent checks the concrete BoxEvent subtype, inserts
 * the parent row, then inserts its child rows tagged with the returned id. observeAllEvents merges
 * the five per-type flows and passes the lists to AllEventsFlowCombiner. updateAllUdn moves a
 * box's events by running the per-type udn updates in sequence.
 */
package de.zalriza.android.smarthome.database.dao.events

import app.automation3.BatteryEventItem
import app.automation3.CustomNotificationItem
import app.automation3.OnOffEventWithMembers
import app.automation3.ScenarioEventWithMembers
import app.automation3.TemplateEventWithMembers
import app.dashboard.model.BoxEvent
import events.BatteryEvent
import events.CustomNotificationEvent
import events.OnOffEvent
import events.OnOffEventMember
import events.ScenarioEvent
import events.ScenarioEventActionMember
import events.ScenarioEventMember
import events.TemplateEvent
import events.TemplateEventActionMember
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * The timeline's events of a box (keyed by the box udn), one table per event type and one per
 * member list; EventDaoImpl is its generated implementation.
 */
interface EventDao {
    /**
     * saveBoxEvent uses the Long returned by each parent insert as the eventId of that event's
     * member and action rows.
     */
    suspend fun insertOnOffEvent(value: OnOffEvent): Long

    suspend fun insertBattery(battery: BatteryEvent): Long

    suspend fun insertCustomNotification(value: CustomNotificationEvent): Long

    suspend fun insertTemplate(value: TemplateEvent): Long

    suspend fun insertScenario(value: ScenarioEvent): Long

    /**
     * These vararg inserts receive the arrays spread in saveBoxEvent, so an event without members
     * passes an empty array.
     */
    suspend fun insertOnOffMembers(vararg members: OnOffEventMember)

    suspend fun insertTemplateActions(vararg actions: TemplateEventActionMember)

    suspend fun insertMemberScenarios(vararg members: ScenarioEventMember)

    suspend fun insertMemberScenarioActions(vararg actions: ScenarioEventActionMember)

    /**
     * Each observe method is filtered by the box udn, and combine in observeAllEvents emits its
     * first list only after all five of these flows have emitted once.
     */
    fun observeOnOffEvents(telbeViaUdn: String): Flow<List<OnOffEventWithMembers>>

    fun observeScenarios(telbeViaUdn: String): Flow<List<ScenarioEventWithMembers>>

    fun observeTemplateActions(telbeViaUdn: String): Flow<List<TemplateEventWithMembers>>

    fun observeCustomNotifications(telbeViaUdn: String): Flow<List<CustomNotificationItem>>

    fun observeBatteries(telbeViaUdn: String): Flow<List<BatteryEventItem>>

    /**
     * These udn updates are not suspend functions, so updateAllUdn runs them on the calling
     * thread, one after another.
     */
    fun updateOnOffEventUdn(oldUdn: String, newUdn: String)

    fun updateEventBatteryUdn(oldUdn: String, newUdn: String)

    fun updateEventTemplateUdn(oldUdn: String, newUdn: String)

    fun updateScenarioEventUdn(oldUdn: String, newUdn: String)

    fun updateCustomNotificationUdn(oldUdn: String, newUdn: String)

    suspend fun insertEvent(event: BoxEvent)

    fun updateTelbeViaUdn(oldUdn: String, newUdn: String)

    fun observeEvents(telbeViaUdn: String): Flow<List<BoxEvent>>

    /**
     * Stores an event with its members; the members get the id the event row was stored under.
     */
    suspend fun saveBoxEvent(event: BoxEvent) {
        // Any other BoxEvent subtype reaches the else branch and throws IllegalArgumentException,
        // so a new event type needs its own branch here.
        when (event) {
            is OnOffEventWithMembers -> {
                // The parent row is inserted first because its id is needed for the children. For
                // example, an event stored under id 7 with two members gives two member copies
                // with eventId 7.
                val id = insertOnOffEvent(event.routine)
                insertOnOffMembers(*event.members.map { it.copy(eventId = id) }.toTypedArray())
            }
            is BatteryEventItem -> insertBattery(event.base)
            is CustomNotificationItem -> insertCustomNotification(event.base)
            is TemplateEventWithMembers -> {
                val id = insertTemplate(event.event)
                insertTemplateActions(*event.members.map { it.copy(eventId = id) }.toTypedArray())
            }
            is ScenarioEventWithMembers -> {
                val id = insertScenario(event.scenario)
                insertMemberScenarios(*event.members.map { it.copy(eventId = id) }.toTypedArray())
                // Scenario events fill two child tables, members and actions, and both use the
                // same scenario id.
                insertMemberScenarioActions(*event.actions.map { it.copy(eventId = id) }.toTypedArray())
            }
            else -> throw IllegalArgumentException("Unknown event class: $event")
        }
    }

    /**
     * Moves every event of a box to its new udn.
     */
    fun updateAllUdn(oldUdn: String, newUdn: String) {
        updateOnOffEventUdn(oldUdn, newUdn)
        updateEventBatteryUdn(oldUdn, newUdn)
        updateEventTemplateUdn(oldUdn, newUdn)
        updateScenarioEventUdn(oldUdn, newUdn)
        updateCustomNotificationUdn(oldUdn, newUdn)
    }

    /**
     * All events of a box, re-emitted when any of the event tables changes.
     */
    fun observeAllEvents(telbeViaUdn: String): Flow<List<BoxEvent>> =
        combine(
            observeOnOffEvents(telbeViaUdn),
            observeBatteries(telbeViaUdn),
            observeTemplateActions(telbeViaUdn),
            observeScenarios(telbeViaUdn),
            observeCustomNotifications(telbeViaUdn),
        ) { onOff, battery, template, scenario, custom ->
            AllEventsFlowCombiner()(onOff, battery, template, scenario, custom)
        }
}
