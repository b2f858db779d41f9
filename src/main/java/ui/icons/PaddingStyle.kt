/*
 * Start-padding options, each naming a dimension resource, or none for None.
 */
package ui.icons

import de.zalriza.android.adc.molecules.DimenRes

enum class PaddingStyle(val startPaddingDimen: Int?) {
	None(null),
	FullWidth(DimenRes.fullWidthStartPadding),
	NoIconIndent(DimenRes.noIconIndentStartPadding),
}
