/*
 * Gives the module flow's base route plus three numbered step routes.
 */
package installation.steps

enum class ModuleRoutes(val route: String) {
    BASE("InstallationModuleRoutesStep"),
    STEP_1("InstallationModuleRoutes_step_1"),
    STEP_2("InstallationModuleRoutes_step_2"),
    STEP_3("InstallationModuleRoutes_step_3"),
}
