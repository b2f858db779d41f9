package res;

/**
 * Animations of the box search screen changes.
 */
public final class TransitionAnimations {

    public static final int defaultAnimation = android.R.anim.fade_in;
    public static final int slideAnimation = android.R.anim.slide_out_right;
}
