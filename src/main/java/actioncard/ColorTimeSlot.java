/*
 * Gives the ActionCardView styleable attribute array and its indices short names, so code that
 * reads the card's XML attributes uses these constants rather than the generated R.styleable
 * names.
 */
package actioncard;

/** The action card view's attributes (styleable ActionCardView), by the names the code uses. */
public final class ColorTimeSlot {
    private ColorTimeSlot() {}

    /**
     * Pass this array to obtainStyledAttributes; each int constant below is an index into the
     * TypedArray that call returns, so it only has meaning together with this same array.
     */
    public static final int[] attributes = R.styleable.ActionCardView;
    public static final int backgroundStyle = R.styleable.ActionCardView_actionCardBackgroundStyle;
    public static final int contentAlignment = R.styleable.ActionCardView_actionCardContentAlignment;
    public static final int headerIcon = R.styleable.ActionCardView_actionCardHeaderIcon;
    public static final int headerLayout = R.styleable.ActionCardView_actionCardHeaderLayout;
    public static final int headerStyle = R.styleable.ActionCardView_actionCardHeaderStyle;
    public static final int subtitle = R.styleable.ActionCardView_actionCardSubtitle;
    public static final int subtitleColor = R.styleable.ActionCardView_actionCardSubtitleColor;
    public static final int title = R.styleable.ActionCardView_actionCardTitle;
    public static final int titleColor = R.styleable.ActionCardView_actionCardTitleColor;
    public static final int topBarImage = R.styleable.ActionCardView_actionCardTopBarImage;
    public static final int topBarStyle = R.styleable.ActionCardView_actionCardTopBarStyle;
}
