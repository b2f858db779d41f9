package app.view

import android.view.View
import android.view.ViewParent

/**
 * Resolves a view's parent, falling back to a ViewParent stored in a tag.
 */
fun View.findViewParent(): ViewParent? {
    return parent ?: getTag(FeedbackViewModel.viewParentTag) as? ViewParent
}

fun View.setViewParent(parent: ViewParent?) {
    setTag(FeedbackViewModel.viewParentTag, parent)
}
