package resources;

/** Resource ids of this package's screens, by the names the code uses. */
public final class HeaderIcons {
    private HeaderIcons() {}

    public static final int header = R.drawable.header_icons_header;
    public static final int secondary = R.drawable.header_icons_secondary;
    public static final int status = R.drawable.header_icons_status;
}
