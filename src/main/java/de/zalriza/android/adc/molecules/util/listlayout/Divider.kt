/*
 * Builds a list divider as a FrameLayout that holds one thin line in the secondary control colour,
 * indented by the start padding of the padding style set in XML. The style is read once in the
 * constructor. If the style has no start padding dimension, no line is added and the view stays
 * empty.
 */
package de.zalriza.android.adc.molecules.util.listlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import compat.ColorResolver
import de.zalriza.android.adc.molecules.AttrRes
import de.zalriza.android.adc.molecules.ColorRes
import de.zalriza.android.adc.molecules.DimenRes
import padding.PaddingStyle

class Divider(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

  private val paddingStyle: PaddingStyle

  init {
    val typedArray = context.obtainStyledAttributes(attrs, AttrRes.dividerAttrs)
    // The integer attribute is used as an ordinal into PaddingStyle; when the attribute is absent,
    // 0 selects the first constant.
    paddingStyle = PaddingStyle.values()[typedArray.getInt(AttrRes.paddingStyleIndex, 0)]
    typedArray.recycle()

    paddingStyle.startPaddingDimen?.let { dimen ->
      val start = resources.getDimension(dimen).toInt()
      val height = resources.getDimension(DimenRes.dividerHeight).toInt()
      val line = View(context)
      line.setBackgroundColor(ColorResolver.getColor(context, ColorRes.controlColorSecondary))
      // The line fills the width and is inset from the start only, so RTL layouts indent from the
      // right.
      val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height).apply {
        marginStart = start
      }
      addView(line, layoutParams)
    }
  }
}
