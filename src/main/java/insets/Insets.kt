package insets

import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Lets the activity draw behind the system bars; its views keep clear of them through [applySystemBarInsets]. */
fun applyEdgeToEdge(activity: ComponentActivity) = activity.enableEdgeToEdge()

/** Pads the view by the system bars on the given sides, on top of its own padding. */
fun View.applySystemBarInsets(left: Boolean = false, top: Boolean = false, right: Boolean = false, bottom: Boolean = false) {
    val own = intArrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom)
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(
            own[0] + if (left) bars.left else 0,
            own[1] + if (top) bars.top else 0,
            own[2] + if (right) bars.right else 0,
            own[3] + if (bottom) bars.bottom else 0,
        )
        windowInsets
    }
}
