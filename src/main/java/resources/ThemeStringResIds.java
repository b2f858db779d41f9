package resources;

/** Resource ids of this package's screens, by the names the code uses. */
public final class ThemeStringResIds {
    private ThemeStringResIds() {}

    public static final int invalidQrCode = R.string.theme_string_res_ids_invalidQrCode;
    public static final int title = R.string.theme_string_res_ids_title;
}
