package resources;

/** A group's category icons (DeviceWrapper.category), by the names the code uses. */
public final class DeviceStatusRes {
    private DeviceStatusRes() {}

    public static final int actorsStatus = R.drawable.device_status_res_actors;
    public static final int combinedStatus = R.drawable.device_status_res_combined;
    public static final int defaultStatus = R.drawable.device_status_res_default;
    public static final int schedulesStatus = R.drawable.device_status_res_schedules;
    public static final int triggerOnlyStatus = R.drawable.device_status_res_trigger_only;
}
