/*
 * Gives the view ids of the action card layouts short Java names. Code that looks up the card's
 * header, content frames, chips, separator and footer buttons uses these constants rather than
 * R.id directly.
 */
package app.actioncard;

/** Resource ids of this package's screens, by the names the code uses. */
public final class BindingIds {
    private BindingIds() {}

    public static final int chipFrameId = R.id.chipFrameId;
    public static final int chipsLayoutId = R.id.chipsLayoutId;
    public static final int contentLayoutId = R.id.contentLayoutId;
    /**
     * footerButton1Id to footerButton4Id and primaryButtonId to quaternaryButtonId are distinct
     * ids, so a view looked up by one of these names is not found by the other.
     */
    public static final int footerButton1Id = R.id.footerButton1Id;
    public static final int footerButton2Id = R.id.footerButton2Id;
    public static final int footerButton3Id = R.id.footerButton3Id;
    public static final int footerButton4Id = R.id.footerButton4Id;
    public static final int footerFrameId = R.id.footerFrameId;
    public static final int headerIconImage = R.id.headerIconImage;
    public static final int iconId = R.id.iconId;
    public static final int leftFrameId = R.id.leftFrameId;
    public static final int primaryButtonId = R.id.primaryButtonId;
    public static final int quaternaryButtonId = R.id.quaternaryButtonId;
    public static final int rightFrameId = R.id.rightFrameId;
    public static final int secondaryButtonId = R.id.secondaryButtonId;
    public static final int separatorId = R.id.separatorId;
    public static final int subtitleId = R.id.subtitleId;
    public static final int tertiaryButtonId = R.id.tertiaryButtonId;
    public static final int titleId = R.id.titleId;
}
