package app.resources

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Each flag picks a side that receives the inset; with no arguments, every flag is false and
 * margins stay unchanged.
 */
fun View.applyMarginInsets(applySwipeLeft: Boolean = false, applySwipeTop: Boolean = false, applySwipeRight: Boolean = false, applySwipeBottom: Boolean = false, typeMask: Int = defaultTypeMask) {
	val layoutParams = layoutParams as? MarginLayoutParams
	// Margins are captured once, so each insets pass adds to the original values rather than
	// piling onto earlier results. Sides without MarginLayoutParams count as 0.
	val layoutLength = arrayOf(layoutParams?.leftMargin ?: 0, layoutParams?.topMargin ?: 0, layoutParams?.rightMargin ?: 0, layoutParams?.bottomMargin ?: 0)

	ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
		applyMarginInsetsToView(layoutLength, typeMask, applySwipeLeft, applySwipeTop, applySwipeRight, applySwipeBottom, view, insets)
	}
}

private fun applyMarginInsetsToView(layoutLength: Array<Int>, typeMask: Int, applySwipeLeft: Boolean, applySwipeTop: Boolean, applySwipeRight: Boolean, applySwipeBottom: Boolean, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
	val systemInsets = insets.getInsets(typeMask)

	val processedLayoutParams = addInsets(layoutLength, systemInsets,
		arrayOf(applySwipeLeft, applySwipeTop, applySwipeRight, applySwipeBottom)
	)

	// If the params are not MarginLayoutParams, the margins are left untouched.
	val layoutParams: ViewGroup.LayoutParams = view.layoutParams

	(layoutParams as? MarginLayoutParams)?.setMargins(
		processedLayoutParams.left(),
		processedLayoutParams.top(),
		processedLayoutParams.right(),
		processedLayoutParams.bottom()
	)

	// Reassigning layoutParams requests a new layout so the changed margins take effect.
	view.layoutParams = layoutParams

	// Insets are returned unconsumed, so child views still receive them.
	return insets
}

fun View.applyPaddingInsets(applySwipeLeft: Boolean = false, applySwipeTop: Boolean = false, applySwipeRight: Boolean = false, applySwipeBottom: Boolean = false, typeMask: Int = defaultTypeMask) {
	// Padding is captured at install time for the same reason: repeated insets passes must not add
	// up.
	val originalPadding = arrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom)

	ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
		applyPaddingInsetsToView(originalPadding, typeMask, applySwipeLeft, applySwipeTop, applySwipeRight, applySwipeBottom, view, insets)
	}
}

private fun applyPaddingInsetsToView(originalPadding: Array<Int>, typeMask: Int, applySwipeLeft: Boolean, applySwipeTop: Boolean, applySwipeRight: Boolean, applySwipeBottom: Boolean, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
	val systemInsets = insets.getInsets(typeMask)

	val processedPadding = addInsets(originalPadding, systemInsets,
		arrayOf(applySwipeLeft, applySwipeTop, applySwipeRight, applySwipeBottom)
	)

	view.setPadding(
		processedPadding.left(),
		processedPadding.top(),
		processedPadding.right(),
		processedPadding.bottom()
	)

	return insets
}

fun AppCompatActivity.applySystemBarsColor() {
	val color = getColor(ColorIds.primaryColor)

	// Status and navigation bars both use the dark style with the primary color.
	enableEdgeToEdge(
		SystemBarStyle.dark(color),
		SystemBarStyle.dark(color)
	)
}

/**
 * Status, navigation and caption bars only; the keyboard and display cutout are not included.
 */
private val defaultTypeMask =
	WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.captionBar()


/**
 * Arrays here always follow the order left, top, right, bottom.
 */
private fun Array<Int>.left() = this[0]
private fun Array<Int>.top() = this[1]
private fun Array<Int>.right() = this[2]
private fun Array<Int>.bottom() = this[3]

/**
 * Adds each inset only where its flag is set. Example: base [8, 0, 8, 0], insets [0, 24, 0, 48],
 * only top flagged gives [8, 24, 8, 0].
 */
private fun addInsets(baseValues: Array<Int>, insets: Insets, flags: Array<Boolean>) = arrayOf(
	insets.left,
	insets.top,
	insets.right,
	insets.bottom
).let { insetsArray ->
	baseValues.indices.map { index ->
		baseValues[index] + (if (flags[index]) insetsArray[index] else 0)
	}.toTypedArray()
}

/**
 * The callers' facade over the insets helpers above: activities get edge-to-edge system bars,
 * views get the insets as padding on the flagged sides.
 */
object InsetsHelper {
	fun applyWindowInsets(activity: AppCompatActivity) = activity.applySystemBarsColor()

	fun setupEdgeToEdge(activity: AppCompatActivity) = activity.applySystemBarsColor()

	fun applyWindowInsets(view: View, left: Boolean = false, top: Boolean = false, right: Boolean = false, bottom: Boolean = false) =
		view.applyPaddingInsets(left, top, right, bottom)

	fun applyInsets(view: View, left: Boolean, top: Boolean, right: Boolean, bottom: Boolean) =
		view.applyPaddingInsets(left, top, right, bottom)
}

fun View.applyWindowInsets(applyLeft: Boolean = false, applyTop: Boolean = false, applyRight: Boolean = false, applyBottom: Boolean = false) =
	applyPaddingInsets(applyLeft, applyTop, applyRight, applyBottom)
