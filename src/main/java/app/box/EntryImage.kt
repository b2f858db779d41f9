package app.box

/**
 * @property iconResource - resource Id for an icon
 * @property imageUrl - Url to an image
 * @property isCircleCropped - whether the image is to be cropped to a circle
 */
data class EntryImage(
    var iconResource: Int? = null,
    val imageUrl: String? = null,
    val isCircleCropped: Boolean = false
)
