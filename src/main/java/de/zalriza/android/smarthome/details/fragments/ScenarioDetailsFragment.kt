/*
 * Shows a scenario's detail screen as a data-bound layout with no Compose section, always typed as
 * DeviceType.SCENARIO. onViewCreated gets the ScenarioDetailsViewModel from the shared factory,
 * then wires the binding, swipe-to-refresh, base-class setup and in-app review observation.
 * onActivityCreated runs afterwards in the fragment lifecycle; it follows the message bar's
 * connection state and lays out the toolbar again for each expand state. The viewModel field must
 * be set in onViewCreated before the refresh listener or the base-class observers use it.
 */
package de.zalriza.android.smarthome.details.fragments

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import de.zalriza.android.smarthome.details.ColorResources
import de.zalriza.android.smarthome.details.ViewIds
import de.zalriza.android.smarthome.details.viewmodel.DetailsViewModelFactory
import de.zalriza.android.smarthome.details.viewmodel.ScenarioDetailsViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.commonviews.fragments.ConnectionStateFragment
import app.ids.NoticeViewModel.ExpandState
import app.connection.ConnectionStatusViewModel
import app.temperature.DeviceType
import details.binding.BaseDetailsConfigBinding

class ScenarioDetailsFragment : BaseDetailFragment<BaseDetailsConfigBinding>() {
    companion object {
        /**
         * Only the box and identifier come from the caller; the type is fixed to SCENARIO, and it
         * travels in the arguments so a fragment recreated by the system keeps it.
         */
        fun newInstance(
            boxId: Long,
            identifier: String
        ): ScenarioDetailsFragment {
            return ScenarioDetailsFragment().apply {
                arguments = createArguments(DeviceType.SCENARIO, boxId, identifier)
            }
        }
    }

    /**
     * Passes this layout's nested scroll view and header views to the base class, which arranges
     * them for the given expand state.
     */
    private fun applyConnectionState(expandState: ExpandState) {
        setupToolbar(
            binding.nestedScroll,
            expandState,
            binding.toolbar,
            binding.appBar,
            binding.titleView
        )
    }

    private fun refreshScenario() {
        viewModel.refresh()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Requires the header layout to carry a LayoutTransition; CHANGING animates its children
        // when their sizes change.
        binding.headerLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // The message bar is a child fragment of this screen's layout; if it is absent, the
        // non-null cast throws.
        val noticeFragment = childFragmentManager.findFragmentById(ViewIds.MESSAGE_BAR) as ConnectionStateFragment
        connectionStateViewModel = noticeFragment.viewModel as ConnectionStatusViewModel
        // Bound to viewLifecycleOwner, so the observer is dropped with the view and never reaches
        // a stale binding.
        connectionStateViewModel.expandState.observe(viewLifecycleOwner, Observer { expandState ->
            applyConnectionState(expandState)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The provider reuses the view model already kept for this fragment, so a configuration
        // change keeps its state and does not call the factory again.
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
        ).get(ScenarioDetailsViewModel::class.java)

        binding.lifecycleOwner = viewLifecycleOwner
        // The cast holds because the line above requested ScenarioDetailsViewModel.
        binding.viewModel = viewModel as ScenarioDetailsViewModel
        binding.swipeRefresh.setOnRefreshListener { refreshScenario() }
        binding.swipeRefresh.setColorSchemeResources(ColorResources.refreshIndicator)
        binding.swipeRefresh.setProgressBackgroundColorSchemeResource(ColorResources.refreshBackground)

        setupToolbarNavigation()
        setupListForViewType()
        observeViewModel(viewModel)
        observeInAppReview(viewModel)
    }

    /**
     * The view is not attached here; the fragment manager inserts it into the container.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): BaseDetailsConfigBinding {
        return BaseDetailsConfigBinding.inflate(inflater, container, false)
    }
}
