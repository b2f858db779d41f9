package blinds

/**
 * A dashboard item of one routine, by routine id.
 */
interface RoutineItem: DashboardItem {

    val routineId: String

}
