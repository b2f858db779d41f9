/*
 * Base class for the feedback screens. On attach it requires the host to implement
 * SupportDataSource, keeps the host as feedbackHandler and puts the host's providers into the
 * global log and app-data registries. It also locks the screen orientation while attached and
 * restores the earlier request on detach.
 */
package app.telbevia.dialog

import android.content.Context
import android.content.pm.ActivityInfo
import androidx.fragment.app.Fragment
import app.support.AppDataRegistry
import app.support.FileLogRegistry
import app.support.SupportDataSource

abstract class BaseFeedbackFragment : Fragment() {

    protected var feedbackHandler: SupportDataSource? = null
        private set

    private var previousOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SupportDataSource) {
            feedbackHandler = context
            FileLogRegistry.setFileLogProvider(feedbackHandler!!.fileLogProvider)
            AppDataRegistry.setAppDataProvider(feedbackHandler!!.appDataProvider)
        } else {
            throw RuntimeException("$context must implement FeedbackActionHandler")
        }

        // The earlier request is saved before locking, so onDetach restores it exactly; for
        // example, UNSPECIFIED goes back to UNSPECIFIED.
        activity?.let { previousOrientation = it.requestedOrientation }
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
    }

    override fun onDetach() {
        activity?.requestedOrientation = previousOrientation
        super.onDetach()
        feedbackHandler = null
    }
}
