/*
 * Builds the FD350 setup step of device registration, which shows the registration header layout.
 * onCreate accepts only an FD350Model from the inherited viewModel and gets a fragment-scoped
 * Fd350ViewModel; a null or different model throws. onViewCreated binds two view models into the
 * layout: the inherited registration model and the FD350-specific one as step state. The lateinit
 * field is set in onCreate, so that call must come before onViewCreated.
 */
package app.devicereg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.devicemodel.FD350Model
import app.deviceregistration.databinding.RegisterDeviceHeaderBinding
import app.ui2.LayoutIds
import de.zalriza.android.smarthome.deviceregistration.fragments.BaseBindingFragment
import viewmodel.Fd350ViewModel

class Fd350SetupFragment : BaseBindingFragment<RegisterDeviceHeaderBinding>() {

    private lateinit var fd350ViewModel: Fd350ViewModel

    companion object Factory {
        fun newInstance(boxId: Long): Fd350SetupFragment {
            // The box id travels in the arguments Bundle under "telbeViaId", so it is restored
            // when the system recreates the fragment.
            return Fd350SetupFragment().apply {
                arguments = bundleOf(
                    "telbeViaId" to boxId,
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        when (viewModel.deviceModel) {
            is FD350Model -> {
                // Scoped to this fragment, so it is kept across configuration changes but not
                // shared with the connect step.
                fd350ViewModel = ViewModelProvider(this).get(Fd350ViewModel::class.java)
            }
            else -> {
                // The null check comes first, which keeps the !! in the second branch from ever
                // seeing null.
                val message = when (viewModel.deviceModel) {
                    null -> "Passed RegisterDeviceModel is null"
                    else -> "Wrong RegisterDeviceModel used: ${viewModel.deviceModel!!::class.java.simpleName}"
                }
                // Failing here keeps onViewCreated from touching an uninitialised fd350ViewModel.
                throw IllegalStateException(message)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The shared registration model and the step's own model are bound to separate layout
        // variables, so the header can read both.
        getBinding().setViewModel(viewModel)

        getBinding().setStepState(fd350ViewModel)

        // The view lifecycle owner lets LiveData in binding expressions update the views, and it
        // stops doing so when the view is destroyed.
        getBinding().lifecycleOwner = viewLifecycleOwner
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RegisterDeviceHeaderBinding {
        // The view is not attached to container here; the fragment manager does that.
        return DataBindingUtil.inflate(inflater, LayoutIds.fd350Setup, container, false)
    }
}
