package app.resources;

/** Resource ids of this package's screens, by the names the code uses. */
public final class ViewIds {
    private ViewIds() {}

    public static final int snackbarText = R.id.snackbarText;
}
