package fonts;

/** Resource ids of this package's screens, by the names the code uses. */
public final class FontResources {
    private FontResources() {}

    public static final int black = R.font.font_resources_black;
    public static final int medium = R.font.font_resources_medium;
    public static final int regular = R.font.font_resources_regular;
    public static final int semiBold = R.font.font_resources_semi_bold;
}
