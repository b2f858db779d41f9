/*
 * Shows a motor blind's detail screen by combining a data-bound layout with a Compose section.
 * onViewCreated gets the MotorBlindDetailsViewModel from the shared factory, wires the binding,
 * pull-to-refresh and base-class setup, then gives the Compose view to renderContent.
 * onActivityCreated, which the fragment lifecycle runs after onViewCreated, subscribes to the
 * message bar's connection state and lays out the toolbar again on each change. The viewModel
 * field set in onViewCreated is read by the Compose code and by the refresh callback, so neither
 * may run before it is set.
 */
package de.zalriza.android.smarthome.details.fragments

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import de.zalriza.android.smarthome.details.ColorResources
import de.zalriza.android.smarthome.details.ViewIds
import de.zalriza.android.smarthome.details.viewmodel.DetailsViewModelFactory
import de.zalriza.android.smarthome.details.viewmodel.MotorBlindDetailsViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.commonviews.fragments.ConnectionStateFragment
import app.ids.NoticeViewModel.ExpandState
import app.connection.ConnectionStatusViewModel
import app.temperature.DeviceType
import details.binding.DetailsPageBaseBinding
import theme.ComposeContainer

class MotorBlindDetailsFragment : BaseDetailFragment<DetailsPageBaseBinding>() {
    companion object {
        /**
         * Values travel in the arguments bundle rather than constructor parameters, because the
         * system recreates fragments through the empty constructor and restores only their
         * arguments.
         */
        fun newInstance(
            deviceType: DeviceType,
            boxId: Long,
            identifier: String
        ): MotorBlindDetailsFragment {
            return MotorBlindDetailsFragment().apply {
                arguments = createArguments(deviceType, boxId, identifier)
            }
        }
    }

    @Composable
    private fun renderContent() {
        ComposeContainer {
            renderBlindControls()
        }
    }

    @Composable
    private fun renderBlindControls() {
        // The cast holds because onViewCreated requests MotorBlindDetailsViewModel from the
        // provider before it calls setContent.
        val vm = viewModel as MotorBlindDetailsViewModel
        // Collection pauses while the view lifecycle is below STARTED, and each new uiState value
        // recomposes the section.
        val uiState by vm.uiState.collectAsStateWithLifecycle()

        // The callbacks are method references bound to this same view model, so user input flows
        // back into the uiState read above.
        MotorBlindControlSection(
            uiState,
            vm::userSetLevel,
            vm::userOpenBlind,
            vm::userCloseBlind,
            vm::setLevelSilently
        )
    }

    /**
     * Hands the scroll container, toolbar, app bar and title to the base class so the header
     * follows the message bar's expand state.
     */
    private fun applyConnectionState(expandState: ExpandState) {
        setupToolbar(
            binding.pageScroll,
            expandState,
            binding.toolbar,
            binding.appBar,
            binding.titleView
        )
    }

    private fun refreshDevice() {
        viewModel.refresh()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Animates size changes of the header's children; the header layout must already carry a
        // LayoutTransition for this call to work.
        binding.headerLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // The message bar is a child fragment of this screen's layout; if it is absent, the
        // non-null cast throws.
        val noticeFragment = childFragmentManager.findFragmentById(ViewIds.MESSAGE_BAR) as ConnectionStateFragment
        connectionStateViewModel = noticeFragment.viewModel as ConnectionStatusViewModel
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, so
        // applyConnectionState never runs against a discarded binding.
        connectionStateViewModel.expandState.observe(viewLifecycleOwner, Observer { expandState ->
            applyConnectionState(expandState)
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider returns the instance already stored for this fragment, for example
        // after rotation, so the factory arguments take effect only on first creation.
        viewModel = ViewModelProvider(
            this, DetailsViewModelFactory(
                RepositoryProvider.smartHomeRepository,
                RepositoryProvider.notificationRepository,
                RepositoryProvider.connectionStateHandler,
                RepositoryProvider.localRepository,
                boxId,
                identifier,
                viewType
            )
        ).get(MotorBlindDetailsViewModel::class.java)

        // Lets the layout's binding expressions observe LiveData for as long as the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel as MotorBlindDetailsViewModel
        binding.refreshLayout.setOnRefreshListener { refreshDevice() }
        binding.refreshLayout.setColorSchemeResources(ColorResources.refreshIndicator)
        binding.refreshLayout.setProgressBackgroundColorSchemeResource(ColorResources.refreshBackground)

        setupToolbarNavigation()
        setupListForViewType()
        observeViewModel(viewModel)

        binding.composeView.setContent {
            renderContent()
        }
    }

    /**
     * attachToParent is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DetailsPageBaseBinding {
        return DetailsPageBaseBinding.inflate(inflater, container, false)
    }
}
