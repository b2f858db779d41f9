/*
 * Base fragment that, when created, fetches the activity-scoped RegisterDeviceViewModel for its
 * box id and calls checkRegistrationStatePeriodically again on each retry result.
 */
package app.ui2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import de.zalriza.android.smarthome.deviceregistration.viewmodels.DeviceRegistrationViewModelFactory
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider

/**
 * Fragments extending this must be given a Long "telbeViaId" argument and share one view model per
 * activity.
 */
abstract class ViewModelFragment : Fragment() {

    protected lateinit var viewModel: RegisterDeviceViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments the !! throws; a Bundle that lacks the key gives 0 from getLong.
        val telbeViaId = arguments?.getLong("telbeViaId")!!

        val owner = requireActivity()
        val factory = DeviceRegistrationViewModelFactory(
            telbeViaId,
            RepositoryProvider
        )
        // Because the model is scoped to the activity, only the first fragment's factory builds
        // it; later fragments reuse that model, whatever telbeViaId they pass.
        viewModel = ViewModelProvider(owner, factory).get(RegisterDeviceViewModel::class.java)

        setFragmentResultListener("key_connection_error_result_retry") { requestKey, result ->
            viewModel.checkRegistrationStatePeriodically()
        }
    }

}
