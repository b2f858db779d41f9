package resources;

/** Resource ids of this package's screens, by the names the code uses. */
public final class LinkResourceIds {
    private LinkResourceIds() {}

    public static final int shopTextId = R.string.settings_shop_link_text;
    public static final int supportTextId = R.string.settings_support_link_text;
}
