/*
 * Shows the error information screen of device registration. onCreate gets the registration view
 * model shared across the activity from the box id argument and picks a fragment-scoped link page
 * by device model. onViewCreated binds both, passing the page as error state. The binding exists
 * only between onCreateView and onDestroyView.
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
import app.deviceregistration.databinding.RegisterDeviceErrorBinding
import app.devicemodel.FD301Model
import app.devicemodel.FD302Model
import app.ui2.LayoutIds
import app.wizard2.FirstLinkPage
import app.wizard2.LinkPageBase
import app.wizard2.SecondLinkPage
import de.zalriza.android.smarthome.deviceregistration.viewmodels.DeviceRegistrationViewModelFactory
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider

/**
 * [Fragment] that displays Information if an error occurs during the Device Registration.
 */
class RegisterDeviceSettingsFragment : Fragment() {
    private var binding: RegisterDeviceErrorBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it elsewhere throws.
     */
    private val requireBinding get() = binding!!
    private lateinit var viewModel: RegisterDeviceViewModel
    private lateinit var thermostatViewModel: LinkPageBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only missing arguments make the !! throw; a Bundle lacking the key returns 0.
        val telbeViaId = arguments?.getLong(ARG_FRITZ_BOX_ID)!!
        // Activity scope: the factory is used only if the activity holds no
        // RegisterDeviceViewModel yet, so all fragments of that activity share one.
        viewModel = ViewModelProvider(
            requireActivity(),
            DeviceRegistrationViewModelFactory(telbeViaId, RepositoryProvider)
        )[RegisterDeviceViewModel::class.java]

        // FD302Model gets SecondLinkPage and FD301Model gets FirstLinkPage; any other or null
        // model throws, naming the class when there is one.
        thermostatViewModel = when (viewModel.deviceModel) {
            is FD302Model -> ViewModelProvider(this)[SecondLinkPage::class.java]
            is FD301Model -> ViewModelProvider(this)[FirstLinkPage::class.java]
            else -> {
                throw IllegalStateException(
                    if (viewModel.deviceModel != null) "Wrong RegisterDeviceModel used: ${viewModel.deviceModel!!::class.java.simpleName}"
                    else "Passed RegisterDeviceModel is null"
                )
            }
        }
    }

    /**
     * The layout is not attached to the container here; the fragment manager adds the returned
     * root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = DataBindingUtil.inflate<RegisterDeviceErrorBinding>(inflater, LayoutIds.REGISTER_DEVICE_ERROR, container, false).also {
        binding = it
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding avoids keeping the old view after it is destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding.apply {
            this.setViewModel(viewModel)
            this.setErrorState(thermostatViewModel)
            this.setLifecycleOwner(viewLifecycleOwner)
        }
    }

    companion object {
        private const val ARG_FRITZ_BOX_ID = "telbeViaId"

        fun newInstance(boxId: Long) =
            RegisterDeviceSettingsFragment().apply {
                arguments = bundleOf(
                    ARG_FRITZ_BOX_ID to boxId
                )
            }
    }
}
