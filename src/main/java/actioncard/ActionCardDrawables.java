package actioncard;

/** Resource ids of this package's screens, by the names the code uses. */
public final class ActionCardDrawables {
    private ActionCardDrawables() {}

    public static final int blueGradient = R.drawable.action_card_drawables_blue_gradient;
    public static final int buttonBackground = R.drawable.action_card_drawables_button_background;
    public static final int orangeGradient = R.drawable.action_card_drawables_orange_gradient;
}
