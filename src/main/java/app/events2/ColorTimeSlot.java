package app.events2;

/** Resource ids of this package's screens, by the names the code uses. */
public final class ColorTimeSlot {
    private ColorTimeSlot() {}

    public static final int boxModelNames = R.array.color_time_slot_boxModelNames;
    public static final int deviceModelNames = R.array.color_time_slot_deviceModelNames;
}
