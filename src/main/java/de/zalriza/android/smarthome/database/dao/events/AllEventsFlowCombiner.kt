/*
 * Joins five event lists into one List<BoxEvent> by plain concatenation. On/off events come first,
 * then battery, template, scenario and custom notification events, with no sorting, filtering or
 * removal of duplicates. As an operator invoke, an instance can be called like a function.
 */
package de.zalriza.android.smarthome.database.dao.events

import app.automation3.BatteryEventItem
import app.automation3.CustomNotificationItem
import app.automation3.OnOffEventWithMembers
import app.automation3.ScenarioEventWithMembers
import app.automation3.TemplateEventWithMembers
import app.dashboard.model.BoxEvent

internal class AllEventsFlowCombiner {
    @Suppress("LocalVariableName")
    suspend operator fun invoke(
        _baseEvents: List<OnOffEventWithMembers>,
        _batteryEvents: List<BatteryEventItem>,
        _templateEvent: List<TemplateEventWithMembers>,
        _scenarioEvent: List<ScenarioEventWithMembers>,
        _customNotificationEvent: List<CustomNotificationItem>,
    ): List<BoxEvent> =
        _baseEvents +
            _batteryEvents +
            _templateEvent +
            _scenarioEvent +
            _customNotificationEvent
}
