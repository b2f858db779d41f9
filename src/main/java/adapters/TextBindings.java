package adapters;

/** The text adapters (binding.TextBindingAdapter) under this package's name. */
public class TextBindings extends binding.TextBindingAdapter {
}
