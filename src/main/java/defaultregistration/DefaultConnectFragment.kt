/*
 * A BaseRetryFragment step: newInstance stores the box id under "telbeViaId", createBinding
 * inflates the generic registration-running layout, and onViewCreated gives that binding the
 * inherited view model.
 */
package defaultregistration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import app.deviceregistration.databinding.RegisterDeviceTextBinding
import de.zalriza.android.smarthome.deviceregistration.fragments.BaseRetryFragment
import registration.R

/** The step of a model without its own screens, shown while the box pairs it; the base polls. */
class DefaultConnectFragment : BaseRetryFragment<RegisterDeviceTextBinding>() {

    companion object Factory {
        fun newInstance(boxId: Long): DefaultConnectFragment {
            return DefaultConnectFragment().apply { arguments = bundleOf("telbeViaId" to boxId) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().setViewModel(viewModel)
        // With the view lifecycle owner set, LiveData bound in the layout updates while the view
        // exists and stops when it is destroyed.
        getBinding().lifecycleOwner = viewLifecycleOwner
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RegisterDeviceTextBinding {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        return DataBindingUtil.inflate(inflater, R.layout.register_device_registration_running_generic_fragment, container, false)
    }
}
