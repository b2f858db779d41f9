package de.zalriza.android.smarthome.deviceregistration.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import app.deviceregistration.databinding.DeviceRegistrationBinding
import app.deviceregistration.databinding.ProgressStepBinding
import device.registration.ButtonFragment
import device.registration.KeyFragment
import de.zalriza.android.smarthome.deviceregistration.viewmodels.DeviceRegistrationViewModelFactory
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.utils.NavigatorProvider
import de.zalriza.android.smarthome.utils.withDefaultAnimations
import defaultregistration.DefaultConnectFragment
import defaultregistration.DefaultSetupFragment
import app.devicemodel.FD100Model
import app.devicemodel.FD200Model
import app.devicemodel.FD201Model
import app.devicemodel.FD210Model
import app.devicemodel.FD301Model
import app.devicemodel.FD302Model
import app.devicemodel.FD303Model
import app.devicemodel.FD350Model
import app.devicemodel.FD400Model
import app.devicemodel.FD440Model
import app.devicemodel.FD500Model
import app.devicemodel.FSE250Model
import app.devicemodel.DeviceRegistrationState
import devicereg.energymeter.ConfigureEnergyMeterFragment
import devicereg.energymeter.PreparingEnergyMeterFragment
import devicereg.energymeter.RegisterDeviceEnergyMeterFragment
import app.smarthome.registration.RegisterDeviceRunningComposeFragment
import app.smarthome.registration.RegisterDeviceRunningFragment
import app.devicereg.Fd350ConnectFragment
import app.devicereg.Fd350SetupFragment
import app.registration.fd500.Fd500Fragment
import app.registration.fd500.Fd500SetupFragment
import app.resources.InsetsHelper
import registration.RegisterDeviceFragment
import registration.RegisterDeviceListFragment
import registration.RegisterDeviceOptionsFragment
import registration.RegisterDeviceSettingsFragment
import brilelio.SwitchErrorFragment
import brilelio.SwitchFragment
import app.ui2.LayoutIds
import app.ui2.ViewIds

/**
 * Hosts the device registration and shows the step fragment that belongs to the current
 * registration state.
 */
class DeviceRegistrationFragment : Fragment() {
    /**
     * Read lazily because arguments are only guaranteed once the fragment is attached; throws if
     * the fragment was not created through newInstance, since a missing bundle makes the !! fail.
     */
    private val telbeViaId: Long by lazy {
        arguments?.getLong("telbeViaId")!!
    }

    /**
     * The device registration view model, communication with device registration.
     */
    private lateinit var viewModel: RegisterDeviceViewModel

    /**
     * Held only between onCreateView and onDestroyView and cleared afterwards so the view
     * hierarchy is not kept alive while the fragment sits on the back stack.
     */
    private var binding: DeviceRegistrationBinding? = null

    /**
     * Observes the view model.
     *
     * @param viewModel The view model for device registration.
     */
    private fun observeViewModel(viewModel: RegisterDeviceViewModel) {
        // All observers use viewLifecycleOwner, so they are removed with the view and re-added on
        // each new view without duplicates.
        viewModel.run {
            registrationState.observe(viewLifecycleOwner) { handleState(it) }
            retryEvent.observe(viewLifecycleOwner) { openDeviceList(it) }
            isBoxConnectedEvent.observe(viewLifecycleOwner) { showRenamingErrorDialog(it) }
        }
    }

    private fun handleState(installationState: DeviceRegistrationState?) {
        // Each state is mapped to exactly one step screen; the mapping to method names is not
        // one-to-one with the state names, so change them together.
        when (installationState) {
            is DeviceRegistrationState.Loading -> showStatusFragmentA()
            is DeviceRegistrationState.Assemble -> showFirstStepFragment()
            is DeviceRegistrationState.Failed -> showNextStepFragment()
            is DeviceRegistrationState.Success -> showFallbackFragment()
            is DeviceRegistrationState.SuccessThermostat -> showDeviceTypeFragment()
            is DeviceRegistrationState.Cancelled -> showStatusFragmentB()
            is DeviceRegistrationState.Idle -> showAbortFragment()
            is DeviceRegistrationState.Finished -> showRegistrationFragment()
            // A null state is treated as a programming error rather than ignored, so the screen
            // never stays on a stale step.
            null -> throw IllegalStateException("No state provided for device registration!")
        }
    }

