package actioncard;

/** Resource ids of this package's screens, by the names the code uses. */
public final class ActionCardDimens {
    private ActionCardDimens() {}

    public static final int headerPadding = R.dimen.action_card_dimens_headerPadding;
}
