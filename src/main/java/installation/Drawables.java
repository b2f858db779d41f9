package installation;

/** Resource ids of this package's screens, by the names the code uses. */
public final class Drawables {
    private Drawables() {}

    public static final int sensorIcon = R.drawable.drawables_sensor_icon;
}
