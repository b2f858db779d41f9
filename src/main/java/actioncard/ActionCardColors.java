package actioncard;

/** Resource ids of this package's screens, by the names the code uses. */
public final class ActionCardColors {
    private ActionCardColors() {}

    public static final int defaultBackground = R.color.action_card_colors_defaultBackground;
    public static final int defaultSubtitle = R.color.action_card_colors_defaultSubtitle;
    public static final int defaultTitle = R.color.action_card_colors_defaultTitle;
}
