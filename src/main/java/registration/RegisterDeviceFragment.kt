/*
 * Shows registration information for one device. onCreate resolves the activity-shared
 * registration view model from the box id argument and picks a fragment-scoped page view model by
 * device model. onViewCreated then hands both to the data binding. The binding is held only from
 * onCreateView to onDestroyView, and the fragment must be built through newInstance so the id
 * argument exists.
 */
package registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.deviceregistration.databinding.RegisterDeviceBinding
import app.devicemodel.FD301Model
import app.devicemodel.FD302Model
import app.ui2.LayoutIds
import app.wizard2.PageBase
import app.wizard2.PrimaryPage
import app.wizard2.SecondaryPage
import de.zalriza.android.smarthome.deviceregistration.viewmodels.DeviceRegistrationViewModelFactory
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider

/**
 * [Fragment] that shows Information for Device Registration.
 */
class RegisterDeviceFragment : Fragment() {
    private var binding: RegisterDeviceBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val requireBinding get() = binding!!

    private lateinit var viewModel: RegisterDeviceViewModel
    private lateinit var thermostatViewModel: PageBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! fails only when arguments are absent; a Bundle without the key gives 0.
        val telbeViaId = arguments?.getLong(ARG_FRITZ_BOX_ID)!!
        // Scoped to the activity, so the factory runs only when that activity has no such view
        // model yet, and sibling fragments share the instance.
        viewModel = ViewModelProvider(
            requireActivity(),
            DeviceRegistrationViewModelFactory(telbeViaId, RepositoryProvider)
        )[RegisterDeviceViewModel::class.java]

        // FD302Model and FD301Model get different pages; any other or null model aborts creation
        // with an exception naming the class when there is one.
        thermostatViewModel = when (viewModel.deviceModel) {
            is FD302Model -> ViewModelProvider(this)[SecondaryPage::class.java]
            is FD301Model -> ViewModelProvider(this)[PrimaryPage::class.java]
            else -> {
                throw IllegalStateException(
                    if (viewModel.deviceModel != null) "Wrong RegisterDeviceModel used: ${viewModel.deviceModel!!::class.java.simpleName}"
                    else "Passed RegisterDeviceModel is null"
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = DataBindingUtil.inflate<RegisterDeviceBinding>(inflater, LayoutIds.REGISTER_DEVICE, container, false).also {
        binding = it
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding the destroyed view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding.apply {
            this.setRegistrationViewModel(viewModel)
            this.setStepViewModel(thermostatViewModel)
            // Using the view lifecycle keeps bound observers from outliving the view.
            this.setLifecycleOwner(viewLifecycleOwner)
        }
    }

    companion object {
        private const val ARG_FRITZ_BOX_ID = "telbeViaId"

        fun newInstance(boxId: Long) =
            RegisterDeviceFragment().apply {
                arguments = bundleOf(
                    ARG_FRITZ_BOX_ID to boxId
                )
            }
    }
}
