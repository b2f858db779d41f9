package app.fragment

import android.view.View

/**
 * True when the user changed the view by touch: a change the code makes while binding a state
 * happens while the view is not pressed.
 */
fun View.isUserInitiated(): Boolean = isPressed
