/*
 * Shows one detail screen for a device, group, template or scenario, chosen by which id extra the
 * launching intent carries. Each route reads the box id from the "telbeViaId" extra, maps the type
 * extra to a fragment and passes it to showFragment, which swaps the single fragment in
 * R.id.container. The public open methods push further screens onto the back stack with
 * animations, while screens opened from the intent get neither. The view model polls only between
 * onStart and onStop. Back navigation can also open the main screen when the activity came from
 * the widget.
 */
package de.zalriza.android.smarthome.details

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import de.zalriza.android.smarthome.commonresources.DeviceCategory
import de.zalriza.android.smarthome.commonresources.DeviceType
import de.zalriza.android.smarthome.details.ScreenTransition.DEFAULT
import de.zalriza.android.smarthome.details.ScreenTransition.ENTER_FROM_BOTTOM
import de.zalriza.android.smarthome.details.ScreenTransition.ENTER_FROM_RIGHT
import de.zalriza.android.smarthome.details.ScreenTransition.NONE
import de.zalriza.android.smarthome.details.fragments.EnergyMeterDetailsFragment
import de.zalriza.android.smarthome.details.fragments.GenericDetailsFragment
import de.zalriza.android.smarthome.details.fragments.LightBulbDetailsFragment
import de.zalriza.android.smarthome.details.fragments.MotorBlindDetailsFragment
import de.zalriza.android.smarthome.details.fragments.OpenCloseSensorDetailsFragment
import de.zalriza.android.smarthome.details.fragments.ScenarioDetailsFragment
import de.zalriza.android.smarthome.details.fragments.SwitchDetailsFragment
import de.zalriza.android.smarthome.details.fragments.TemplateDetailsFragment
import de.zalriza.android.smarthome.details.fragments.ThermostatDetailsFragment
import de.zalriza.android.smarthome.details.fragments.configuration.SwitchStandbyConfigurationFragment
import de.zalriza.android.smarthome.details.fragments.configuration.SwitchTimerFragment
import de.zalriza.android.smarthome.details.fragments.configuration.TimerWeeklyFragment
import de.zalriza.android.smarthome.details.fragments.configuration.ThermostatLockFragment
import de.zalriza.android.smarthome.details.fragments.configuration.ThermostatTemperatureOffsetFragment
import de.zalriza.android.smarthome.details.fragments.configuration.ThermostatTemperatureRangeLockFragment
import de.zalriza.android.smarthome.details.fragments.configuration.ThermostatTemperatureStepsConfigurationFragment
import de.zalriza.android.smarthome.details.fragments.configuration.ThermostatWindowOpenFragment
import de.zalriza.android.smarthome.utils.NavigatorProvider
import de.zalriza.android.smarthome.utils.withDefaultAnimations
import de.zalriza.android.smarthome.utils.withFadeAnimations
import de.zalriza.android.smarthome.utils.withSlideAnimations
import app.temperature.DeviceType as DetailsType
import logging.LoggerFacade
import app.ui.BaseActivity

/**
 * Holds one fragment at a time in R.id.container, and each fragment is tagged with its id or a
 * fixed name.
 */
class DetailActivity : BaseActivity() {

    /** Flag indicates whether this activity was started from the widget or not. */
    private var startedFromWidget = false

    /**
     * Polling restarts each time the activity becomes visible and stops in onStop, so it never
     * runs while the screen is hidden.
     */
    override fun onStart() {
        super.onStart()
        viewModel.restartPolling()
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopPolling()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView, so the window is set up for edge-to-edge
        // drawing before any content is inflated.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        val logger = LoggerFacade
        logger.logVerbose("Screen", "Creating DetailActivity")
        setContentView(LayoutIds.DETAIL_ACTIVITY)
        // Stays false when the extra is absent, so onBackPressed then behaves like a normal back
        // press.
        startedFromWidget = intent.getBooleanExtra("extra_started_from_widget", false)
        // After recreation the fragment manager restores the earlier fragments, so routing again
        // would stack a second copy on top of them.
        if (supportFragmentManager.fragments.isEmpty()) {
            // Order matters: an intent carrying both "deviceId" and "groupId" shows the device,
            // because the first matching branch wins.
            when {
                intent.hasExtra("deviceId") -> showDeviceFromIntent(intent)
                intent.hasExtra("groupId") -> showGroupFromIntent(intent)
                intent.hasExtra("templateId") -> showTemplateFromIntent(intent)
                intent.hasExtra("scenarioId") -> showScenarioFromIntent(intent)
                else -> {
                    logger.logErrorWithTag(
                        DetailActivity::class.java.simpleName,
                        "Intent has no device, group or template id"
                    )
                    // No known id extra means there is nothing to show, so the activity closes
                    // instead of staying empty.
                    finish()
                }
            }
        }
    }

