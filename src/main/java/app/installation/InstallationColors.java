package app.installation;

/** Resource ids of this package's screens, by the names the code uses. */
public final class InstallationColors {
    private InstallationColors() {}

    public static final int tint = R.drawable.installation_colors_tint;
}
