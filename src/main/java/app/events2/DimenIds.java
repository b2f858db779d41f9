package app.events2;

/** Resource ids of this package's screens, by the names the code uses. */
public final class DimenIds {
    private DimenIds() {}

    public static final int iconSizeCollapsed = R.dimen.dimen_ids_iconSizeCollapsed;
    public static final int iconSizeExpanded = R.dimen.dimen_ids_iconSizeExpanded;
    public static final int rootSizeCollapsed = R.dimen.dimen_ids_rootSizeCollapsed;
    public static final int rootSizeExpanded = R.dimen.dimen_ids_rootSizeExpanded;
}
