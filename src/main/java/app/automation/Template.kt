package app.automation

import resources.Icons
import resources.Strings

/**
 * A Template models a logical association of actions which usually belong together.
 *
 * Scenes are additionally categorized to match the categories for Routines where applicable.
 */
interface Template : DeviceEntry2 {

    /**
     * Identifier and label are inherited from DeviceEntry2 and must be supplied by each
     * implementation.
     */
    override val id: String

    override val label: String

    /**
     * Timestamp of the last change; the unit is not fixed here.
     */
    val lastModified: Long

    /**
     * Retrieve the associated rules for this scene, or an empty list if none.
     *
     * Returns the rules (and NOT the scenes).
     */
    val rules: List<Group>

    /**
     * Retrieve whether this is using Wifi-, Dial Helper-, HTTP-, TAM- or notification-features
     * of the FRITZ!Box.
     */
    val hasWifiFunction: Boolean get() =
        (functions.contains(AutomationFeature.MAIN_WIFI) || functions.contains(AutomationFeature.GUEST_WIFI) ||
                functions.contains(AutomationFeature.DIAL_HELPER)) ||
                functions.contains(AutomationFeature.HTTP_REQUEST) || functions.contains(AutomationFeature.TAM_CONTROL) ||
                functions.contains(AutomationFeature.CUSTOM_NOTIFICATION)
    /**
     * Retrieve whether the scene is enabled.
     */
    val isEnabled: Boolean

    /**
     * Retrieve whether this is a simple scene, i.e. it encompasses neither devices
     * nor rules.
     */
    val isPlain: Boolean get() = !isFunctional && !hasMembers
    /**
     * Retrieve whether this exposes some sort of functionality, like access to
     * the main/guest Wifi network, or has attached routines.
     */
    val isFunctional get() = hasWifiFunction || routines.isNotEmpty()
    /**
     * Retrieve whether this is a group scene, i.e. it encompasses either devices
     * or rules.
     */
    val hasMembers: Boolean get() = devices.isNotEmpty() || rules.isNotEmpty()

    /**
     * Retrieve the attached devices, or an empty list if none.
     */
    val devices: List<SmartHomeDevice2>
    /**
     * Retrieve the attached Routines, or an empty list if none.
     */
    val routines: List<RoutineData>
    /**
     * Retrieve the category icon for this scene. This may be null.
     */
    val category: Int? get() {
        // Only the first feature decides the icon, so the order of functions matters; a scene with
        // no functions has no category.
        val type = functions.firstOrNull() ?: return null

        return when (type) {
            // All thermostat-related features, including the time switch, share the thermostat
            // icon.
            AutomationFeature.HKR_TEMPERATURE,
            AutomationFeature.HKR_SUMMER, AutomationFeature.HKR_TIME_TABLE,
            AutomationFeature.HKR_HOLIDAYS,
            AutomationFeature.TIMER_CONTROL -> Icons.ic_scene_thermostat

            // Box-level features share one icon; these are the same features that make
            // hasWifiFunction true.
            AutomationFeature.MAIN_WIFI,
            AutomationFeature.GUEST_WIFI, AutomationFeature.DIAL_HELPER,
            AutomationFeature.HTTP_REQUEST, AutomationFeature.TAM_CONTROL,
            AutomationFeature.CUSTOM_NOTIFICATION
                                    -> Icons.ic_scene_box_function

            // Sun simulation and colour are light-only features.
            AutomationFeature.SUN_SIMULATION,
            AutomationFeature.COLOR -> Icons.ic_scene_light

            // For relay features the icon depends on the attached members, checked in priority
            // order below.
            AutomationFeature.RELAY_AUTOMATIC, AutomationFeature.SWITCH_MASTER,
            AutomationFeature.RELAY_MANUAL -> {
                // Routines win over everything, then blinds, then any mix of bulbs and switches,
                // then bulbs alone, then switches alone.
                when {
                    // Any attached routine overrides the device-based icons.
                    routines.isNotEmpty() -> Icons.ic_scene_routine
                    devices.any { it.isBlind } -> Icons.ic_scene_blind

                    // Any mix of lights and switches among rules and devices uses the mixed icon.
                    rules.any { it.isHybrid } -> Icons.ic_scene_mixed
                    // A bulb and a switch together give the mixed icon, whether both are rules,
                    // both are devices, or split across the two lists.
                    rules.any { it.isBulb } && rules.any { it.isSwitch } -> Icons.ic_scene_mixed
                    devices.any { it.isBulb } && devices.any { it.isSwitch } -> Icons.ic_scene_mixed
                    rules.any { it.isBulb } && devices.any { it.isSwitch } -> Icons.ic_scene_mixed
                    rules.any { it.isSwitch } && devices.any { it.isBulb } -> Icons.ic_scene_mixed

                    // Bulbs win over switches once no mix is present.
                    rules.any { it.isBulb } -> Icons.ic_scene_light
                    devices.any { it.isBulb } -> Icons.ic_scene_light
                    rules.any { it.isSwitch } -> Icons.ic_scene_switch
                    devices.any { it.isSwitch } -> Icons.ic_scene_switch
                    else -> null
                }
            }

            // Level applies to dimmable lights and blinds; a bulb wins when both are attached.
            AutomationFeature.LEVEL -> {
                if (devices.any { it.isBulb }) {
                    Icons.ic_scene_light
                } else {
                    if (devices.any { it.isBlind }) {
                        Icons.ic_scene_blind
                    } else {
                        // A level feature without bulbs or blinds has no category icon.
                        null
                    }
                }
            }


            // Sub templates carry no icon of their own; the when must stay exhaustive, so new
            // features need a branch here.
            AutomationFeature.SUB_TEMPLATES -> null
        }
    }

    /**
     * Retrieve the settings for this scene.
     */
    val settings: PresenceState?

    /**
     * Retrieve the ordered list of special features, or an empty list if none are present.
     */
    val functions: List<AutomationFeature>

    /**
     * Retrieve a list containing the fully resolved descriptions for the attached functions. Should
     * these not be available, the fallback string is used.
     */
    fun getFunctionDescriptionIds(): List<Int> =
        functions.map { function ->
            function.getDescriptionId(routines, devices)
        }

    /**
     * Retrieve the description resource for scenes.
     */
    override val description: Int get() = Strings.scene_description

    /**
     * Retrieve the sort order value.
     */
    val sortOrder: Int?
}
