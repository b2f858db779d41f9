package blinds

/**
 * A dashboard item of one routine, by routine id.
 */
interface DescribedBlind: Blind2 {

    val routineId: String

}
