/*
 * Names the check flow's base route and its single check route.
 */
package installation.steps

enum class CheckRoutes(val route: String) {
    BASE("InstallationCheckRoutesStep"),
    CHECK("InstallationCheckRoutes_route_installation_check"),
}
