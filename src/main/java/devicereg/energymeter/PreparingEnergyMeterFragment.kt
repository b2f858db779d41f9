/*
 * Shows the preparation step as Compose content instead of an inflated layout. newInstance stores
 * the box id under "telbeViaId". The screen's done callback is sent on to the inherited viewModel.
 */
package devicereg.energymeter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import app.ui2.ViewModelFragment
import theme.ComposeContainer

/**
 * A fragment that shows the preparation steps before registering an energy meter.
 */
class PreparingEnergyMeterFragment : ViewModelFragment() {

    companion object {
        fun newInstance(boxId: Long): PreparingEnergyMeterFragment {
            return PreparingEnergyMeterFragment().apply {
                arguments = bundleOf("telbeViaId" to boxId)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The returned ComposeView is the whole view hierarchy of this step, so there is no
        // binding to set up in onViewCreated.
        return ComposeView(requireContext()).apply {
            setContent {
                ComposeContainer {
                    PreparingEnergyMeterScreen {
                        // Each tap of the done button calls onPreparingFinished; this fragment
                        // does no navigation of its own.
                        viewModel.onPreparingFinished()
                    }
                }
            }
        }
    }
}
