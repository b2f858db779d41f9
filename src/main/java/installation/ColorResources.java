package installation;

/** Resource ids of this package's screens, by the names the code uses. */
public final class ColorResources {
    private ColorResources() {}

    public static final int noAdaptIcon = R.drawable.color_resources_no_adapt_icon;
}
