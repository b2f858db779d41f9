/*
 * Gives the registration screens layout ids from R.layout: the first block reads each
 * register_device_ layout once, and every later constant copies one of those ids, so several names
 * share a single layout.
 */
package app.ui2;

/** Layout ids of this package's screens, by the names the code uses (only layouts that exist). */
public final class LayoutIds {
    /**
     * With a private constructor no instance can be made outside this class.
     */
    private LayoutIds() {}

    /**
     * Each line in this block reads its id from R.layout; the aliases below copy these constants,
     * so changing one here moves every alias pointing at it.
     */
    public static final int REGISTER_DEVICE_REGISTRATION_BASE_FRAGMENT = R.layout.register_device_registration_base_fragment;
    public static final int REGISTER_DEVICE_SELECTION_FRAGMENT = R.layout.register_device_selection_fragment;
    public static final int REGISTER_DEVICE_SELECTION_ITEM = R.layout.register_device_selection_item;
    public static final int REGISTER_DEVICE_STATE_CHECK_FRAGMENT = R.layout.register_device_state_check_fragment;
    public static final int REGISTER_DEVICE_ASSEMBLE_THERMOSTAT_FRAGMENT = R.layout.register_device_assemble_thermostat_fragment;
    public static final int REGISTER_DEVICE_ERROR_DEVICE_BOX = R.layout.register_device_error_device_box;
    /**
     * Error and running layouts come in per-model groups, with 100/200/210, 301/302 and 400/440
     * each sharing one layout per group.
     */
    public static final int REGISTER_DEVICE_REGISTRATION_ERROR_DECT_100_200_210_FRAGMENT = R.layout.register_device_registration_error_dect_100_200_210_fragment;
    public static final int REGISTER_DEVICE_REGISTRATION_ERROR_DECT_301_302_FRAGMENT = R.layout.register_device_registration_error_dect_301_302_fragment;
    /**
     * This layout, like error 500, error generic, running 303 and running generic, has no alias
     * below and is reached only by its own name.
     */
    public static final int REGISTER_DEVICE_REGISTRATION_ERROR_DECT_303_FRAGMENT = R.layout.register_device_registration_error_dect_303_fragment;
    public static final int REGISTER_DEVICE_REGISTRATION_ERROR_DECT_350_FRAGMENT = R.layout.register_device_registration_error_dect_350_fragment;
    public static final int REGISTER_DEVICE_REGISTRATION_ERROR_DECT_400_440_FRAGMENT = R.layout.register_device_registration_error_dect_400_440_fragment;
    public static final int REGISTER_DEVICE_REGISTRATION_ERROR_DECT_500_FRAGMENT = R.layout.register_device_registration_error_dect_500_fragment;
    public static final int REGISTER_DEVICE_REGISTRATION_ERROR_ENERGY_METER = R.layout.register_device_registration_error_energy_meter;
    public static final int REGISTER_DEVICE_REGISTRATION_ERROR_GENERIC_FRAGMENT = R.layout.register_device_registration_error_generic_fragment;
    public static final int REGISTER_DEVICE_REGISTRATION_RUNNING_DECT_100_200_210_FRAGMENT = R.layout.register_device_registration_running_dect_100_200_210_fragment;
    public static final int REGISTER_DEVICE_REGISTRATION_RUNNING_DECT_301_302_FRAGMENT = R.layout.register_device_registration_running_dect_301_302_fragment;
    public static final int REGISTER_DEVICE_REGISTRATION_RUNNING_DECT_303_FRAGMENT = R.layout.register_device_registration_running_dect_303_fragment;
    public static final int REGISTER_DEVICE_REGISTRATION_RUNNING_DECT_350_FRAGMENT = R.layout.register_device_registration_running_dect_350_fragment;
    public static final int REGISTER_DEVICE_REGISTRATION_RUNNING_DECT_400_440_FRAGMENT = R.layout.register_device_registration_running_dect_400_440_fragment;
    public static final int REGISTER_DEVICE_REGISTRATION_RUNNING_DECT_500_FRAGMENT = R.layout.register_device_registration_running_dect_500_fragment;
    public static final int REGISTER_DEVICE_REGISTRATION_RUNNING_ENERGYMETER_FRAGMENT = R.layout.register_device_registration_running_energymeter_fragment;
    public static final int REGISTER_DEVICE_REGISTRATION_RUNNING_GENERIC_FRAGMENT = R.layout.register_device_registration_running_generic_fragment;
    public static final int REGISTER_DEVICE_REGISTRATION_SUCCESSFUL_FRAGMENT = R.layout.register_device_registration_successful_fragment;
    public static final int REGISTER_DEVICE_REGISTRATION_SUCCESSFUL_THERMOSTAT_FRAGMENT = R.layout.register_device_registration_successful_thermostat_fragment;
    public static final int REGISTER_DEVICE_START_REGISTRATION_FRAGMENT = R.layout.register_device_start_registration_fragment;
    public static final int REGISTER_DEVICE_STEP_BASE = R.layout.register_device_step_base;
    public static final int REGISTER_DEVICE_STEP_ERROR_RETRY = R.layout.register_device_step_error_retry;
    /**
     * ITEM_CONTENT takes the id of the running DECT 500 layout.
     */
    public static final int ITEM_CONTENT = REGISTER_DEVICE_REGISTRATION_RUNNING_DECT_500_FRAGMENT;
    /**
     * REGISTER_DEVICE takes the assemble thermostat layout.
     */
    public static final int REGISTER_DEVICE = REGISTER_DEVICE_ASSEMBLE_THERMOSTAT_FRAGMENT;
    /**
     * REGISTER_DEVICE_ERROR takes the successful thermostat layout and is the only alias of it.
     */
    public static final int REGISTER_DEVICE_ERROR = REGISTER_DEVICE_REGISTRATION_SUCCESSFUL_THERMOSTAT_FRAGMENT;
    /**
     * REGISTER_DEVICE_STEP and REGISTER_FOOTER both come from the 301/302 group: the error and the
     * running layout respectively.
     */
    public static final int REGISTER_DEVICE_STEP = REGISTER_DEVICE_REGISTRATION_ERROR_DECT_301_302_FRAGMENT;
    public static final int REGISTER_FOOTER = REGISTER_DEVICE_REGISTRATION_RUNNING_DECT_301_302_FRAGMENT;
    /**
     * STEP_BASE, registerDeviceStepBase and register_device_step_base are three names for one
     * layout; the three step error retry names likewise share one.
     */
    public static final int STEP_BASE = REGISTER_DEVICE_STEP_BASE;
    public static final int STEP_ERROR_RETRY = REGISTER_DEVICE_STEP_ERROR_RETRY;
    /**
     * SWITCH and SWITCH_ERROR take the running and error layouts of the 100/200/210 group.
     */
    public static final int SWITCH = REGISTER_DEVICE_REGISTRATION_RUNNING_DECT_100_200_210_FRAGMENT;
    public static final int SWITCH_ERROR = REGISTER_DEVICE_REGISTRATION_ERROR_DECT_100_200_210_FRAGMENT;
    /**
     * configureEnergyMeterLayout is the running energy meter layout;
     * registerDeviceEnergyMeterLayout below is the error one.
     */
    public static final int configureEnergyMeterLayout = REGISTER_DEVICE_REGISTRATION_RUNNING_ENERGYMETER_FRAGMENT;
    /**
     * fd350Connect is the running DECT 350 layout and fd350Setup the error one.
     */
    public static final int fd350Connect = REGISTER_DEVICE_REGISTRATION_RUNNING_DECT_350_FRAGMENT;
    public static final int fd350Setup = REGISTER_DEVICE_REGISTRATION_ERROR_DECT_350_FRAGMENT;
    public static final int registerDeviceEnergyMeterLayout = REGISTER_DEVICE_REGISTRATION_ERROR_ENERGY_METER;
    /**
     * registerDeviceErrorDeviceBox and register_device_error_device_box are two names for the
     * error device box layout.
     */
    public static final int registerDeviceErrorDeviceBox = REGISTER_DEVICE_ERROR_DEVICE_BOX;
    public static final int registerDeviceStepBase = REGISTER_DEVICE_STEP_BASE;
    public static final int registerDeviceStepErrorRetry = REGISTER_DEVICE_STEP_ERROR_RETRY;
    /**
     * register_device_device_box and step_buttons_base take the error and running layouts of the
     * 400/440 group.
     */
    public static final int register_device_device_box = REGISTER_DEVICE_REGISTRATION_ERROR_DECT_400_440_FRAGMENT;
    public static final int register_device_error_device_box = REGISTER_DEVICE_ERROR_DEVICE_BOX;
    /**
     * register_device_step is the generic successful layout, while step_error takes the start
     * registration layout.
     */
    public static final int register_device_step = REGISTER_DEVICE_REGISTRATION_SUCCESSFUL_FRAGMENT;
    public static final int register_device_step_base = REGISTER_DEVICE_STEP_BASE;
    public static final int register_device_step_error_retry = REGISTER_DEVICE_STEP_ERROR_RETRY;
    public static final int step_buttons_base = REGISTER_DEVICE_REGISTRATION_RUNNING_DECT_400_440_FRAGMENT;
    public static final int step_error = REGISTER_DEVICE_START_REGISTRATION_FRAGMENT;
    /**
     * The last four give camel-case names to the selection item, the registration base, the
     * selection list and the state check layout.
     */
    public static final int deviceItem = REGISTER_DEVICE_SELECTION_ITEM;
    public static final int deviceRegistrationFragment = REGISTER_DEVICE_REGISTRATION_BASE_FRAGMENT;
    public static final int device_list = REGISTER_DEVICE_SELECTION_FRAGMENT;
    public static final int registerDeviceCheckState = REGISTER_DEVICE_STATE_CHECK_FRAGMENT;


}
