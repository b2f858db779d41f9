package resources;

/** Resource ids of this package's screens, by the names the code uses. */
public final class LinkResourceIds {
    private LinkResourceIds() {}

    public static final int shopTextId = R.id.shopTextId;
    public static final int supportTextId = R.id.supportTextId;
}
