/*
 * Adds the system bar insets to a view's margins or padding on the sides the caller picks. Both
 * functions save the view's starting values once and recompute from them on every insets dispatch,
 * so repeated dispatches never stack.
 */
package util

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding

/**
 * Sets the view's only insets listener, so a later call on the same view replaces the earlier one.
 */
private fun View.onSystemBars(apply: (View, androidx.core.graphics.Insets) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        apply(view, insets.getInsets(WindowInsetsCompat.Type.systemBars()))
        insets
    }
}

/** Keeps the view clear of the system bars by its margins. */
fun View.applyInsetsMargin(applyLeft: Boolean = false, applyTop: Boolean = false, applyRight: Boolean = false, applyBottom: Boolean = false) {
    // A view whose layout params carry no margins gets no listener at all.
    val initial = (layoutParams as? ViewGroup.MarginLayoutParams) ?: return
    // Saved once, so a 16 px margin with a 24 px status bar becomes 40 on every dispatch, never
    // 64.
    val left = initial.leftMargin
    val top = initial.topMargin
    val right = initial.rightMargin
    val bottom = initial.bottomMargin
    onSystemBars { view, bars ->
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            if (applyLeft) leftMargin = left + bars.left
            if (applyTop) topMargin = top + bars.top
            if (applyRight) rightMargin = right + bars.right
            if (applyBottom) bottomMargin = bottom + bars.bottom
        }
    }
}

/** Keeps the view's content clear of the system bars by its padding. */
fun View.applyInsetsPadding(applyLeft: Boolean = false, applyTop: Boolean = false, applyRight: Boolean = false, applyBottom: Boolean = false) {
    val left = paddingLeft
    val top = paddingTop
    val right = paddingRight
    val bottom = paddingBottom
    onSystemBars { view, bars ->
        view.updatePadding(
            left = if (applyLeft) left + bars.left else left,
            top = if (applyTop) top + bars.top else top,
            right = if (applyRight) right + bars.right else right,
            bottom = if (applyBottom) bottom + bars.bottom else bottom,
        )
    }
}
