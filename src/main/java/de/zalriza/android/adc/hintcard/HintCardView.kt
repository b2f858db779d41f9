/*
 * Inflates the hint card layout into this frame and, when the XML sets the hintText attribute,
 * passes that string to setHintText. Without the attribute the hint is left as the layout defines
 * it.
 */
package de.zalriza.android.adc.hintcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import hintcard.R
import app.hintcard.setHintText
import hintcardbinding.HintCardBinding

class HintCardView(context: Context, attributeSet: AttributeSet?) : FrameLayout(
    context,
    attributeSet
) {
    internal val inflater: LayoutInflater = LayoutInflater.from(context)
    val viewBinding: HintCardBinding = HintCardBinding.inflate(inflater, this, true)

    init {
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.HintCardView)
        array.getString(R.styleable.HintCardView_hintText)?.also { hintText ->
            setHintText(hintText)
        }

        // The styled attribute array goes back to the system here, so it must not be read after
        // this line.
        array.recycle()
    }
}
