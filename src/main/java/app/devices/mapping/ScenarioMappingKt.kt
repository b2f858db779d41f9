/*
 * Converts API templates into app Template2 models for one box: the scenario type becomes a
 * presence state, each apply type a matching automation feature, and member and scenario UIDs fill
 * labels and ghArea. The list variant then rewrites the ghArea UIDs into AINs, looking them up
 * among the templates of the same list.
 */
package app.devices.mapping

import app.automation.AutomationFeature
import app.automation.PresenceState
import app.automation2.Template2
import de.zalriza.efa.api.models.smarthome.common.ApplyType
import de.zalriza.efa.api.models.smarthome.common.ScenarioType
import de.zalriza.efa.api.models.smarthome.common.Template

private fun ScenarioType?.toScenarioKind(): PresenceState? = when (this) {
    ScenarioType.COMING -> PresenceState.COMING
    ScenarioType.LEAVING -> PresenceState.LEAVING
    ScenarioType.GENERIC -> PresenceState.GENERIC
    null -> null
}

fun Template.toTemplateModel(boxId: Long): Template2 {
    val scenarioKind = scenario?.type.toScenarioKind()
    // Without an isAutoCreated flag on the template, only GENERIC scenarios count as not
    // auto-created: no scenario, COMING or LEAVING give true, GENERIC gives false.
    val autoCreated = this.template?.isAutoCreated ?: (scenarioKind == null || scenarioKind != PresenceState.GENERIC)
    val model = Template2(ain, boxId, name, 0, autoCreated = autoCreated, scenarioType = scenario?.type.toScenarioKind(), iconId = scenario?.icon)

    // Each apply type has its own feature, and the list keeps the API's order and any duplicates.
    val featureSet = applyTypes.map { type ->
        when (type) {
            ApplyType.THERMOSTAT_SUMMER -> AutomationFeature.HKR_SUMMER
            ApplyType.THERMOSTAT_TEMPERATURE -> AutomationFeature.HKR_TEMPERATURE
            ApplyType.THERMOSTAT_HOLIDAYS -> AutomationFeature.HKR_HOLIDAYS
            ApplyType.THERMOSTAT_TIME_TABLE -> AutomationFeature.HKR_TIME_TABLE
            ApplyType.RELAY_MANUAL -> AutomationFeature.RELAY_MANUAL
            ApplyType.RELAY_AUTOMATIC -> AutomationFeature.RELAY_AUTOMATIC
            ApplyType.SUB_TEMPLATES -> AutomationFeature.SUB_TEMPLATES
            ApplyType.DIAL_HELPER -> AutomationFeature.DIAL_HELPER
            ApplyType.LEVEL -> AutomationFeature.LEVEL
            ApplyType.COLOR -> AutomationFeature.COLOR
            ApplyType.TIMER_CONTROL -> AutomationFeature.TIMER_CONTROL
            ApplyType.SWITCH_MASTER -> AutomationFeature.SWITCH_MASTER
            ApplyType.HTTP_REQUEST -> AutomationFeature.HTTP_REQUEST
            ApplyType.TAM_CONTROL -> AutomationFeature.TAM_CONTROL
            ApplyType.GUEST_WIFI -> AutomationFeature.GUEST_WIFI
            ApplyType.MAIN_WIFI -> AutomationFeature.MAIN_WIFI
            ApplyType.SUN_SIMULATION -> AutomationFeature.SUN_SIMULATION
            ApplyType.CUSTOM_NOTIFICATION -> AutomationFeature.CUSTOM_NOTIFICATION
        }
    }

    // Actions, labels and ghArea are assigned after construction; labels take the template's member
    // uids and ghArea the scenario's template uids, both empty when absent.
    model.actions = featureSet
    model.labels = this.template?.memberUids.orEmpty()
    model.ghArea = this.scenario?.templateUids.orEmpty()
    return model
}

/** A scenario names its templates by their UIDs (ghArea); the app keys templates by their AINs. */
fun List<Template>.toTemplateModels(boxId: Long): List<Template2> {
    val ains = associate { it.uid to it.ain }
    // UIDs with no template in this list stay as they are, e.g. ghArea [u1, u9] with only u1
    // mapped to a1 becomes [a1, u9]; when two templates share a uid, the later one's ain wins.
    return map { template -> template.toTemplateModel(boxId).apply { ghArea = ghArea?.map { ains[it] ?: it } } }
}
