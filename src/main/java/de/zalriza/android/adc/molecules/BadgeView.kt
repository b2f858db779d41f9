/*
 * A frame holding one ImageView whose drawable is a badge picked by style, read from the style
 * attribute at inflation. setText builds a new drawable each time. DEFAULT draws the text as
 * given, while the two device styles parse it as an integer.
 */
package de.zalriza.android.adc.molecules

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import badges.ConnectedDevicesBadge
import badges.MeshedDevicesBadge
import badges.TextBadge

class BadgeView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {
    val imageView = ImageView(context, attributeSet)

    /**
     * Changing style does not redraw the badge; the next setText uses it.
     */
    var style: Style = Style.DEFAULT

    init {
        addView(imageView)

        val array = context.obtainStyledAttributes(attributeSet, AttrRes.BadgeView)
        val style = array.getInt(AttrRes.style, 0)
        this.style = Style.values()[style]
        array.recycle()

        // Gives the view a badge of 0 right after inflation.
        setText("0")
    }

    fun setText(badgeText: String) {
        when(style) {
            Style.DEFAULT -> {
                imageView.setImageDrawable(TextBadge(context, badgeText, null))
            }
            Style.CONNECTED_DEVICES -> {
                // Text that is not an integer, such as "3+", counts as 0.
                val value = badgeText.toIntOrNull() ?: 0
                imageView.setImageDrawable(
                    ConnectedDevicesBadge(
                        context,
                        value
                    )
                )
            }
            Style.MESHED_DEVICES -> {
                val value = badgeText.toIntOrNull() ?: 0
                imageView.setImageDrawable(
                    MeshedDevicesBadge(
                        context,
                        value
                    )
                )
            }
        }
    }

    enum class Style {
        DEFAULT,
        CONNECTED_DEVICES,
        MESHED_DEVICES;
    }
}
