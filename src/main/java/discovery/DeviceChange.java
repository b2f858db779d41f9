package discovery;

/**
 * A change of a found box's devices, as reported to the box search listeners.
 */
public final class DeviceChange {
    private DeviceChange() {
    }

    public enum ChangeType {
        BOX_DEVICE_FOUND,
        BOX_DEVICE_LOST
    }
}
