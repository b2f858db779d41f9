package fd303

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import app.devicemodel.FD303Model
import app.deviceregistration.databinding.ComposeStepBinding
import de.zalriza.android.smarthome.deviceregistration.fragments.BaseRetryFragment
import registration.R
import troubleshoot.DefaultTroubleshootViewModel

/** The FD303 step shown while the box pairs it; the base polls the registration state. */
class Fd303ConnectFragment : BaseRetryFragment<ComposeStepBinding>() {

    companion object Factory {
        fun newInstance(boxId: Long): Fd303ConnectFragment {
            return Fd303ConnectFragment().apply { arguments = bundleOf("telbeViaId" to boxId) }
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
        getBinding().setViewModel(DefaultTroubleshootViewModel())
        getBinding().lifecycleOwner = viewLifecycleOwner
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ComposeStepBinding {
        return DataBindingUtil.inflate(inflater, R.layout.register_device_registration_running_dect_303_fragment, container, false)
    }
}
