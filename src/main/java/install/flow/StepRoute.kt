/*
 * Maps each installation wizard step to its route string, so navigation code can turn a route back
 * into a step and branch on it.
 */
package install.flow

enum class StepRoute(val route: String) {
    BASE("InstallationRoutes_base"),
    START("InstallationRoutes_start"),
    INITIAL_PREPARATION("InstallationRoutes_initial_preparation"),
    ADAPTATION("InstallationRoutes_valve_adaptation"),
    COMPLETION("InstallationRoutes_completion"),
    DISMOUNT("InstallationRoutes_dismount"),
    MOUNT("InstallationRoutes_mount"),
    DISCLAIMER("InstallationRoutes_installation_disclaimer"),
    SUCCESS("InstallationRoutes_success"),
    ERROR("InstallationRoutes_error"),
    RECOVERY_PREPARATION("InstallationRoutes_recovery_preparation"),
    TROUBLESHOOTING("InstallationRoutes_troubleshooting"),
    ;

    companion object {
        /**
         * Returns null for any string that matches no entry, such as the end marker used after
         * SUCCESS.
         */
        fun fromRoute(route: String): StepRoute? = entries.firstOrNull { it.route == route }
    }
}
