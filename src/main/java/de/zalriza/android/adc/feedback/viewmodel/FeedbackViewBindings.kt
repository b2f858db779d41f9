/*
 * Maps a FeedbackViewModel.ViewState onto two TextViews. One shows the support data id, but only
 * once a support data request has succeeded. The other shows a status text colored by state. Both
 * functions only read the state and write visibility, text and color, and keep no state of their
 * own.
 */
package de.zalriza.android.adc.feedback.viewmodel

import android.view.View
import android.widget.TextView
import compat.ColorResolver
import app.res.FeedbackResources
import app.res.TextResourceIds
import app.telbevia.dialog.FeedbackFragment.FeedbackMode

fun setSupportDataText(view: TextView, state: FeedbackViewModel.ViewState) {
    if (state is FeedbackViewModel.ViewState.SupportDataRequestSuccessful) {
        view.visibility = View.VISIBLE
        // The id goes into the format resource through String.format, so that resource needs one
        // placeholder that accepts a String argument.
        val formatId = view.context.getString(FeedbackResources.supportDataIdFormat)
        view.text = String.format(formatId, state.supportDataId)
    } else {
        view.visibility = View.GONE
        // Clearing the text keeps an id from an earlier success from showing again when the view
        // is made visible later.
        view.text = ""
    }
}

fun setStatusText(view: TextView, state: FeedbackViewModel.ViewState, mode: FeedbackMode) {
    // LEGACY mode or a NotSupported state hides the status, and the early return leaves the
    // earlier text and color as they were.
    if (mode == FeedbackMode.LEGACY || state == FeedbackViewModel.ViewState.NotSupported) {
        view.visibility = View.GONE
        return
    }

    // Each branch yields a text and color pair. firstTextId marks Unavailable and Failure,
    // thirdTextId marks only success, and secondTextId marks the rest.
    val (text, color) = when (state) {
        FeedbackViewModel.ViewState.Reachable -> view.context.getString(FeedbackResources.reachableStatus) to ColorResolver.resolveColor(view.context, TextResourceIds.secondTextId)
        is FeedbackViewModel.ViewState.Unavailable -> {
            val color = ColorResolver.resolveColor(view.context, TextResourceIds.firstTextId)
            val text =
                if (state.onlyLocallyAllowed)
                    view.context.getString(FeedbackResources.onlyLocallyAllowedStatus)
                else
                    view.context.getString(FeedbackResources.notReachableStatus)
            text to color
        }
        FeedbackViewModel.ViewState.Failure -> view.context.getString(FeedbackResources.failureStatus) to ColorResolver.resolveColor(view.context, TextResourceIds.firstTextId)
        is FeedbackViewModel.ViewState.SupportDataRequestSuccessful -> view.context.getString(FeedbackResources.successStatus) to ColorResolver.resolveColor(view.context, TextResourceIds.thirdTextId)
        // Unknown reuses the not-reachable text of Unavailable(false) but keeps the neutral
        // secondTextId color. The else branch that follows catches Loading and Pending;
        // NotSupported never gets there because it already returned.
        FeedbackViewModel.ViewState.Unknown -> view.context.getString(FeedbackResources.notReachableStatus) to ColorResolver.resolveColor(view.context, TextResourceIds.secondTextId)
        else -> view.context.getString(FeedbackResources.loadingStatus) to ColorResolver.resolveColor(view.context, TextResourceIds.secondTextId)
    }

    view.text = text
    view.setTextColor(color)
}
