/*
 * Names device description strings; each field is an R.string id, and with no import R is the R
 * class of this resources package.
 */
package resources;

/** Resource ids of this package's screens, by the names the code uses. */
public final class DeviceDescriptionRes {
    private DeviceDescriptionRes() {}

    /**
     * Each field maps to a device_description_res_ string with the field name unchanged after the
     * prefix, so a new entry follows the same pattern.
     */
    public static final int bulbDescription = R.string.device_description_res_bulbDescription;
    public static final int disableDescription = R.string.device_description_res_disableDescription;
    public static final int enableDescription = R.string.device_description_res_enableDescription;
    public static final int hybridDescription = R.string.device_description_res_hybridDescription;
    public static final int namedEntityDescription = R.string.device_description_res_namedEntityDescription;
    public static final int otherDeviceDescription = R.string.device_description_res_otherDeviceDescription;
    public static final int switchDescription = R.string.device_description_res_switchDescription;
    public static final int thermostatDescription = R.string.device_description_res_thermostatDescription;
}
