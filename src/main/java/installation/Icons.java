package installation;

/** Resource ids of this package's screens, by the names the code uses. */
public final class Icons {
    private Icons() {}

    public static final int checkImage = R.drawable.icons_check_image;
    public static final int errorImage = R.drawable.icons_error_image;
    public static final int linkIcon = R.drawable.icons_link_icon;
}