    /**
     * The event value carries no data; only its arrival matters.
     */
    private fun openDeviceList(unit: Unit?) {
        NavigatorProvider.getNavigator().openDeviceList(requireContext())
    }

    private fun showRenamingErrorDialog(hasError: Boolean) {
        ConnectionErrorDialogFragment
            .newInstance(hasError)
            .show(
                parentFragmentManager,
                "RenamingNewDeviceErrorDialogFragment"
            )
    }

    /**
     * Both parameters are required by the fragment result listener signature and are unused here.
     */
    private fun onAbortResult(key: String, bundle: Bundle) {
        viewModel.emitRenameError()
    }

    private fun showFirstStepFragment() {
        replaceFragment(RegisterDeviceFragment.newInstance(telbeViaId))
    }

    private fun replaceFragment(fragment: Fragment) {
        // Uses the activity's fragment manager, not childFragmentManager, because the step
        // container lives in the activity layout.
        with(requireActivity().supportFragmentManager.beginTransaction()) {
            withDefaultAnimations()
                .replace(ViewIds.fragmentHolder, fragment)
                .commit()
        }
    }

    private fun showNextStepFragment() {
        // The box runs no registration: FSE250Model is prepared first; every other model goes on
        // to the start step, whose button starts the registration.
        val nextStepFragment = when (viewModel.deviceModel) {
            is FSE250Model -> PreparingEnergyMeterFragment.newInstance(telbeViaId)
            else -> null
        }
        if (nextStepFragment != null) {
            replaceFragment(nextStepFragment)
        } else {
            viewModel.finishRegistrationState()
        }
    }

    /**
     * Trailing commas in the when branches group several models onto one screen; any model not
     * listed gets the default setup screen.
     */
    private fun showStatusFragmentA() {
        // Branch order matters only if model types share a hierarchy, since the first matching
        // branch wins.
        val fragment: Fragment = when (viewModel.deviceModel) {
            is FD100Model,
            is FD200Model,
            is FD201Model,
            is FD210Model,
            -> SwitchErrorFragment.newInstance(telbeViaId)
            is FSE250Model -> RegisterDeviceEnergyMeterFragment.newInstance(telbeViaId)
            is FD301Model,
            is FD302Model,
            -> RegisterDeviceOptionsFragment.newInstance(telbeViaId)
            is FD350Model -> Fd350SetupFragment.newInstance(telbeViaId)
            is FD303Model -> RegisterDeviceRunningFragment.newInstance(telbeViaId)
            is FD400Model,
            is FD440Model,
            -> ButtonFragment.newInstance(telbeViaId)
            is FD500Model -> Fd500Fragment.newInstance(telbeViaId)
            else -> DefaultSetupFragment.newInstance(telbeViaId)
        }
        replaceFragment(fragment)
    }

    private fun showStatusFragmentB() {
        // Mirrors the model grouping in showStatusFragmentA, so a model added there usually needs
        // a matching branch here.
        val fragment: Fragment = when (viewModel.deviceModel) {
            is FD100Model,
            is FD200Model,
            is FD201Model,
            is FD210Model,
            -> SwitchFragment.newInstance(telbeViaId)
            is FSE250Model -> ConfigureEnergyMeterFragment.newInstance(telbeViaId)
            is FD301Model,
            is FD302Model,
            -> RegisterDeviceListFragment.newInstance(telbeViaId)
            is FD350Model -> Fd350ConnectFragment.newInstance(telbeViaId)
            is FD303Model -> RegisterDeviceRunningComposeFragment.newInstance(telbeViaId)
            is FD400Model,
            is FD440Model,
            -> KeyFragment.newInstance(telbeViaId)
            is FD500Model -> Fd500SetupFragment.newInstance(telbeViaId)
            else -> DefaultConnectFragment.newInstance(telbeViaId)
        }
        replaceFragment(fragment)
    }

    private fun showDeviceTypeFragment() {
        replaceFragment(RegisterDeviceSettingsFragment.newInstance(telbeViaId))
    }

    private fun showRegistrationFragment() {
        replaceFragment(RegisterDeviceStartFragment.newInstance(telbeViaId))
    }

    private fun showFallbackFragment() {
        // Unlike replaceFragment, this replaces the activity-wide holder, so the success screen
        // covers the whole registration flow including this host.
        with(requireActivity().supportFragmentManager.beginTransaction()) {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            replace(
                ViewIds.activityFragmentHolder,
                RegisterDeviceSuccessFragment.newInstance(telbeViaId)
            ).commit()
        }
    }