    /**
     * Unlike a launch from the intent, this adds the screen to the back stack with default
     * animations, so back returns to the previous screen.
     */
    fun openDevice(
        deviceId: String,
        boxId: Long,
        deviceType: DeviceType
    ) {
        showDeviceDetails(deviceId, boxId, deviceType, addToBackstack = true, animationStyle = DEFAULT)
    }

    private fun showDeviceFromIntent(intent: Intent) {
        // -1 is the default when the extra is missing. In that case the method returns and no
        // fragment is added.
        val telbeviaId = intent.getLongExtra("telbeViaId", -1L)
        if (telbeviaId == -1L) {
            return
        }
        // onCreate only comes here after hasExtra("deviceId") is true.
        val id = intent.getStringExtra("deviceId")!!
        // API 33 and newer use the typed overload. Older versions cast the untyped result. Both
        // yield null when "viewType" is absent.
        val viewType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("viewType", DeviceType::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("viewType") as DeviceType?
        }
        // A null viewType reaches the else branch of showDeviceDetails and throws there.
        showDeviceDetails(id, telbeviaId, viewType)
    }

    private fun showDeviceDetails(
        deviceId: String,
        boxId: Long,
        deviceType: DeviceType?,
        addToBackstack: Boolean = false,
        animationStyle: ScreenTransition = NONE
    ) {
        // Each known type gets its own fragment. Temperature sensors, buttons and UNKNOWN share
        // the generic screen. A null or any other type throws IllegalArgumentException.
        val fragment = when (deviceType) {
            DeviceType.BULB -> LightBulbDetailsFragment.newInstance(
                DetailsType.LIGHT_BULB,
                boxId,
                deviceId
            )

            DeviceType.THERMOSTAT -> ThermostatDetailsFragment.newInstance(
                DetailsType.THERMOSTAT,
                boxId,
                deviceId
            )

            DeviceType.SWITCH -> SwitchDetailsFragment.newInstance(
                DetailsType.SWITCH,
                boxId,
                deviceId
            )

            // This is the only device fragment that takes no DetailsType argument.
            DeviceType.OPEN_CLOSE_SENSOR -> OpenCloseSensorDetailsFragment.newInstance(
                boxId,
                deviceId
            )

            DeviceType.ENERGY_METER -> EnergyMeterDetailsFragment.newInstance(
                DetailsType.ENERGY_METER,
                boxId,
                deviceId
            )

            DeviceType.MOTOR_BLIND -> MotorBlindDetailsFragment.newInstance(
                DetailsType.MOTOR_BLIND,
                boxId,
                deviceId
            )

            DeviceType.TEMPERATURE_SENSOR,
            DeviceType.BUTTON,
            DeviceType.UNKNOWN,
            -> GenericDetailsFragment.newInstance(DetailsType.GENERIC, boxId, deviceId)

            else -> {
                throw IllegalArgumentException("Type of device $deviceId is missing or unknown: $deviceType")
            }
        }
        // The device id doubles as the fragment tag.
        showFragment(deviceId, fragment, addToBackstack, animationStyle)
    }

