/*
 * Holds the start flow's base route and its single start route.
 */
package installation.steps

enum class StartRoutes(val route: String) {
    BASE("InstallationStartRoutesStep"),
    START("InstallationStartRoutes_route_installation_start"),
}
