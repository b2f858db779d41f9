package adapters;

/** The seek-bar adapters of data binding under this package's name. */
public class SeekBarBindingAdapter extends androidx.databinding.adapters.SeekBarBindingAdapter {
}