    /**
     * Works like showDeviceFromIntent, but the "viewType" extra is read as a DeviceCategory and
     * the DetailsType used is the group variant.
     */
    private fun showGroupFromIntent(intent: Intent) {
        val telbeviaId = intent.getLongExtra("telbeViaId", -1L)
        if (telbeviaId == -1L) {
            return
        }
        val groupId = intent.getStringExtra("groupId")!!
        val viewType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("viewType", DeviceCategory::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("viewType") as DeviceCategory?
        }.let {
            when (it) {
                DeviceCategory.SWITCH -> SwitchDetailsFragment.newInstance(
                    DetailsType.SWITCH_GROUP,
                    telbeviaId,
                    groupId
                )

                DeviceCategory.THERMOSTAT -> ThermostatDetailsFragment.newInstance(
                    DetailsType.THERMOSTAT_GROUP,
                    telbeviaId,
                    groupId
                )

                DeviceCategory.BULB -> LightBulbDetailsFragment.newInstance(
                    DetailsType.LIGHT_BULB_GROUP,
                    telbeviaId,
                    groupId
                )

                // An UNKNOWN category closes the activity and returns before anything is shown.
                DeviceCategory.UNKNOWN -> {
                    finish()
                    return
                }

                else -> throw IllegalArgumentException("Type of group $groupId is missing or unknown: $it")
            }
        }
        showFragment(
            groupId,
            viewType
        )
    }

    /**
     * Scenarios need no type extra, because only one scenario fragment exists.
     */
    private fun showScenarioFromIntent(intent: Intent) {
        val telbeviaId = intent.getLongExtra("telbeViaId", -1L)
        if (telbeviaId == -1L) {
            return
        }
        val scenarioId = intent.getStringExtra("scenarioId")!!
        showFragment(
            scenarioId,
            ScenarioDetailsFragment.newInstance(telbeviaId, scenarioId)
        )
    }

    /**
     * onCreate calls this with the defaults, so a template opened from the intent has no back
     * stack entry and no animation.
     */
    private fun showTemplateFromIntent(
        intent: Intent,
        addToBackstack: Boolean = false,
        animationStyle: ScreenTransition = NONE
    ) {
        val telbeviaId = intent.getLongExtra("telbeViaId", -1L)
        if (telbeviaId == -1L) {
            return
        }
        val templateId = intent.getStringExtra("templateId")!!
        showTemplateFragment(templateId, telbeviaId, addToBackstack, animationStyle)
    }

    private fun showTemplateFragment(
        templateId: String,
        boxId: Long,
        addToBackstack: Boolean,
        animationStyle: ScreenTransition
    ) {
        showFragment(
            templateId,
            TemplateDetailsFragment.newInstance(boxId, templateId),
            addToBackstack,
            animationStyle
        )
    }

    private fun showFragment(
        tag: String,
        fragment: Fragment,
        addToBackstack: Boolean = false,
        animationStyle: ScreenTransition = NONE
    ) {
        // Reordering is switched off, so this transaction keeps strict operation order.
        val fragmentTransaction = supportFragmentManager.beginTransaction()
            .setReorderingAllowed(false)

        // Each style maps to an animation helper. ENTER_FROM_BOTTOM uses the fade animations and
        // NONE leaves the transaction without animations.
        when (animationStyle) {
            NONE -> { /* No transition */
            }

            DEFAULT -> fragmentTransaction.withDefaultAnimations()
            ENTER_FROM_RIGHT -> fragmentTransaction.withSlideAnimations()
            ENTER_FROM_BOTTOM -> fragmentTransaction.withFadeAnimations()
        }

        // replace removes whatever fragment is in the container. The tag allows later lookup
        // through findFragmentByTag.
        fragmentTransaction.replace(R.id.container, fragment, tag)
        // Without a back stack entry, back does not return to the replaced fragment and leaves the
        // activity instead.
        if (addToBackstack) {
            fragmentTransaction.addToBackStack(null)
        }
        // commit schedules the transaction rather than running it at once. Like any fragment
        // commit, it throws if called after the activity state has been saved.
        fragmentTransaction.commit()
    }

    /**
     * Created lazily through the given factory on first access, which onStart makes after onCreate
     * has run.
     */
    private val viewModel: DetailActivityViewModel by viewModels { DetailActivityViewModel.viewModelFactory }

