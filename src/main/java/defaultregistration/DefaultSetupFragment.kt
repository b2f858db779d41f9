/*
 * A BaseBindingFragment step: newInstance stores the box id under "telbeViaId", createBinding
 * inflates the generic registration-error layout, and onViewCreated binds the inherited view model
 * to it.
 */
package defaultregistration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import app.deviceregistration.databinding.RegisterDeviceRegistrationErrorGenericFragmentBinding
import de.zalriza.android.smarthome.deviceregistration.fragments.BaseBindingFragment
import registration.R

/** The step of a model without its own screens, shown when its registration has to be started again. */
class DefaultSetupFragment : BaseBindingFragment<RegisterDeviceRegistrationErrorGenericFragmentBinding>() {

    companion object Factory {
        fun newInstance(boxId: Long): DefaultSetupFragment {
            return DefaultSetupFragment().apply { arguments = bundleOf("telbeViaId" to boxId) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().setViewModel(viewModel)
        // Using the view's lifecycle rather than the fragment's makes bound LiveData stop when the
        // view is destroyed, even if the fragment remains.
        getBinding().lifecycleOwner = viewLifecycleOwner
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RegisterDeviceRegistrationErrorGenericFragmentBinding {
        // Not attached here; the fragment manager places the returned root in container.
        return DataBindingUtil.inflate(inflater, R.layout.register_device_registration_error_generic_fragment, container, false)
    }
}
