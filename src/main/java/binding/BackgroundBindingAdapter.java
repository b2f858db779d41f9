package binding;

/** The background adapter. */
public class BackgroundBindingAdapter extends ViewBindingAdapter {
}
