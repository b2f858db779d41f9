package app.actioncard;

/** Layout ids of the action card view, by the names the code uses. */
public final class ActionCardLayouts {
    private ActionCardLayouts() {}

    public static final int cardLayout = R.layout.action_card;
    public static final int headerIcon = R.layout.action_card_header_icon;
}
