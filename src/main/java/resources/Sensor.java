package resources;

/** Resource ids of this package's screens, by the names the code uses. */
public final class Sensor {
    private Sensor() {}

    public static final int[] TimelineContainerLayout = R.styleable.TimelineContainerLayout;
    public static final int TimelineContainerLayout_timelineListWidth = R.styleable.TimelineContainerLayout_timelineListWidth;
}
