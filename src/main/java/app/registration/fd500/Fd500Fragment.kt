/*
 * Shows an FD500 registration step that binds the shared registration view model together with a
 * BannerViewModel. onCreate checks that the device model is an FD500Model and creates the step
 * model, onViewCreated hands both models to the binding, and createBinding supplies the layout.
 */
package app.registration.fd500

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.devicemodel.FD500Model
import app.deviceregistration.databinding.RegisterDeviceStepBinding2
import app.ui2.LayoutIds
import de.zalriza.android.smarthome.deviceregistration.fragments.BaseBindingFragment
import viewmodel.BannerViewModel

class Fd500Fragment : BaseBindingFragment<RegisterDeviceStepBinding2>() {

    companion object {

        /**
         * The box id travels in the arguments bundle under the "telbeViaId" key, so it survives
         * fragment recreation.
         */
        fun newInstance(boxId: Long): Fd500Fragment {
            return Fd500Fragment().apply {
                arguments = bundleOf("telbeViaId" to boxId)
            }
        }
    }

    private lateinit var fd500ViewModel: BannerViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any other device model, or none, aborts with an IllegalStateException whose message says
        // whether the model was null or names the wrong class.
        when {
            // ViewModelProvider(this) scopes the step model to this fragment, so it outlives
            // configuration changes.
            viewModel.deviceModel is FD500Model -> fd500ViewModel = ViewModelProvider(this).get(BannerViewModel::class.java)
            else -> {
                val errorMessage = when (viewModel.deviceModel == null) {
                    true -> "Passed RegisterDeviceModel is null"
                    false -> "Wrong RegisterDeviceModel used: ${viewModel.deviceModel!!::class.java.simpleName}"
                }
                throw IllegalStateException(errorMessage)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBinding().setViewModel(viewModel)
        // fd500ViewModel is lateinit and set only in onCreate's FD500 branch, so this line relies
        // on onCreate having finished.
        getBinding().setStepModel(fd500ViewModel)
        // Using the view lifecycle stops LiveData bindings once the view is destroyed, even if the
        // fragment lives on.
        getBinding().lifecycleOwner = viewLifecycleOwner
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RegisterDeviceStepBinding2 {
        return DataBindingUtil.inflate(inflater, LayoutIds.REGISTER_DEVICE_REGISTRATION_ERROR_DECT_500_FRAGMENT, container, false)
    }
}
