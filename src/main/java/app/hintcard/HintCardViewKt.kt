/*
 * Sets the hint text of a HintCardView through its view binding.
 */
@file:JvmName("HintCardViewKt")

package app.hintcard

import de.zalriza.android.adc.hintcard.HintCardView

internal fun HintCardView.setHintText(text: String) {
    viewBinding.hintText.text = text
}
