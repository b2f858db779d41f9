/*
 * Constant holder that maps each short view name to the matching R.id value, so code in this
 * package can reach layout views through these fields. It holds only static ints and cannot be
 * instantiated. Renaming a view id in a layout means changing the matching line here.
 */
package app.events2;

/** Resource ids of this package's screens, by the names the code uses. */
public final class BindingIds {
    /**
     * The private constructor blocks instances; the class only carries constants.
     */
    private BindingIds() {}

    public static final int badgeView = R.id.badgeView;
    public static final int cardContentFrame = R.id.cardContentFrame;
    public static final int cardDetailsLayout = R.id.cardDetailsLayout;
    public static final int cardFooterLayout = R.id.cardFooterLayout;
    public static final int cardLeadingImage = R.id.cardLeadingImage;
    public static final int cardTrailingImage = R.id.cardTrailingImage;
    public static final int cardView = R.id.cardView;
    public static final int contentLayout = R.id.contentLayout;
    public static final int controlsLayout = R.id.controlsLayout;
    public static final int controlsOverlay = R.id.controlsOverlay;
    public static final int iconImage = R.id.iconImage;
    public static final int overlayLayout = R.id.overlayLayout;
    public static final int progressLayout = R.id.progressLayout;
    public static final int timelineCard = R.id.timelineCard;
    public static final int timelineDetails = R.id.timelineDetails;
    public static final int timelineImage = R.id.timelineImage;
    public static final int timelineTitle = R.id.timelineTitle;
    public static final int titleText = R.id.titleText;
}
