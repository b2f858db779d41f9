/*
 * Hosts the weekly timer navigation graph in a fragment. The sub-device id goes into the arguments
 * bundle in newInstance and is read back in onCreateView. It is then passed, with the hosting
 * activity's window size class, to TimerNavHost inside the theme container.
 */
package de.zalriza.android.smarthome.details.fragments.configuration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.core.os.bundleOf
import unnamed.TimerNavHost
import theme.ComposeContainer

class TimerWeeklyFragment : ConfigurationFragmentBase() {
    companion object {
        /**
         * The !! is needed because simpleName is nullable for anonymous classes; for this named
         * class it returns the class name.
         */
        val TAG: String = TimerWeeklyFragment::class.simpleName!!

        fun newInstance(subDeviceId: String) =
            TimerWeeklyFragment().apply {
                arguments = bundleOf("extra_sub_device_id" to subDeviceId)
            }
    }

    /**
     * The opt-in is required because calculateWindowSizeClass is marked as an experimental
     * Material 3 API.
     */
    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext())
        val addressableSubDeviceIdentifier =
            requireArguments().getString("extra_sub_device_id")!!

        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
        view.setContent {
            ComposeContainer {
                // The size class is computed inside composition, so the navigation host gets a
                // fresh value when the activity's window size changes.
                TimerNavHost(
                    addressableSubDeviceIdentifier,
                    calculateWindowSizeClass(requireActivity())
                )
            }
        }

        return view
    }
}
