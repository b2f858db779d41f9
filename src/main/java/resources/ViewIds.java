package resources;

/** Resource ids of this package's screens, by the names the code uses. */
public final class ViewIds {
    private ViewIds() {}

    public static final int passwordInput = R.id.passwordInput;
    public static final int passwordLayout = R.id.passwordLayout;
    public static final int userNameInput = R.id.userNameInput;
}
