package adapters;

/** The entry-image adapter (binding.ViewBindingAdapter) under this package's name. */
public class LayoutBindingAdapter extends binding.ViewBindingAdapter {
}
