package binding;

/** The click-listener adapter (listener plus clickable flag). */
public class ClickBindingAdapter extends ViewBindingAdapter {
}
