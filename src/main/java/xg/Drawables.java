package xg;

/** Resource ids of this package's screens, by the names the code uses. */
public final class Drawables {
    private Drawables() {}

    public static final int arrow = R.drawable.drawables_arrow;
}
