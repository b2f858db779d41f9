package res;

/** Resource ids of this package's screens, by the names the code uses. */
public final class InstallationIconResIds {
    private InstallationIconResIds() {}

    public static final int hintsStep1Image = R.drawable.installation_icon_res_ids_hints_step1_image;
    public static final int hintsStep2Image = R.drawable.installation_icon_res_ids_hints_step2_image;
}
