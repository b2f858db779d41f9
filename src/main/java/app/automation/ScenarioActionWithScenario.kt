package app.automation

/**
 * Links one scenario item to the group it belongs to.
 */
interface ScenarioActionWithScenario {
    val scenario: ScenarioAction

    val group: Scenario
}
