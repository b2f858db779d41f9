/*
 * Shows a Compose screen saying the Wi-Fi network already exists, with a button that opens the
 * system Wi-Fi panel. When the panel returns, or cannot be opened, the parent BoxSearchFragment is
 * told to continue the search. The SSID comes from the arguments that newInstance sets and is read
 * in onCreate.
 */
package app.boxsearch.wifi

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.logging2.Logging
import de.zalriza.android.adc.boxsearch.api.BoxSearchFragment

internal class WifiAlreadyExistsFragment : Fragment() {

    private var wifiSsid: String? = null
    private lateinit var startWifiSettingsForResult: ActivityResultLauncher<Intent>

    /**
     * The launcher is registered here because result launchers must be registered before the
     * fragment starts. Its callback ignores the result, so closing the panel in any way moves the
     * search on.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        startWifiSettingsForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                notifyParentWifiSettingsClosed()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments are a hard error. newInstance always sets them, though the SSID inside
        // may be null.
        val bundle = arguments
            ?: throw IllegalArgumentException("Can not initialize without bundle")
        wifiSsid = bundle.getString("wifi_ssid")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                showWifiAlreadyExistsScreen(wifiSsid) {
                    try {
                        // If no activity handles the panel action, the catch below still notifies
                        // the parent, so the flow does not stall on this screen.
                        startWifiSettingsForResult.launch(Intent("android.settings.panel.action.WIFI"))
                    } catch (exception: ActivityNotFoundException) {
                        Logging.debug("WifiAlreadyExistsFragment", "failed to launch wifi settings", exception)
                        notifyParentWifiSettingsClosed()
                    }
                }
            }
        }
    }

    /**
     * The SSID is also written to the saved state under the same key used in the arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("wifi_ssid", wifiSsid)
        super.onSaveInstanceState(outState)
    }

    // Hands control back to the parent box search, if there is one.
    private fun notifyParentWifiSettingsClosed() {
        (parentFragment as? BoxSearchFragment)?.onSearchReady()
    }

    internal companion object {
        fun newInstance(wifiSsid: String?): WifiAlreadyExistsFragment =
            WifiAlreadyExistsFragment().apply {
                // A null SSID is stored as a null value, and getString in onCreate reads it back
                // as null.
                arguments = bundleOf("wifi_ssid" to wifiSsid)
            }
    }
}
