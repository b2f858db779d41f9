/*
 * Data binding helpers that load images with Glide. bindImageConfig clears the first child
 * ImageView of a group, then loads the config's URL and drawable resource into it when they are
 * set.
 */
package app.image

import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import imageconfig.ImageConfig

fun loadIcon(imageView: ImageView, @DrawableRes iconResource: Int) {
    Glide.with(imageView.context).load(iconResource).into(imageView)
}

fun bindImageConfig(viewGroup: ViewGroup, imageConfig: ImageConfig?) {
    // The first child must be an ImageView, or the cast throws ClassCastException.
    val imageView = viewGroup.getChildAt(0) as ImageView
    // Cleared first, so a null config or one with nothing to load leaves no earlier image showing.
    imageView.setImageDrawable(null)

    imageConfig?.let {
        imageConfig.url?.apply {
            loadUrl(imageView, this, imageConfig.circleCrop)
        }
        imageConfig.iconResource?.apply {
            // An iconResource of -1 loads nothing.
            if (this != -1) {
                loadIcon(imageView, imageConfig.iconResource!!)
            }
        }
    }
}

private fun loadUrl(imageView: ImageView, imageUrl: String, circleCrop: Boolean) {
    val request = Glide.with(imageView.context).load(imageUrl)
    if (circleCrop) {
        request.apply(RequestOptions.circleCropTransform())
    }
    request.into(imageView)
}
