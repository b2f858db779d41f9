/*
 * Hosts the switch standby configuration screen in a fragment. newInstance stores the sub-device
 * id in the arguments, and onCreateView reads it back and builds a ComposeView that shows the
 * screen inside ComposeContainer. The screen's back action pops the parent fragment manager's back
 * stack.
 */
package de.zalriza.android.smarthome.details.fragments.configuration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import de.zalriza.android.smarthome.details.compose.config.SwitchStandbyConfigurationScreen
import theme.ComposeContainer

class SwitchStandbyConfigurationFragment : ConfigurationFragmentBase() {
    companion object {
        fun newInstance(subDeviceId: String): SwitchStandbyConfigurationFragment {
            return SwitchStandbyConfigurationFragment().apply {
                // The key must match the one read in onCreateView; arguments are kept when the
                // fragment is recreated, unlike constructor parameters.
                arguments = bundleOf("extra_sub_device_id" to subDeviceId)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val context = this.requireContext()
        val composeView = ComposeView(context)

        // requireArguments throws if no bundle was set, and the !! throws if the id is missing, so
        // the fragment must be created through newInstance.
        val subDeviceId = this.requireArguments().getString("extra_sub_device_id")!!

        // Disposes the composition when the fragment view's lifecycle is destroyed, following the
        // fragment view's teardown.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(this.viewLifecycleOwner)
        )
        composeView.setContent {
            SwitchStandbyConfigurationFragmentContent(subDeviceId)
        }
        return composeView
    }

    @Composable
    private fun SwitchStandbyConfigurationFragmentContent(subDeviceId: String) {
        ComposeContainer {
            // Pops the parent manager's back stack, so closing the screen returns to the previous
            // entry rather than finishing the activity.
            val goBack: () -> Unit = {
                this@SwitchStandbyConfigurationFragment
                    .parentFragmentManager
                    .popBackStack()
            }

            SwitchStandbyConfigurationScreen(
                subDeviceId = subDeviceId,
                onNavigateBack = goBack
            )
        }
    }
}
