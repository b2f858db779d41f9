/*
 * Runs FeedbackWithIdViewModel through a fixed order of events: the box becomes reachable, support
 * data is checked, and then the box becomes unreachable.
 */
package de.zalriza.android.adc.feedback.viewmodel

import android.app.Application
import app.telbevia.dialog.FeedbackFragment.BoxConnectivity
import de.zalriza.android.adc.feedback.viewmodel.FeedbackViewModel.ViewState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The feedback form's rule that a late connectivity reply cannot undo a started support-data request. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackWithIdViewModelTest {

    @Test
    fun lateConnectivityReplyDoesNotOverwriteAPendingSupportDataRequest() {
        val viewModel = FeedbackWithIdViewModel()
        // Reachability comes first so that checking the option can start the support-data request.
        viewModel.onBoxConnectivityChanged(BoxConnectivity.REACHABLE)
        viewModel.onCheckedChanged(true)

        // This reply comes after the request started, and it must leave both the pending state and
        // the check untouched.
        viewModel.onBoxConnectivityChanged(BoxConnectivity.NOT_REACHABLE)

        assertEquals(ViewState.Pending, viewModel.viewState.value)
        assertEquals(true, viewModel.checked.value)
    }
}
