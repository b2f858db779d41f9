package blinds

/**
 * A dashboard item of one scenario, by scenario id.
 */
interface TitledBlind: Blind2 {

    val scenarioId: String

}
