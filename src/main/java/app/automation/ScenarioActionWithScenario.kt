package app.automation

/**
 * Links a geofence's scenario action to its scenario.
 */
interface ScenarioActionWithScenario {
    val action: ScenarioAction

    val scenario: Scenario
}