    private fun showAbortFragment() {
        // Uses a fade instead of the default animations and stays in the step container.
        with(requireActivity().supportFragmentManager.beginTransaction()) {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            replace(
                ViewIds.fragmentHolder,
                ConnectionAbortFragment.newInstance(telbeViaId)
            ).commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the activity so the step fragments, which request the same view model class
        // with the same factory, share one instance and one registration state.
        viewModel = ViewModelProvider(
            requireActivity(),
            DeviceRegistrationViewModelFactory(telbeViaId, RepositoryProvider)
        ).get(RegisterDeviceViewModel::class.java)

        // Registered in onCreate so the result of the connection error dialog is delivered even if
        // it arrives after the view was recreated.
        setFragmentResultListener(
            "key_connection_error_result_abort",
            ::onAbortResult
        )
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater The LayoutInflater object that can be used to inflate any views in the
     *                 fragment.
     * @param container If non-null, this is the parent view that the fragment's UI should be
     *                  attached to. The fragment should not add the view itself, but this can be
     *                  used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous
     *                           saved state as given here.
     *
     * @return Return the View for the fragment's UI.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.deviceRegistrationFragment, container, false)
        // Called right after assignment, so the !! cannot fail here.
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Called immediately after [onCreateView] has returned, but before any saved
     * state has been restored in to the view.  This gives subclasses a chance to
     * initialize themselves once they know their view hierarchy has been completely
     * created.  The fragment's view hierarchy is not however attached to its parent
     * at this point.
     *
     * @param view The View returned by [onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).setSupportActionBar(requireBinding().toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Applies insets on all four sides because this fragment owns the toolbar and the base
        // root.
        InsetsHelper.applyInsets(requireBinding().includedBase, true, true, true, true)

        // The view model must be set before observing so data-bound views and state handling see
        // the same instance.
        requireBinding().setViewModel(viewModel)
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        requireBinding().lifecycleOwner = viewLifecycleOwner
        observeViewModel(viewModel)
    }

    /**
     * Only valid between onCreateView and onDestroyView; calling it elsewhere throws.
     */
    private fun requireBinding() = binding!!

    companion object Factory {
        /**
         * Creates a new instance of a device registration fragment.
         *
         * @param boxId The ID of the box the devices are registered at.
         * @return Returns a new [DeviceRegistrationFragment].
         */
        fun newInstance(boxId: Long) =
            DeviceRegistrationFragment().apply {
                // The key must match the one read by telbeViaId and by the step fragments' base
                // classes.
                arguments = bundleOf("telbeViaId" to boxId)
            }
    }
}

/**
 * The step the host shows while idle: checks whether a registration is running on the box, and
 * checks again when the connection error dialog asks for a retry.
 */
class ConnectionAbortFragment : Fragment() {
    private var binding: ProgressStepBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val bindings get() = binding!!

    private lateinit var viewModel: RegisterDeviceViewModel

    companion object {
        fun newInstance(boxId: Long) = ConnectionAbortFragment().apply {
            arguments = bundleOf("telbeViaId" to boxId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was not created through newInstance, since there is no
        // "telbeViaId" argument then.
        val boxId = arguments?.getLong("telbeViaId")!!
        val repositoryProvider = RepositoryProvider.instance
        // Scoped to the activity, so every fragment of the registration flow shares one view model
        // and its state.
        viewModel = ViewModelProvider(
            requireActivity(),
            DeviceRegistrationViewModelFactory(
                boxId,
                repositoryProvider
            )
        )[RegisterDeviceViewModel::class.java]

        // Re-check the registration state when the connection error dialog asks for a retry.
        setFragmentResultListener("key_connection_error_result_retry") {
                _, _ -> viewModel.checkRegistrationState()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.registerDeviceCheckState, container, false)
        return bindings.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the view hierarchy is not held after the view is destroyed while the fragment
        // instance lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindings.setViewModel(viewModel)
        bindings.lifecycleOwner = viewLifecycleOwner
        InsetsHelper.applyInsets(bindings.container, true, true, true, true)
        // Runs only on a fresh start; after recreation the activity-scoped view model already
        // holds the state, so no duplicate check is made.
        if (savedInstanceState == null) {
            viewModel.checkRegistrationState()
        }
    }
}
