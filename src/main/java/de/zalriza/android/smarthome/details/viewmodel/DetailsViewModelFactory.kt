/*
 * Builds the details view model for one device or group. create walks a fixed list of checks, each
 * pairing the requested class with the device type given at construction. It returns a new
 * instance wired with the shared repositories, the connection detector, boxId and identifier. The
 * identifier is passed as a device id or a group id depending on the branch. The two nullable
 * dependencies matter only to the light bulb branches.
 */
package de.zalriza.android.smarthome.details.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.preferences.PreferenceHelper
import app.repository.LocalConfigurationRepository
import app.repository.DashboardRepository
import app.repository.TelbeViaRepository
import app.repository.SmartHomeRepository
import app.temperature.DeviceType
import de.zalriza.android.smarthome.details.viewmodel.interfaces.OnOffTimerImpl
import connection.ConnectionStateDetector

/** Factory for the details view models; picks the implementation that fits the device [type]. */
class DetailsViewModelFactory(
    private val smartHomeRepository: SmartHomeRepository,
    private val telbeViaRepository: TelbeViaRepository,
    private val connectionStateDetector: ConnectionStateDetector,
    private val localConfigurationRepository: LocalConfigurationRepository,
    private val boxId: Long,
    private val identifier: String,
    private val type: DeviceType,
    private val dashboardRepository: DashboardRepository? = null,
    private val preferenceHelper: PreferenceHelper? = null
) : ViewModelProvider.Factory {

    /**
     * Every as T cast is unchecked because T is erased at runtime, and this annotation silences
     * that warning for all branches at once.
     */
    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Branches are tried top to bottom and the first whose two conditions both hold wins. A
        // class check passes when modelClass is the listed class or one of its supertypes. The
        // type check keeps a SWITCH_GROUP identifier, for example, from getting a single switch
        // model.
        return when {
            // Each switch and light bulb branch builds its own OnOffTimerImpl, so no timer is
            // shared between view model instances.
            modelClass.isAssignableFrom(SwitchDetailsViewModel::class.java) && type == DeviceType.SWITCH -> {
                SwitchViewModel(
                    smartHomeRepository,
                    OnOffTimerImpl(),
                    telbeViaRepository,
                    connectionStateDetector,
                    boxId,
                    identifier
                ) as T
            }

            // The requested class is the same as in the branch above and only type picks between
            // them: SwitchDetailsViewModel with SWITCH_GROUP skips the first branch and yields a
            // GroupSwitchViewModel.
            modelClass.isAssignableFrom(SwitchDetailsViewModel::class.java) && type == DeviceType.SWITCH_GROUP -> {
                GroupSwitchViewModel(
                    smartHomeRepository,
                    OnOffTimerImpl(),
                    telbeViaRepository,
                    connectionStateDetector,
                    boxId,
                    identifier
                ) as T
            }

            // Thermostat models take no timer, and type again separates a single unit from a
            // group.
            modelClass.isAssignableFrom(ThermostatDetailsViewModel::class.java) && type == DeviceType.THERMOSTAT -> {
                ThermostatViewModel(
                    smartHomeRepository,
                    telbeViaRepository,
                    connectionStateDetector,
                    boxId,
                    identifier
                ) as T
            }

            // Group variant of the thermostat branch, receiving the same five arguments.
            modelClass.isAssignableFrom(ThermostatDetailsViewModel::class.java) && type == DeviceType.THERMOSTAT_GROUP -> {
                ThermostatGroupViewModel(
                    smartHomeRepository,
                    telbeViaRepository,
                    connectionStateDetector,
                    boxId,
                    identifier
                ) as T
            }

            // Precondition: dashboardRepository and preferenceHelper must both have been supplied,
            // since !! throws NullPointerException when either still holds the default null. Only
            // the light bulb branches also receive localConfigurationRepository.
            modelClass.isAssignableFrom(LightBulbDetailsViewModel::class.java) && type == DeviceType.LIGHT_BULB -> {
                LightBulbViewModel(
                    smartHomeRepository,
                    OnOffTimerImpl(),
                    telbeViaRepository,
                    dashboardRepository!!,
                    preferenceHelper!!,
                    localConfigurationRepository,
                    connectionStateDetector,
                    boxId = boxId,
                    deviceId = identifier
                ) as T
            }
            // Takes the same dependencies as the single bulb, but identifier is handed over by
            // name as groupId instead of deviceId.
            modelClass.isAssignableFrom(LightBulbDetailsViewModel::class.java) && type == DeviceType.LIGHT_BULB_GROUP -> {
                LightBulbGroupDetailsViewModel(
                    smartHomeRepository,
                    OnOffTimerImpl(),
                    telbeViaRepository,
                    dashboardRepository!!,
                    preferenceHelper!!,
                    localConfigurationRepository,
                    connectionStateDetector,
                    boxId = boxId,
                    groupId = identifier
                ) as T
            }

            // From here on, the checked class is the class that is constructed, so the new
            // instance always fits the requested modelClass.
            modelClass.isAssignableFrom(GenericDetailsViewModel::class.java) && type == DeviceType.GENERIC -> {
                GenericDetailsViewModel(
                    smartHomeRepository,
                    telbeViaRepository,
                    connectionStateDetector,
                    boxId,
                    identifier
                ) as T
            }

            modelClass.isAssignableFrom(ScenarioDetailsViewModel::class.java) && type == DeviceType.SCENARIO -> {
                ScenarioDetailsViewModel(
                    smartHomeRepository,
                    telbeViaRepository,
                    connectionStateDetector,
                    boxId,
                    identifier
                ) as T
            }

            modelClass.isAssignableFrom(TemplateDetailsViewModel::class.java) && type == DeviceType.TEMPLATE -> {
                TemplateDetailsViewModel(
                    smartHomeRepository,
                    telbeViaRepository,
                    connectionStateDetector,
                    boxId,
                    identifier
                ) as T
            }

            modelClass.isAssignableFrom(OpenCloseSensorViewModel::class.java) && type == DeviceType.OPEN_CLOSE_SENSOR -> {
                OpenCloseSensorViewModel(
                    smartHomeRepository,
                    telbeViaRepository,
                    connectionStateDetector,
                    boxId,
                    identifier
                ) as T
            }


            // The energy meter and motor blind branches follow the same five-argument pattern as
            // the generic one.
            modelClass.isAssignableFrom(EnergyMeterDetailsViewModel::class.java) && type == DeviceType.ENERGY_METER -> {
                EnergyMeterDetailsViewModel(
                    smartHomeRepository,
                    telbeViaRepository,
                    connectionStateDetector,
                    boxId,
                    identifier
                ) as T
            }

            modelClass.isAssignableFrom(MotorBlindDetailsViewModel::class.java) && type == DeviceType.MOTOR_BLIND -> {
                MotorBlindDetailsViewModel(
                    smartHomeRepository,
                    telbeViaRepository,
                    connectionStateDetector,
                    boxId,
                    identifier
                ) as T
            }

            else -> {
                // Reached when class and type disagree, for example ThermostatDetailsViewModel
                // requested for a SWITCH, or when the type has no branch; the message names only
                // the class.
                throw IllegalArgumentException("Factory can't create $modelClass")
            }
        }
    }

}
