/*
 * Shows the FD500 setup step by binding a StatusBannerViewModel to an item-content layout.
 * onCreate insists that the registration view model carries an FD500Model and creates the step
 * model, then onViewCreated binds only that step model, not the registration view model.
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
import app.deviceregistration.databinding.ItemContentBinding
import app.ui2.LayoutIds
import de.zalriza.android.smarthome.deviceregistration.fragments.BaseRetryFragment
import viewmodel.StatusBannerViewModel

class Fd500SetupFragment : BaseRetryFragment<ItemContentBinding>() {

    companion object {

        /**
         * The box id travels in the arguments bundle under the "telbeViaId" key, so it survives
         * fragment recreation.
         */
        fun newInstance(boxId: Long): Fd500SetupFragment {
            return Fd500SetupFragment().apply {
                arguments = bundleOf("telbeViaId" to boxId)
            }
        }
    }

    private lateinit var fd500ViewModel: StatusBannerViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing or different device model throws an IllegalStateException, and the message
        // tells a null model apart from a wrong class by its simple name.
        when {
            // Scoped to this fragment through ViewModelProvider(this), so the same instance comes
            // back after a configuration change.
            viewModel.deviceModel is FD500Model -> fd500ViewModel = ViewModelProvider(this).get(StatusBannerViewModel::class.java)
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

        // Reads the lateinit field assigned in onCreate, which must have run first.
        getBinding().setItemViewModel(fd500ViewModel)
        getBinding().lifecycleOwner = viewLifecycleOwner
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ItemContentBinding {
        // attachToRoot is false, so the returned view is not yet added to container.
        return DataBindingUtil.inflate(inflater, LayoutIds.ITEM_CONTENT, container, false)
    }
}
