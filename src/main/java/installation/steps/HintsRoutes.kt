/*
 * Holds the hints flow's base route and its single hints route.
 */
package installation.steps

enum class HintsRoutes(val route: String) {
    BASE("InstallationHintsRoutesStep"),
    HINTS("InsInstallationHintsRoutes_route_installation_hints"),
}
