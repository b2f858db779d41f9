/*
 * Shows the detail screen of an open/close sensor: onViewCreated builds an
 * OpenCloseSensorViewModel through DetailsViewModelFactory, binds it to the layout with the view
 * lifecycle as owner and connects pull-to-refresh to refresh. onActivityCreated, which runs after
 * it, reads the connection message bar's view model and lays the toolbar out again on each change
 * of its expand state. The fragment is created through newInstance, which fixes the device type.
 */
package de.zalriza.android.smarthome.details.fragments

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import details.binding.MainFragmentBinding
import de.zalriza.android.smarthome.commonviews.fragments.ConnectionStateFragment
import app.connection.ConnectionStatusViewModel
import de.zalriza.android.smarthome.details.ColorResources
import de.zalriza.android.smarthome.details.ViewIds
import de.zalriza.android.smarthome.details.viewmodel.DetailsViewModelFactory
import de.zalriza.android.smarthome.details.viewmodel.OpenCloseSensorViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import app.temperature.DeviceType

class OpenCloseSensorDetailsFragment : BaseDetailFragment<MainFragmentBinding>() {

    /**
     * Inflates the [MainFragmentBinding] that is necessary for this Fragment.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): MainFragmentBinding {
        return MainFragmentBinding.inflate(inflater, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Also animates bounds changes of children in the content layout, not only views being
        // added or removed.
        binding.contentLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // The cast throws if no ConnectionStateFragment sits under ViewIds.messageBar.
        val noticeFragment = childFragmentManager.findFragmentById(
            ViewIds.messageBar
        ) as ConnectionStateFragment

        connectionStateViewModel = noticeFragment.viewModel as ConnectionStatusViewModel

        connectionStateViewModel.expandState
            .observe(viewLifecycleOwner, Observer { state ->
                setupToolbar(
                    binding.scrollView,
                    state,
                    binding.toolbar,
                    binding.appBar,
                    binding.titleText
                )
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val repoProvider = RepositoryProvider

        // Unlike the light bulb screen, no network repository or preference helper is passed.
        val factory = DetailsViewModelFactory(
                repoProvider.smartHomeRepository,
                repoProvider.notificationRepository,
                repoProvider.connectionStateHandler,
                repoProvider.localRepository,
                boxId,
                identifier,
                viewType
        )

        // Scoped to this fragment, so the view model survives view rebuilds.
        viewModel = ViewModelProvider(this, factory)
                        .get(OpenCloseSensorViewModel::class.java)

        binding.lifecycleOwner = viewLifecycleOwner
        // The cast fails if the factory returns another type for this class.
        binding.viewModel = viewModel as OpenCloseSensorViewModel
        // Pull-to-refresh calls refresh; the indicator colours come from ColorResources.
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }
        binding.swipeRefresh.setColorSchemeResources(ColorResources.refreshIndicator)
        binding.swipeRefresh.setProgressBackgroundColorSchemeResource(ColorResources.refreshBackground)

        setupToolbarNavigation()
        setupListForViewType()

        // Base observers start only after the view model and toolbar are set up.
        observeViewModel(viewModel)
        observeInAppReview(viewModel)
    }

    companion object {

        /**
         * Creates an instance of [OpenCloseSensorDetailsFragment] and sets its arguments.
         *
         * @param boxId the id of the box
         * @param identifier the identifier of the device
         *
         * @return the new fragment
         */
        fun newInstance(boxId: Long, identifier: String): OpenCloseSensorDetailsFragment {
            val fragment = OpenCloseSensorDetailsFragment()
            // The device type is fixed, so callers give only the box id and identifier.
            fragment.arguments = createArguments(DeviceType.OPEN_CLOSE_SENSOR, boxId, identifier)
            return fragment
        }
    }
}
