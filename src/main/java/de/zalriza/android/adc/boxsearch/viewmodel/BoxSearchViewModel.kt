/*
 * Holds the box-search screen's state: the config, search state, display state and set of found
 * boxes are passed in at creation, and a scan step is exposed as a read-only StateFlow. The
 * navigate methods just overwrite the current step, so the code itself allows steps in any order.
 * FACTORY builds the view model from four CreationExtras entries, so whoever requests it must
 * supply all four keys.
 */
package de.zalriza.android.adc.boxsearch.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import app.boxsearch2.BoxSearchConfig
import app.box.BoxInfo2
import de.zalriza.android.avm_qr_code_scanner.WifiQrData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class BoxSearchViewModel(
    val config: BoxSearchConfig,
    var searchState: SearchState,
    var displayState: DisplayState,
    var foundBoxes: MutableSet<BoxInfo2>,
) : ViewModel() {
    /**
     * Read from config once, when the view model is built; later changes to the config do not
     * update it.
     */
    var isAutoConnectEnabled = config.isConnectedToWifi


    var wifiConnected: Boolean = false


    var scanner: WifiQrData? = null


    enum class ScanStep {
        CONNECT_TO_WIFI,
        QR_CODE_SCAN,
        PROCESS_QR_CODE_DATA,
    }

    /**
     * Starts at CONNECT_TO_WIFI; as a StateFlow it emits nothing when a step is set to the value
     * it already holds.
     */
    private val _scanStep = MutableStateFlow(ScanStep.CONNECT_TO_WIFI)
    val scanStep: StateFlow<ScanStep> = _scanStep.asStateFlow()

    fun navigateToConnectToWifi() {
        _scanStep.value = ScanStep.CONNECT_TO_WIFI
    }

    fun navigateToProcessQrCodeData() {
        _scanStep.value = ScanStep.PROCESS_QR_CODE_DATA
    }

    fun navigateToQrCodeScan() {
        _scanStep.value = ScanStep.QR_CODE_SCAN
    }

    /**
     * Same effect as navigateToConnectToWifi.
     */
    fun returnToConnectToWifi() {
        _scanStep.value = ScanStep.CONNECT_TO_WIFI

    }

    enum class DisplayState {
        EMPTY,
        SETUP_TYPE_SELECTION,
        INITIAL_SETUP_ONBOARDING,
        WIFI_ALREADY_EXISTS,

        LIST,

        ERROR_NO_WIFI,
        ERROR_NO_CONNECTION,
        NO_BOX_FOUND,

        LOGIN,

        INITIAL_BOX_SETUP,

        ERROR_LIMITED_NETWORK,
    }


    enum class SearchState {
        IDLE,
        DONE,
        SEARCHING,
    }

    companion object {
        val CONFIG_KEY = object : CreationExtras.Key<BoxSearchConfig> {}
        val SEARCH_STATE_KEY = object : CreationExtras.Key<SearchState> {}
        val DISPLAY_STATE_KEY = object : CreationExtras.Key<DisplayState> {}
        val FOUND_BOXES_KEY = object : CreationExtras.Key<MutableSet<BoxInfo2>> {}

        /**
         * Each entry is read with this[key] and cast to a non-null type, so a missing key makes
         * creation fail with an exception instead of passing null on.
         */
        val FACTORY = InitializerViewModelFactoryBuilder().apply {
            addInitializer(BoxSearchViewModel::class) {
                BoxSearchViewModel(
                    this[CONFIG_KEY] as BoxSearchConfig,
                    this[SEARCH_STATE_KEY] as SearchState,
                    this[DISPLAY_STATE_KEY] as DisplayState,
                    this[FOUND_BOXES_KEY] as MutableSet<BoxInfo2>
                )
            }
        }.build()
    }


}
