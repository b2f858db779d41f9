/*
 * Maps the box connection status, observed from a ConnectionStatusViewModel, onto notice messages
 * shown through the viewModel property. It also opens a dialog whenever that view model emits a
 * dismiss event. The view model is built in createViewModel from repositories on
 * RepositoryProvider, and both observers are attached in onActivityCreated, tied to the view
 * lifecycle. Each status message is built lazily from string resources the first time its status
 * arrives, and is then reused.
 */
package de.zalriza.android.smarthome.commonviews.fragments

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.connection.BoxConnectionStatus
import app.connection.ConnectionStatusViewModel
import app.connection.ConnectionStatusViewModelFactory
import app.ids.Message
import app.ids.NoticeFragment
import de.zalriza.android.smarthome.repository.RepositoryProvider
import resources.TemperatureStrings
import smarthome.dialog.AlertDialogFragment

/**
 * Fragment that informs the user about the current state of the connection to the box.
 */
class ConnectionStateFragment : NoticeFragment() {

    /**
     * These are lazy so getString runs only when a message is first needed, after the fragment is
     * attached; a repeated status reuses the same Message.
     */
    private val clientOfflineInfo by lazy { createClientOfflineInfo() }
    private val boxOfflineInfo by lazy { createBoxOfflineInfo() }
    private val wanAccessDisabledInfo by lazy { createWanAccessDisabledInfo() }
    private val dsliteFromWanInfo by lazy { createDsliteFromWanInfo() }
    private val dsliteFromLanInfo by lazy { createDsliteFromLanInfo() }

    /**
     * Called for each dismissEvent value; shows a fresh AlertDialogFragment on the parent fragment
     * manager under a fixed tag.
     */
    private fun showDsliteDialog(link: Boolean) {
        val dialogFragment = AlertDialogFragment()
        val tag = "NoConnectionBecauseDsliteDialogFragment"
        dialogFragment.show(parentFragmentManager, tag)
    }

    /**
     * ONLINE, null and any status not listed clear the notice via reset; each of the five listed
     * problem statuses shows its own message with true as the second argument.
     */
    private fun handleConnectionState(status: BoxConnectionStatus?) {
        when (status) {
            BoxConnectionStatus.ONLINE -> viewModel.reset()
            BoxConnectionStatus.CLIENT_OFFLINE -> viewModel.showMessage(clientOfflineInfo, true)
            BoxConnectionStatus.BOX_OFFLINE -> viewModel.showMessage(boxOfflineInfo, true)
            BoxConnectionStatus.WAN_ACCESS_DISABLED -> viewModel.showMessage(wanAccessDisabledInfo, true)
            BoxConnectionStatus.DSLITE_FROM_LAN -> viewModel.showMessage(dsliteFromLanInfo, true)
            BoxConnectionStatus.DSLITE_FROM_WAN -> viewModel.showMessage(dsliteFromWanInfo, true)
            else -> viewModel.reset()
        }
    }

    /**
     * Both DS-Lite messages add a more-info action text, which the WAN-access and offline messages
     * lack; all five messages are non-collapsible warnings.
     */
    private fun createDsliteFromWanInfo(): Message {
        return Message(
                messageText = getString(TemperatureStrings.connectionLimitedTitle),
                detailsText = getString(TemperatureStrings.dsliteFromWanText),
                isWarning = true,
                allowCollapsing = false,
                actionText = getString(TemperatureStrings.moreInfoLabel)
        )
    }

    private fun createDsliteFromLanInfo(): Message {
        return Message(
                messageText = getString(TemperatureStrings.connectionLimitedTitle),
                detailsText = getString(TemperatureStrings.dsliteFromLanText),
                isWarning = true,
                allowCollapsing = false,
                actionText = getString(TemperatureStrings.moreInfoLabel)
        )
    }

    private fun createWanAccessDisabledInfo(): Message {
        return Message(
                messageText = getString(TemperatureStrings.connectionLimitedTitle),
                detailsText = getString(TemperatureStrings.wanAccessDisabledText),
                isWarning = true,
                allowCollapsing = false
        )
    }

    private fun createBoxOfflineInfo(): Message {
        return Message(
                messageText = getString(TemperatureStrings.offlineTitle),
                detailsText = getString(TemperatureStrings.boxOfflineText),
                isWarning = true,
                allowCollapsing = false
        )
    }

    private fun createClientOfflineInfo(): Message {
        return Message(
                messageText = getString(TemperatureStrings.offlineTitle),
                detailsText = getString(TemperatureStrings.clientOfflineText),
                isWarning = true,
                allowCollapsing = false
        )
    }

    /**
     * Observing with viewLifecycleOwner removes both observers when the view is destroyed, so a
     * recreated view does not receive duplicate callbacks.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.dismissEvent.observe(viewLifecycleOwner, this::showDsliteDialog)
        (viewModel as ConnectionStatusViewModel).connectionState.observe(viewLifecycleOwner, this::handleConnectionState)
    }

    /**
     * A ViewModelProvider scoped to this fragment returns the existing instance after
     * configuration changes; the factory is used only when no instance exists yet.
     */
    override fun createViewModel(): ConnectionStatusViewModel {
        return RepositoryProvider.let {
            val factory = ConnectionStatusViewModelFactory(it.notificationRepository, it.connectionStateHandler)
            ViewModelProvider(this, factory).get(ConnectionStatusViewModel::class.java)
        }
    }
}
