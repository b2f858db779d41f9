/*
 * A color picker flag that shows the picked color by tinting one image from the given layout. The
 * image is found once at construction, and each refresh with a non-null envelope tints it with
 * that envelope's color.
 */
package app.colorpicker

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat
import com.skydoves.colorpickerview.ColorEnvelope
import com.skydoves.colorpickerview.flag.FlagView
import de.zalriza.android.smarthome.details.ViewIds

/**
 * The class has no (Context, AttributeSet) constructor, so it cannot be inflated from XML; the
 * lint warning is suppressed.
 */
@SuppressLint("ViewConstructor")
class ColorEnvelopeView(context: Context, layout: Int) :
    FlagView(
        context,
        layout
    ) {

    /**
     * Looked up at construction, so the layout passed in must contain this image view.
     */
    private val imageView: AppCompatImageView = findViewById(ViewIds.flagImage)

    /**
     * Flipping is ignored, so the flag keeps its current look whichever way it is shown.
     */
    override fun onFlipped(isFlipped: Boolean?) {
    }

    override fun onRefresh(colorEnvelope: ColorEnvelope?) {
        // A null envelope keeps the previous tint.
        if (colorEnvelope != null) {
            ImageViewCompat.setImageTintList(
                imageView, ColorStateList.valueOf(colorEnvelope.color)
            )
        }
    }

}
