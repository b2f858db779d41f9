package binding;

/** The checked-state adapters of switches. */
public class CheckedBindingAdapter extends TextBindingAdapter {
}
