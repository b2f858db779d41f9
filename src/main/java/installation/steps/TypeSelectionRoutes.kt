/*
 * Holds the type selection flow's base route and its selection route.
 */
package installation.steps

enum class TypeSelectionRoutes(val route: String) {
    BASE("InstallationTypeSelectionStep"),
    TYPE_SELECTION("InstallationTypeSelectionStep_route_type_selection"),
}
