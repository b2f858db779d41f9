package installation;

/** Resource ids of this package's screens, by the names the code uses. */
public final class RawResources {
    private RawResources() {}

    public static final int openCloseSensorAnimation = R.raw.open_close_sensor;
}
