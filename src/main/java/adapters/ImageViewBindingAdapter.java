package adapters;

/** The image adapters (binding.ImageBindingAdapter) under this package's name. */
public class ImageViewBindingAdapter extends binding.ImageBindingAdapter {
}