    /**
     * Thermostats and their groups open the weekly timer at once. Switches, bulbs and their groups
     * first ask the view model whether a timer configuration is active, and the callback then
     * opens the timer screen. Any other type throws IllegalStateException through error.
     */
    fun openDetails(
        subDeviceId: String,
        detailsType: DetailsType
    ) {
        when (detailsType) {
            DetailsType.THERMOSTAT, DetailsType.THERMOSTAT_GROUP -> {
                showFragment(
                    TimerWeeklyFragment.TAG,
                    TimerWeeklyFragment.newInstance(subDeviceId),
                    addToBackstack = true,
                    animationStyle = DEFAULT
                )
            }

            DetailsType.SWITCH, DetailsType.SWITCH_GROUP, DetailsType.LIGHT_BULB, DetailsType.LIGHT_BULB_GROUP -> {
                viewModel.deviceHasActiveTimerConfiguration(subDeviceId) {
                    openTimerConfiguration(subDeviceId, it)
                }
            }

            else -> {
                error("Not supported detailsType: $detailsType")
            }
        }
    }

    /**
     * hasTimerUntil picks the transition. With true the screen slides in from the right, and with
     * false it uses the fade animations.
     */
    private fun openTimerConfiguration(id: String, hasTimerUntil: Boolean) {
        showFragment(
            SwitchTimerFragment.TAG,
            SwitchTimerFragment.newInstance(id),
            addToBackstack = true,
            animationStyle = if (hasTimerUntil) ENTER_FROM_RIGHT else ENTER_FROM_BOTTOM
        )
    }

    /**
     * Unlike showTemplateFromIntent, this takes the ids directly and adds a back stack entry with
     * default animations.
     */
    fun openTemplate(templateId: String, boxId: Long) {
        showTemplateFragment(templateId, boxId, addToBackstack = true, animationStyle = DEFAULT)
    }

    /**
     * This and the following configuration openers share one pattern: a fixed class-name tag, a
     * back stack entry and default animations.
     */
    fun openThermostatTemperatureRangeLock(subDeviceId: String) {
        showFragment(
            "ThermostatTemperatureRangeLockFragment",
            ThermostatTemperatureRangeLockFragment.newInstance(subDeviceId),
            addToBackstack = true,
            animationStyle = DEFAULT
        )
    }

    fun openThermostatTemperatureOffset(subDeviceId: String) {
        showFragment(
            "ThermostatTemperatureOffsetFragment",
            ThermostatTemperatureOffsetFragment.newInstance(subDeviceId),
            addToBackstack = true,
            animationStyle = DEFAULT
        )
    }

    fun openSwitchStandbyConfiguration(subDeviceId: String) {
        showFragment(
            "SwitchStandbyConfigurationFragment",
            SwitchStandbyConfigurationFragment.newInstance(subDeviceId),
            addToBackstack = true,
            animationStyle = DEFAULT
        )
    }

    fun openThermostatTemperatureSteps(subDeviceId: String) {
        showFragment(
            "ThermostatTemperatureStepsConfigurationFragment",
            ThermostatTemperatureStepsConfigurationFragment.newInstance(subDeviceId),
            addToBackstack = true,
            animationStyle = DEFAULT
        )
    }

    fun openThermostatWindowOpen(subDeviceId: String) {
        showFragment(
            "ThermostatWindowOpenFragment",
            ThermostatWindowOpenFragment.newInstance(subDeviceId),
            addToBackstack = true,
            animationStyle = DEFAULT
        )
    }

    fun openThermostatLock(subDeviceId: String) {
        showFragment(
            "ThermostatLockFragment",
            ThermostatLockFragment.newInstance(subDeviceId),
            addToBackstack = true,
            animationStyle = DEFAULT
        )
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // super runs first, so the fragment back stack is popped or the activity finishes. Then,
        // when opened from the widget and no back stack entry was left to pop, the main screen is
        // started as well.
        val leavesScreen = supportFragmentManager.backStackEntryCount == 0
        super.onBackPressed()
        // Example: with one configuration screen open the count is 1, so back only pops it. A
        // second back sees 0, finishes the activity and, when it came from the widget, opens the
        // main screen.
        if (startedFromWidget && leavesScreen) {
            NavigatorProvider.getNavigator().main(this)
        }
    }

    companion object
}
