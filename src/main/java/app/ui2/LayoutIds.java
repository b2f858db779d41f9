package app.ui2;

/** Layout ids of this package's screens, by the names the code uses (only layouts that exist). */
public final class LayoutIds {
    private LayoutIds() {}

    public static final int REGISTER_DEVICE_REGISTRATION_BASE_FRAGMENT = R.layout.register_device_registration_base_fragment;
    public static final int REGISTER_DEVICE_SELECTION_FRAGMENT = R.layout.register_device_selection_fragment;
    public static final int REGISTER_DEVICE_SELECTION_ITEM = R.layout.register_device_selection_item;
    public static final int REGISTER_DEVICE_STATE_CHECK_FRAGMENT = R.layout.register_device_state_check_fragment;
    public static final int deviceItem = REGISTER_DEVICE_SELECTION_ITEM;
    public static final int deviceRegistrationFragment = REGISTER_DEVICE_REGISTRATION_BASE_FRAGMENT;
    public static final int device_list = REGISTER_DEVICE_SELECTION_FRAGMENT;
    public static final int registerDeviceCheckState = REGISTER_DEVICE_STATE_CHECK_FRAGMENT;


}
