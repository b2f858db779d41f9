package adapters;

/** The checked-state adapters (binding.BindingAdapter) under this package's name. */
public class SwitchBindings extends binding.BindingAdapter {
}
