package res;

/** Resource ids of this package's screens, by the names the code uses. */
public final class Colors {
    private Colors() {}

    public static final int systemBar = R.color.colors_systemBar;
}
