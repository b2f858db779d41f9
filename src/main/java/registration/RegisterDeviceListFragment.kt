/*
 * Shows the footer page for the selected thermostat model. createBinding supplies the layout to
 * the base class, and onCreate maps the inherited viewModel's device model to a page view model
 * scoped to this fragment. onViewCreated binds that page with the view lifecycle.
 */
package registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.deviceregistration.databinding.RegisterFooterBinding
import app.devicemodel.FD301Model
import app.devicemodel.FD302Model
import app.ui2.LayoutIds
import app.wizard2.AlternativePage
import app.wizard2.ConnectedPage
import app.wizard2.StatefulPageBase
import de.zalriza.android.smarthome.deviceregistration.fragments.BaseRetryFragment

/**
 * [Fragment] that shows the page of the selected thermostat model.
 */
class RegisterDeviceListFragment : BaseRetryFragment<RegisterFooterBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RegisterFooterBinding {
        // Inflates without attaching; the container only supplies layout parameters.
        return DataBindingUtil.inflate<RegisterFooterBinding>(inflater, LayoutIds.REGISTER_FOOTER, container, false)
    }

    private lateinit var thermostatViewModel: StatefulPageBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FD302Model gets AlternativePage and FD301Model gets ConnectedPage; any other or null
        // model aborts with an exception naming the class when there is one.
        thermostatViewModel = when (viewModel.deviceModel) {
            is FD302Model -> ViewModelProvider(this)[AlternativePage::class.java]
            is FD301Model -> ViewModelProvider(this)[ConnectedPage::class.java]
            else -> {
                throw IllegalStateException(
                    if (viewModel.deviceModel != null) "Wrong RegisterDeviceModel used: ${viewModel.deviceModel!!::class.java.simpleName}"
                    else "Passed RegisterDeviceModel is null"
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBinding().apply {
            this.setViewModel(thermostatViewModel)
            // The view lifecycle owner lets bound data follow the view rather than the fragment.
            this.setLifecycleOwner(viewLifecycleOwner)
        }
    }

    companion object {
        private const val ARG_FRITZ_BOX_ID = "telbeViaId"

        /**
         * Stores the box id in the arguments under ARG_FRITZ_BOX_ID.
         */
        fun newInstance(boxId: Long) =
            RegisterDeviceListFragment().apply {
                arguments = bundleOf(
                    ARG_FRITZ_BOX_ID to boxId
                )
            }
    }
}
