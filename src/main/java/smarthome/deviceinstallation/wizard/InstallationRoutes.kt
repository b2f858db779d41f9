package smarthome.deviceinstallation.wizard

// Route names of the energy meter installation's modules; BASE is a module's own route, the other its single step's.

enum class InstallationStartRoutes(val route: String) {
    BASE("EnergyMeterInstallationStartRoutes"),
    START("EnergyMeterInstallationStartRoutes_start"),
}

enum class InstallationHintsRoutes(val route: String) {
    BASE("EnergyMeterInstallationHintsRoutes"),
    HINTS("EnergyMeterInstallationHintsRoutes_hints"),
}

enum class InstallationCheckRoutes(val route: String) {
    BASE("EnergyMeterInstallationCheckRoutes"),
    CHECK("EnergyMeterInstallationCheckRoutes_check"),
}

enum class InstallationErrorRoutes(val route: String) {
    BASE("EnergyMeterInstallationErrorRoutes"),
    ERROR("EnergyMeterInstallationErrorRoutes_error"),
}

enum class InstallationSuccessRoutes(val route: String) {
    BASE("EnergyMeterInstallationSuccessRoutes"),
    SUCCESS("EnergyMeterInstallationSuccessRoutes_success"),
}
