package blinds

/**
 * A dashboard item of one scenario, by scenario id.
 */
interface ScenarioItem: DashboardItem {

    val scenarioId: String

}
