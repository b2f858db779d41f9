package resources;

/** Resource ids of this package's screens, by the names the code uses. */
public final class Sensor {
    private Sensor() {}

    public static final int TimelineContainerLayout_timelineListWidth = R.dimen.sensor_TimelineContainerLayout_timelineListWidth;
}
