/*
 * Styles buttons inside RemoteViews and swaps a button with its progress spinner while work runs.
 * Each call only records a by-name method call or visibility change in the RemoteViews. The caller
 * must still send the RemoteViews to their host for the change to show.
 */
package app.ui3

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import app.constants.Drawables
import app.constants.IdConstants
import app.constants.ViewIds
import compat.ColorResolver

object ButtonStyler {
    val instance: ButtonStyler get() = this
    /**
     * Sets the button's background drawable and text color.
     */
    fun applyPrimaryStyle(context: Context, remoteViews: RemoteViews, buttonId: Int) {
        remoteViews.setInt(buttonId, "setBackgroundResource", Drawables.primaryButtonBackground)
        // The color is resolved to a value here with the caller's context, because setTextColor
        // takes a color int, not a resource id.
        remoteViews.setInt(buttonId, "setTextColor", ColorResolver.getColor(context, IdConstants.primaryLabel))
    }

    fun applySecondaryStyle(context: Context, remoteViews: RemoteViews, buttonId: Int) {
        remoteViews.setInt(buttonId, "setBackgroundResource", Drawables.secondaryButtonBackground)
        remoteViews.setInt(buttonId, "setTextColor", ColorResolver.getColor(context, IdConstants.secondaryLabel))
    }

    private fun setLoadingState(
        views: RemoteViews,
        buttonId: Int,
        progressBarId: Int,
        isLoading: Boolean
    ) {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift while
        // the spinner is shown.
        if (isLoading) {
            // First the text buttonId, then the spinner progressBarId
            views.setViewVisibility(buttonId, View.INVISIBLE)
            views.setViewVisibility(progressBarId, View.VISIBLE)
        } else {
            views.setViewVisibility(buttonId, View.VISIBLE)
            views.setViewVisibility(progressBarId, View.INVISIBLE)
        }
    }

    fun setLoading(remoteViews: RemoteViews, isLoading: Boolean) {
        setLoadingState(remoteViews, ViewIds.button, ViewIds.buttonProgress, isLoading)
    }

    fun setLoadingAlternate(remoteViews: RemoteViews, isLoading: Boolean) {
        setLoadingState(remoteViews, ViewIds.alternateButton, ViewIds.alternateButtonProgress, isLoading)
    }
}
