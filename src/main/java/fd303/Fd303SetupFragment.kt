package fd303

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import app.devicemodel.FD303Model
import app.deviceregistration.databinding.RegisterDeviceStepAltBinding
import de.zalriza.android.smarthome.deviceregistration.fragments.BaseBindingFragment
import registration.R
import troubleshoot.DefaultHintViewModel

/** The FD303 step shown when its registration has to be started again, with a hint. */
class Fd303SetupFragment : BaseBindingFragment<RegisterDeviceStepAltBinding>() {

    companion object Factory {
        fun newInstance(boxId: Long): Fd303SetupFragment {
            return Fd303SetupFragment().apply { arguments = bundleOf("telbeViaId" to boxId) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (viewModel.deviceModel !is FD303Model) {
            throw IllegalStateException(
                if (viewModel.deviceModel == null) "Passed RegisterDeviceModel is null"
                else "Wrong RegisterDeviceModel used: ${viewModel.deviceModel!!::class.java.simpleName}"
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().setViewModel(viewModel)
        getBinding().setStepState(DefaultHintViewModel())
        getBinding().lifecycleOwner = viewLifecycleOwner
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RegisterDeviceStepAltBinding {
        return DataBindingUtil.inflate(inflater, R.layout.register_device_registration_error_dect_303_fragment, container, false)
    }
}
