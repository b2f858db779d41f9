package resources;

/** Resource ids of this package's screens, by the names the code uses. */
public final class DeviceStatusRes {
    private DeviceStatusRes() {}

    public static final int actorsStatus = R.string.device_status_res_actorsStatus;
    public static final int combinedStatus = R.string.device_status_res_combinedStatus;
    public static final int defaultStatus = R.string.device_status_res_defaultStatus;
    public static final int schedulesStatus = R.string.device_status_res_schedulesStatus;
    public static final int triggerOnlyStatus = R.string.device_status_res_triggerOnlyStatus;
}
