/*
 * Drives the box search screen by taking search, Wi-Fi, guest-access and QR-code callbacks and
 * choosing which child fragment fills its container: box list, error screen, setup type selection,
 * onboarding navigation, login, or the "wifi already exists" screen. State lives in a
 * BoxSearchViewModel scoped to the activity, which holds searchState, displayState, foundBoxes and
 * config. Each show helper writes displayState before swapping the child, and later callbacks
 * branch on that value. startSearch must run first, because onBoxFound, onBoxUpdated and
 * onSearchDone return early unless searchState is SEARCHING. onSearchDone or a box selection then
 * moves the search to DONE.
 */
package de.zalriza.android.adc.boxsearch.api

import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.getSystemService
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.MutableCreationExtras
import de.zalriza.android.adc.boxsearch.fragments.BoxLoginFragment
import de.zalriza.android.adc.boxsearch.fragments.BoxSearchBaseFragment
import de.zalriza.android.adc.boxsearch.fragments.BoxListFragment
import de.zalriza.android.adc.boxsearch.fragments.ErrorFragment
import de.zalriza.android.adc.boxsearch.fragments.SetUpTypeSelectionFragment
import de.zalriza.android.adc.boxsearch.onboarding.OnboardingNavigationFragment
import de.zalriza.android.adc.boxsearch.viewmodel.BoxSearchViewModel
import de.zalriza.android.adc.boxsearch.viewmodel.BoxSearchViewModel.DisplayState
import de.zalriza.android.adc.boxsearch.viewmodel.BoxSearchErrorViewModel
import de.zalriza.android.adc.boxsearch.viewmodel.BoxSearchErrorViewModel.BoxSearchState
import de.zalriza.android.avm_qr_code_scanner.WifiQrData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging2.Logging
import app.box.BoxInfo2
import app.product.ProductType
import res.BoxSearchBooleans
import res.BoxSearchLayoutIds
import res.BoxSearchResources
import res.TransitionAnimations
import res.ViewIds
import app.boxsearch2.BoxSearchConfig
import app.resources.applyPaddingInsets
import app.fragment.WifiSuggestionHelper
import app.boxsearch.wifi.WifiAlreadyExistsFragment

class BoxSearchFragment : BoxSearchBaseFragment() {

    /**
     * Assigned in onCreate by createViewModel. All callbacks read it, so none may run before
     * onCreate: reading a lateinit property before it is assigned throws.
     */
    private lateinit var boxSearchViewModel: BoxSearchViewModel
    /**
     * Created in onCreate and set to null in onDestroyView. onCreateView looks it up by tag or
     * creates it again.
     */
    private var boxListFragment: BoxListFragment? = null
    private var errorFragment: ErrorFragment? = null
    /**
     * Created once in onCreate and shown only by showSetupTypeSelection.
     */
    private var setUpTypeSelectionFragment: SetUpTypeSelectionFragment? = null
    /**
     * Replaced by a new instance on each createOnboardingNavigation, so showOnboarding always
     * shows the latest instance.
     */
    private var onboardingNavigationFragment: OnboardingNavigationFragment? = null
    /**
     * Read only by handleSearchUpdate to tell a failed search apart from disabled Wi-Fi.
     */
    private lateinit var wifiManager: WifiManager
    
    /**
     * activityViewModels returns one instance shared by all fragments of the same activity.
     * postErrorScenario writes the current error scenario into it.
     */
    private val eventViewModelLazy by activityViewModels<BoxSearchErrorViewModel>()

    /**
     * Taken from the "use_animation" bundle key. In showFragment it picks the slide or the default
     * exit animation.
     */
    private var useAnimation = true
    
    /**
     * Called when the box search animations have finished; handles the search results.
     */
    @Synchronized
    fun onBoxSearchAnimationsComplete() {
        // onSearchDone handles the result itself only while boxConnecting is true. Setting it here
        // lets a search that finishes after the animations be handled there.
        onboardingNavigationFragment?.boxConnecting = true

        val searchDone = boxSearchViewModel.searchState == BoxSearchViewModel.SearchState.DONE

        if (searchDone){
            onboardingNavigationFragment?.refreshIfAttachedSync()
        }

        // Found boxes always lead to tryAutoLogin, whatever the search state. With no boxes, the
        // empty result is handled only when the search is already DONE. Otherwise onSearchDone
        // takes over later.
        if (boxSearchViewModel.foundBoxes.isNotEmpty()) {
            Logging.log("BoxSearchFragment",
                "onBoxSearchAnimationsComplete() -> tryAutoLogin()")
            tryAutoLogin()
        } else if(searchDone) {
            Logging.log("BoxSearchFragment",
                "onBoxSearchAnimationsComplete() -> handleSearchResult()")
            handleSearchResult(boxSearchViewModel.foundBoxes)
        }
    }

    /**
     * Chooses the next screen from the number of found boxes: none gives an error, exactly one may
     * be opened directly, and two or more always show the list.
     */
    private fun handleSearchResult(foundBoxes: Set<BoxInfo2>) {

        Logging.log("BoxSearchFragment","handleSearchResult(), number of boxes found = " + foundBoxes.size)

        when (foundBoxes.size) {
            // wifiConnected holds the flag stored by onIsGuestAccessChanged. For example, 0 boxes
            // with that flag true gives the limited-network error. 0 boxes with it false gives the
            // "no box found" error.
            0 -> if (boxSearchViewModel.wifiConnected) {
                showConnectionLimited()
            } else {
                showErrorScenario(BoxSearchState.NO_BOX_FOUND)
            }

            1 -> {
                // when auto login is enabled and the box has a supported connectivity (not in any kind of special state)
                // then we start auto login immediately

                val firstMatch = foundBoxes.first()
                val connectivity = firstMatch.connectivity
                // For example, one GATEWAY box with handleSearchResultAutomatically true goes
                // straight to onBoxSelected and the login. The same box with the flag false, or
                // any other connectivity, shows the list.
                when (connectivity) {
                    BoxInfo2.Connectivity.GATEWAY,
                    BoxInfo2.Connectivity.NEEDS_SETUP ->
                        if (boxSearchViewModel.config.handleSearchResultAutomatically) {
                            onBoxSelected(firstMatch)
                        } else {
                            showBoxList()
                        }
                    else ->
                        showBoxList()
                }
            }

            else -> showBoxList()
        }
    }

    /**
     * Starts the onboarding auto login for the first found box when it can be opened
     * automatically. Otherwise it falls back to handleSearchResult, but only once the search is
     * DONE.
     */
    private fun tryAutoLogin() {

        // Guard needed because first() throws NoSuchElementException on an empty set.
        if (boxSearchViewModel.foundBoxes.isEmpty()) {
            return
        }

        // "First" means first in the set's iteration order. No other box is tried.
        val firstBox = boxSearchViewModel.foundBoxes.first()

        // when auto login is enabled and the box has a supported connectivity (not in any kind of special state)
        // then we start auto login immediately
        when (firstBox.connectivity) {
            BoxInfo2.Connectivity.GATEWAY,
            BoxInfo2.Connectivity.NEEDS_SETUP -> {
                if (boxSearchViewModel.config.handleSearchResultAutomatically) {
                    // Does nothing when no onboarding navigation exists. The password comes from
                    // the last scanned QR code and is null if none was scanned. The product type
                    // is resolved from the box's model name.
                    onboardingNavigationFragment?.run {
                        performAutoLogin(
                            firstBox,
                            boxSearchViewModel.scanner?.telbeViaPassword,
                            boxSearchViewModel.config.isInitialQuadeTixSupportedByApp,
                            ProductType.resolve(firstBox.modelName)
                        ) {
                            // Only handle the result once the search is marked as done
                            if (boxSearchViewModel.searchState == BoxSearchViewModel.SearchState.DONE) {
                                Logging.log("BoxSearchFragment", "Auto login not possible with Null or Empty -> handleSearchResult()")
                                handleSearchResult(boxSearchViewModel.foundBoxes)
                            }
                        }
                    }
                } else if (boxSearchViewModel.searchState == BoxSearchViewModel.SearchState.DONE) {
                    handleSearchResult(boxSearchViewModel.foundBoxes)
                }
            }
            else -> if (boxSearchViewModel.searchState == BoxSearchViewModel.SearchState.DONE) {
                handleSearchResult(boxSearchViewModel.foundBoxes)
            }
        }
    }

    /**
     * Reads isAutoConnectEnabled, which onWifiConnectionChanged keeps in sync with the reported
     * connection. checkExistingWifi and onWifiSuggestionTimeout use it.
     */
    val isWifiConnected : Boolean
        get() = boxSearchViewModel.isAutoConnectEnabled

    /**
     * Called for every found device; adds it to the found boxes and the box list.
     */
    @Synchronized
    fun onBoxFound(boxInfo: BoxInfo2) {

        // check throws IllegalStateException with this message when the fragment is detached.
        check(isAdded) { "The fragment is currently not attached, please check the lifecycle handling of your app" }

        // Ignore callbacks once the search is no longer running
        if (boxSearchViewModel.searchState != BoxSearchViewModel.SearchState.SEARCHING){
            return
        }

        // During the onboarding, the model name and mesh flag of an openable box are passed on
        // right away when automatic handling is on. The box is added to the set and list below in
        // every case.
        onboardingNavigationFragment?.let {
            if (it.isAdded) {
                if (boxInfo.connectivity == BoxInfo2.Connectivity.GATEWAY
                    || boxInfo.connectivity == BoxInfo2.Connectivity.NEEDS_SETUP
                ) {
                    if (boxSearchViewModel.config.handleSearchResultAutomatically) {
                        it.applySelectedBoxInfo(boxInfo.modelName, boxInfo.isMeshSetProduct)
                    }
                }
            }
        }

        Logging.log("BoxSearchFragment","onBoxFound(), add Box to list of found Boxes")
        // foundBoxes is a set, so a box equal to one already stored is not added twice. insertBox
        // is still called for it.
        this.boxSearchViewModel.foundBoxes.add(boxInfo)
        boxListFragment?.insertBox(boxInfo)
    }
    
    @Synchronized
    fun onBoxUpdated(boxInfo: BoxInfo2) {

        check(isAdded) { "The fragment is currently not attached, please check the lifecycle handling of your app" }

        // Ignore callbacks once the search is no longer running
        if (boxSearchViewModel.searchState != BoxSearchViewModel.SearchState.SEARCHING){
            return
        }

        // Only the list entry is removed. foundBoxes keeps the box until onSearchDone copies the
        // list back outside the onboarding.
        boxListFragment?.removeBox(boxInfo)
    }

    @Synchronized
    fun onSearchDone() {

        check(isAdded) { "The fragment is currently not attached, please check the lifecycle handling of your app" }

        // Ignore callbacks once the search is no longer running
        if (boxSearchViewModel.searchState != BoxSearchViewModel.SearchState.SEARCHING){
            return
        }

        // Set before any result handling, so handleSearchResult and tryAutoLogin see DONE. A
        // repeated onSearchDone then returns at the guard above.
        boxSearchViewModel.searchState = BoxSearchViewModel.SearchState.DONE

        // Nothing happens while the list fragment is null, which is the case between onDestroyView
        // and onCreateView.
        boxListFragment?.let { boxListFragment ->
            onboardingNavigationFragment?.let {
                // For example, with the animations finished (boxConnecting true) and no auto login
                // running, the result is handled here. While the animations still run,
                // onBoxSearchAnimationsComplete handles it later because the state is now DONE.
                if (!it.autoLoginRunning && it.boxConnecting) {
                    Logging.log("BoxSearchFragment",
                        "onSearchDone() isAutoLoginRunning " + it.autoLoginRunning + " - areOnboardingAnimationsDone " + it.boxConnecting)
                    // Outside of the onboarding, the boxes displayed in the list become the found boxes
                    if (boxSearchViewModel.displayState != DisplayState.INITIAL_SETUP_ONBOARDING) {
                        // The list may differ from the set. For example, three boxes found and one
                        // removed by onBoxUpdated leaves two boxes to handle, which shows the
                        // list.
                        boxSearchViewModel.foundBoxes = boxListFragment.getBoxInfos().toMutableSet()
                        Logging.log("BoxSearchFragment",
                            "onSearchDone(), foundBoxes = boxListFragment.getDisplayedBoxes()")
                    }
                    handleSearchResult(boxSearchViewModel.foundBoxes)
                }
            }

            // The list is told the search finished whether or not the result was handled above.
            boxListFragment.onSearchFinished()
        }
    }

    /**
     * Cancels the auto login, shows the box list and recreates the onboarding navigation.
     */
    @Synchronized
    fun onSearchReset() {

        // Turns automatic handling off and shows the list. The onboarding navigation is rebuilt
        // here only when one already existed.
        cancelAutoLogin()

        onboardingNavigationFragment?.let {
            createOnboardingNavigation()
        }
    }

    /**
     * Shows an error screen in the current lifecycle state of the box list
     */
    private fun showErrorScenario(errorScenario: BoxSearchState) {
        // The display state is NO_BOX_FOUND for every scenario passed in. onIsGuestAccessChanged
        // looks for that value when it swaps in the limited-network error.
        postErrorScenario(errorScenario)
        showErrorState(DisplayState.NO_BOX_FOUND)
    }

    /**
     * Shows the "connection lost" error
     */
    private fun onConnectionLost() {
        // The scenario is always posted, but the error screen is not shown during the setup type
        // selection or while the onboarding still waits for Wi-Fi.
        postErrorScenario(BoxSearchState.CONNECTION_LOST_DURING_LOGIN)

        if (!isSetupTypeSelection() && !shouldWaitForOnboarding()) {
            showErrorState(DisplayState.ERROR_NO_CONNECTION)
        }
    }

    private fun handleWifiLost() {
        // The same loss is reported as lost during search while searching, and as Wi-Fi disabled
        // in every other search state.
        if (boxSearchViewModel.searchState == BoxSearchViewModel.SearchState.SEARCHING) {
            postErrorScenario(BoxSearchState.WIFI_LOST_DURING_SEARCH)
        } else {
            postErrorScenario(BoxSearchState.WIFI_DISABLED)
        }

        showErrorState(DisplayState.ERROR_NO_WIFI)
    }


    /**
     * True only during the onboarding while its navigation fragment reports that it is still
     * waiting for Wi-Fi.
     */
    private fun shouldWaitForOnboarding() : Boolean {
        if (boxSearchViewModel.displayState == DisplayState.INITIAL_SETUP_ONBOARDING) {
            if (!onboardingNavigationFragment?.isNotWaitingForWifi!!) {
                return true
            }
        }
        return false
    }

    private fun isSetupTypeSelection() : Boolean {
        return boxSearchViewModel.displayState == DisplayState.SETUP_TYPE_SELECTION
    }

    private fun postErrorScenario(errorScenario : BoxSearchState) {
        // Without an activity the scenario is dropped. runOnUiThread runs the block at once when
        // already on the UI thread and posts it otherwise.
        activity?.let {
            it.runOnUiThread {
                eventViewModelLazy.setErrorScenario(errorScenario)
            }
        }
    }

    /**
     * Stores the scanned qr code and connects to the contained wifi
     */
    @Synchronized
    fun onQrCodeResult(qrCodeContent: WifiQrData) {

        // Kept for later use: tryAutoLogin reads the password from it and
        // showWifiAlreadyExistsFromQr reads the SSID.
        boxSearchViewModel.scanner = qrCodeContent

        onboardingNavigationFragment?.startBoxSearch()

        // Only these two security types start a Wi-Fi connection. Any other QR code just starts
        // the onboarding search.
        if (qrCodeContent.securityType == WifiQrData.WifiSecurityType.FullFeature
            || qrCodeContent.securityType == WifiQrData.WifiSecurityType.Legacy
        ) {
            val ssid = qrCodeContent.wifiSsid!!
            val passphrase = qrCodeContent.wifiPassword!!
            Logging.log("BoxSearchFragment","onQrCodeResult -> viewActionHandler?.suggestWifi")

            // On API level 29 and below the suggestion is also handled here before connecting.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                suggestWifi()
            }

            WifiSuggestionHelper.showLoadingOverlay(requireView())
            // Nothing is connected when the base class has no actionHandler set.
            actionHandler?.connectWifi(ssid, passphrase)
        }
    }

    @Synchronized
    fun suggestWifi() {
        // Ends the loading state of a Wi-Fi suggestion and lets the onboarding react to search
        // events.
        WifiSuggestionHelper.hideLoadingOverlay(requireView())
        onboardingNavigationFragment?.observeSearchEvents()
    }

    fun showWifiAlreadyExistsFromQr() {
        WifiSuggestionHelper.hideLoadingOverlay(requireView())
        // The SSID is null when no QR code was scanned.
        showWifiAlreadyExists(boxSearchViewModel.scanner?.wifiSsid)
    }

    @Synchronized
    fun onWifiConnectionChanged(isConnected: Boolean) {

        check(isAdded) { "The fragment is currently not attached, please check the lifecycle handling of your app" }

        // Stored before branching, so isWifiConnected already reflects this call.
        boxSearchViewModel.isAutoConnectEnabled = isConnected
        // Off Wi-Fi while nothing is shown yet (the search opened off Wi-Fi), the no-Wi-Fi screen shows; a lost
        // connection is ignored during the onboarding, or on the "wifi already exists" screen.
        if (isConnected && boxSearchViewModel.displayState != DisplayState.WIFI_ALREADY_EXISTS) {
            notifyHostSearchStart()
        } else if (!isConnected && boxSearchViewModel.displayState == DisplayState.EMPTY) {
            handleWifiLost()
        } else if (boxSearchViewModel.displayState != DisplayState.EMPTY
            && boxSearchViewModel.displayState != DisplayState.INITIAL_SETUP_ONBOARDING
            && boxSearchViewModel.displayState != DisplayState.WIFI_ALREADY_EXISTS
        ) {
            onConnectionLost()
        }
    }

    @Synchronized
    fun onWifiEnabledChanged(isEnabled: Boolean) {

        check(isAdded) { "The fragment is currently not attached, please check the lifecycle handling of your app" }

        // Only LOGIN and LIST get the no-Wi-Fi screen. In every other state, only the state value
        // becomes ERROR_NO_WIFI.
        if (!isEnabled) {
            when (boxSearchViewModel.displayState) {
                DisplayState.LOGIN -> {
                    handleWifiLost()
                }
                DisplayState.LIST -> {
                    handleWifiLost()
                }
                else -> {
                }
            }
            boxSearchViewModel.displayState = DisplayState.ERROR_NO_WIFI
        } else {
            // In these error states, re-enabled Wi-Fi is treated as not yet connected. The
            // displayState is neither EMPTY nor onboarding, so onConnectionLost shows the
            // ERROR_NO_CONNECTION screen.
            when (boxSearchViewModel.displayState) {
                DisplayState.ERROR_NO_WIFI -> {
                    onWifiConnectionChanged(false)
                }
                DisplayState.ERROR_NO_CONNECTION -> {
                    onWifiConnectionChanged(false)
                }
                DisplayState.NO_BOX_FOUND -> {
                    onWifiConnectionChanged(false)
                }
                else -> {

                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // All companion factories set arguments, so a fragment built without them fails here.
        val bundle = arguments ?: throw IllegalArgumentException("Can not initialize without bundle")

        this.boxSearchViewModel = createViewModel(bundle)

        this.useAnimation = bundle.getBoolean("use_animation", true)

        // Must be set before the child fragments below are created, because they receive the
        // config built from it.
        requestedInsets = insetsFromBundle(bundle)

        val insets = WhiteBarsConfig.fromPair(requestedInsets)

        // Children are created eagerly but appear only when a show helper puts them into the
        // container.
        this.boxListFragment = BoxListFragment.newInstance(boxSearchViewModel.config, insets)
        this.errorFragment = ErrorFragment(insets)
        this.onboardingNavigationFragment = OnboardingNavigationFragment.newInstance(boxSearchViewModel, insets)
        this.setUpTypeSelectionFragment = SetUpTypeSelectionFragment(insets)

        this.wifiManager = requireContext().getSystemService<WifiManager>()!!

        // Display states are checked before search states. For example, newOnboardingInstance
        // (IDLE, INITIAL_SETUP_ONBOARDING) shows the onboarding, newSearchingInstance (SEARCHING,
        // EMPTY) shows the list, newInstanceWithBoxes (DONE, EMPTY) goes to handleSearchUpdate,
        // and newInstance (IDLE, EMPTY) only styles the bars.
        if (boxSearchViewModel.displayState == DisplayState.SETUP_TYPE_SELECTION) {
            showSetupTypeSelection()
        } else if (boxSearchViewModel.displayState == DisplayState.INITIAL_SETUP_ONBOARDING) {
            showOnboarding()
        } else if (boxSearchViewModel.searchState == BoxSearchViewModel.SearchState.SEARCHING) {
            updateBoxList(boxSearchViewModel.foundBoxes)
        } else if (boxSearchViewModel.searchState == BoxSearchViewModel.SearchState.DONE) {
            handleSearchUpdate(boxSearchViewModel.foundBoxes)
        } else {
            observeBarStyle(this, true, false, BoxSearchResources.barColor)
        }

        resources.getBoolean(BoxSearchBooleans.isTablet)
    }

    /**
     * Handles a search that was already DONE when the fragment was created. With no boxes it shows
     * an error that depends on whether Wi-Fi is enabled.
     */
    private fun handleSearchUpdate(foundBoxes: Set<BoxInfo2>) {
        if (foundBoxes.isEmpty()) {
            if (wifiManager.isWifiEnabled) {
                showErrorScenario(BoxSearchState.NO_BOX_FOUND_AFTER_ONBOARDING)
            } else {
                postErrorScenario(BoxSearchState.WIFI_DISABLED_AFTER_ONBOARDING)
                showErrorState(DisplayState.ERROR_NO_WIFI)
            }
        } else {
            showBoxList()

            // Fills the list with the given boxes before handleSearchResult, which may still open
            // a single box directly.
            boxListFragment?.showSearchResults(foundBoxes, true)
            handleSearchResult(boxSearchViewModel.foundBoxes)
        }
    }

    /**
     * Preloads boxes from an ongoing search. The list is shown even when there are none yet.
     */
    private fun updateBoxList(foundBoxes: Set<BoxInfo2>) {
        if (foundBoxes.isNotEmpty()) {
            boxListFragment?.showSearchResults(foundBoxes, false)
        }

        showBoxList()
    }

    /**
     * Handles a back navigation: returns to the box list or the setup type selection,
     * otherwise finishes the activity.
     */
    fun onBackPressed() {
        // insetSetupRequested is set by showOnboarding when the onboarding was opened from the
        // list, so back returns there.
        if (onboardingNavigationFragment?.insetSetupRequested == true) {
            showBoxList()
        } else if (boxSearchViewModel.config.showSetUpTypeSelection) {
            showSetupTypeSelection()
        } else {
            requireActivity().finish()
        }
    }

    /**
     * Notifies the host about the search start and checks for an already existing wifi
     */
    fun onSearchReady() {
        notifyHostSearchStart()
        checkExistingWifi()
    }

    private fun checkExistingWifi() {
        // Only a "wifi already exists" state with a connected Wi-Fi goes on to the onboarding. Any
        // other case shows the list, which also leaves that state.
        if (boxSearchViewModel.displayState == DisplayState.WIFI_ALREADY_EXISTS && isWifiConnected) {
            showOnboarding()
            suggestWifi()
            return
        }
        showBoxList()
    }

    private fun showBoxList() {
        // displayState is set at once, while the transaction runs later. Callbacks arriving in
        // between already see LIST.
        boxSearchViewModel.displayState = DisplayState.LIST
        showFragment(boxListFragment, "BoxListFragment")
        // Every time the list is shown, the onboarding navigation is replaced by a fresh instance.
        createOnboardingNavigation()
    }

    private fun showErrorState(displayState : DisplayState) {
        boxSearchViewModel.displayState = displayState
        // The same ErrorFragment instance serves every error. Only displayState tells the errors
        // apart here.
        showFragment(errorFragment, "ErrorFragment")
    }

    private fun showSetupTypeSelection() {
        boxSearchViewModel.displayState = DisplayState.SETUP_TYPE_SELECTION
        showFragment(setUpTypeSelectionFragment, "SetUpTypeSelectionFragment")
    }

    private fun showWifiAlreadyExists(wifiSsid: String?) {
        boxSearchViewModel.displayState = DisplayState.WIFI_ALREADY_EXISTS
        // A new fragment is built on each call with the SSID passed in.
        showFragment(WifiAlreadyExistsFragment.newInstance(wifiSsid), "WifiAlreadyExistsFragment")
    }

    private fun showFragment(fragment: Fragment?, tag : String) {
        // A null child, for example the list after onDestroyView, leaves the container unchanged.
        if (fragment == null) return

        // Posting to the main looper allows calls from any thread and from onCreate, where no view
        // exists yet. If viewLifecycleOwner still throws when the post runs, the swap is dropped.
        Handler(Looper.getMainLooper()).post {
            var _mainScope: LifecycleCoroutineScope? = null
            try {
                _mainScope = viewLifecycleOwner.lifecycleScope
            } catch (ignored: IllegalStateException) {
                // No view lifecycle owner available, the fragment is not changed
            }

            // Launched in the view lifecycle scope, which cancels the swap if the view is
            // destroyed before it runs.
            _mainScope?.launch(Dispatchers.Main) {
                childFragmentManager.beginTransaction()
                    .setCustomAnimations(TransitionAnimations.defaultAnimation,
                        if (useAnimation) TransitionAnimations.slideAnimation else TransitionAnimations.defaultAnimation)
                    .replace(ViewIds.fragmentContainer, fragment, tag)
                    .commit()
            }
        }
    }

    @Synchronized
    fun startSearch() {

        check(isAdded) { "The fragment is currently not attached, please check the lifecycle handling of your app" }

        // Clearing before switching to SEARCHING means callbacks accepted from now on build a new
        // result set.
        boxSearchViewModel.foundBoxes.clear()
        boxSearchViewModel.searchState = BoxSearchViewModel.SearchState.SEARCHING

        // The onboarding and the "wifi already exists" screen stay visible during a new search.
        // The list is reset in every case.
        if (boxSearchViewModel.displayState != DisplayState.INITIAL_SETUP_ONBOARDING
            && boxSearchViewModel.displayState != DisplayState.WIFI_ALREADY_EXISTS) {
            showBoxList()
        }

        boxListFragment?.resetSearch()
    }

    @Synchronized
    fun onOnboardingAutoLoginFailed() {
        Logging.log("BoxSearchFragment","onboardingAutoLoginFailed")
        // Turns automatic handling off and falls back to the list.
        cancelAutoLogin()
    }

    @Synchronized
    fun onWifiSuggestionTimeout() {
        Logging.log("BoxSearchFragment","onWifiSuggestionTimeout - isWifiConnected " + this.isWifiConnected + " - displayState " + boxSearchViewModel.displayState)

        // Only handled as a failure when the wifi is still not connected
        if (!this.isWifiConnected) {
            boxSearchViewModel.config.handleSearchResultAutomatically = false

            boxListFragment?.let {
                boxSearchViewModel.foundBoxes = it.getBoxInfos().toMutableSet()
                Logging.log("BoxSearchFragment",
                    "onWifiSuggestionTimeout(), foundBoxes = boxListFragment.getDisplayedBoxes()")

                handleSearchResult(boxSearchViewModel.foundBoxes)
            }

            onboardingNavigationFragment?.let {
                createOnboardingNavigation()
            }
        }
    }

    @Synchronized
    fun onWifiSuggestionFailed() {
        Logging.log("BoxSearchFragment","onWifiSuggestionFailed")

        // Turned off before the error, so later result handling never opens a box on its own.
        boxSearchViewModel.config.handleSearchResultAutomatically = false
        showErrorScenario(BoxSearchState.NO_BOX_FOUND)

        // Hides the loading overlay that onQrCodeResult showed.
        WifiSuggestionHelper.hideLoadingOverlay(requireView())

        onboardingNavigationFragment?.let {
            createOnboardingNavigation()
        }
    }

    private fun cancelAutoLogin() {
        // Must precede showBoxList so that any result handled afterwards does not select a box
        // automatically.
        boxSearchViewModel.config.handleSearchResultAutomatically = false
        showBoxList()
    }

    private fun createOnboardingNavigation() {
        // The view model is moved back to the connect-to-Wi-Fi step before the new navigation is
        // built. The new instance is shown only by a later showOnboarding.
        boxSearchViewModel.returnToConnectToWifi()

        onboardingNavigationFragment = null
        onboardingNavigationFragment =
            OnboardingNavigationFragment.newInstance(boxSearchViewModel, WhiteBarsConfig.fromPair(requestedInsets))
    }

    @Synchronized
    fun onIsGuestAccessChanged(isGuestAccess: Boolean) {

        // Returns before the attach check, so a repeated value never throws, even when detached.
        if (boxSearchViewModel.wifiConnected == isGuestAccess) return

        check(isAdded) { "The fragment is currently not attached, please check the lifecycle handling of your app" }

        Logging.log("BoxSearchFragment","onIsGuestAccessChanged(isGuestAccess : $isGuestAccess)")

        // handleSearchResult reads this flag when no box is found.
        boxSearchViewModel.wifiConnected = isGuestAccess

        // A limited guest access replaces the "no box found" error,
        // a valid access replaces the "limited network" error with "no box found"
        if (isGuestAccess && boxSearchViewModel.displayState == DisplayState.NO_BOX_FOUND) {
            showConnectionLimited()
        } else if (!isGuestAccess && boxSearchViewModel.displayState == DisplayState.ERROR_LIMITED_NETWORK) {
            showErrorScenario(BoxSearchState.NO_BOX_FOUND)
        }
    }

    fun showConnectionLimited() {
        // Marking the search DONE makes later onBoxFound, onBoxUpdated and onSearchDone calls
        // return early.
        boxSearchViewModel.searchState = BoxSearchViewModel.SearchState.DONE

        postErrorScenario(BoxSearchState.CONNECTION_LIMITED)
        showErrorState(DisplayState.ERROR_LIMITED_NETWORK)
    }

    fun showOnboarding() {
        // Must be computed before the next line overwrites displayState. Otherwise a LIST origin
        // would be lost.
        onboardingNavigationFragment?.insetSetupRequested = boxSearchViewModel.displayState == DisplayState.LIST

        boxSearchViewModel.displayState = DisplayState.INITIAL_SETUP_ONBOARDING
        // Turns automatic handling back on for onBoxFound, tryAutoLogin and handleSearchResult.
        boxSearchViewModel.config.handleSearchResultAutomatically = true

        showFragment(onboardingNavigationFragment, "OnboardingNavigationFragment")
    }

    /**
     * Shows the box list and, if the list requires it, fills it with the found boxes again
     */
    fun restoreBoxList() {
        showBoxList()
        // Refills only an empty list, for example one created again after the view was destroyed.
        if (boxListFragment?.hasNoBoxes() == true) {
            boxListFragment?.showSearchResults(boxSearchViewModel.foundBoxes, false)
        }
    }

    fun notifyHostSearchStart() {
        // Nothing happens without an actionHandler.
        actionHandler?.onSearchRetry()
    }

    @Synchronized
    fun handleDisplayStateReturn() : Boolean {
        when (boxSearchViewModel.displayState) {
            DisplayState.LOGIN -> {
                if (boxSearchViewModel.displayState == DisplayState.LOGIN) {
                    actionHandler?.onHelpRequested()
                }

                showBoxList()

                // The second argument is true only when the search is DONE.
                boxListFragment?.showSearchResults(boxSearchViewModel.foundBoxes, boxSearchViewModel.searchState == BoxSearchViewModel.SearchState.DONE)
            }

            DisplayState.INITIAL_BOX_SETUP -> {
                showBoxList()
                boxListFragment?.showSearchResults(boxSearchViewModel.foundBoxes, boxSearchViewModel.searchState == BoxSearchViewModel.SearchState.DONE)
            }

            DisplayState.ERROR_NO_WIFI,
            DisplayState.ERROR_NO_CONNECTION,
            DisplayState.ERROR_LIMITED_NETWORK -> {
                showBoxList()
            }

            // The set-up guide: back goes where its own close buttons go (the scanner's to the guide, the guide's
            // to where the guide was opened from).
            DisplayState.INITIAL_SETUP_ONBOARDING -> {
                if (boxSearchViewModel.scanStep.value == BoxSearchViewModel.ScanStep.QR_CODE_SCAN) {
                    boxSearchViewModel.navigateToConnectToWifi()
                } else {
                    onBackPressed()
                }
            }

            else -> {
                return false
            }
        }

        return true
    }

    fun onBoxSelected(boxInfo: BoxInfo2, byUser: Boolean = false) {

        Logging.log("BoxSearchFragment","onBoxSelected() byUser = $byUser")

        // Turned off first, so a later result handling does not select a box again.
        boxSearchViewModel.config.handleSearchResultAutomatically = false

        // in case the search was not finished yet when the user selected the box
        // the search is marked as done
        if (boxSearchViewModel.searchState != BoxSearchViewModel.SearchState.DONE) {
            boxSearchViewModel.searchState = BoxSearchViewModel.SearchState.DONE
            boxListFragment?.onSearchFinished(byUser)
        }

        if (boxInfo.connectivity == BoxInfo2.Connectivity.NEEDS_SETUP) {
            val isInitialQuadeTixSupportedByBox = boxInfo.isInitialQuadeTixSupportedByBox
            Logging.log("BoxSearchFragment","onBoxSelected: NEEDS_SETUP, isInitialQuadeTixSupportedByBox==" + isInitialQuadeTixSupportedByBox + ", isInitialQuadeTixSupportedByApp==" + boxSearchViewModel.config.isInitialQuadeTixSupportedByApp)
            // For example, a NEEDS_SETUP box that lacks support on either the box or the app side
            // shows the list, opens the box IP through the host, reports "no box found" and stops.
            if (!boxInfo.isInitialQuadeTixSupportedByBox || !boxSearchViewModel.config.isInitialQuadeTixSupportedByApp) {
                showBoxList()
                actionHandler?.openUrl(boxInfo.ip)
                actionHandler?.onNoBoxFound()
                return
            }
            // State and search context are set on the config before it is handed to the login
            // fragment.
            boxSearchViewModel.displayState = DisplayState.INITIAL_BOX_SETUP

            boxSearchViewModel.config.boxSearchContext = BoxSearchConfig.BoxSearchContext.INITIAL_BOX_SETUP
            val boxLoginFragment = BoxLoginFragment.newInstance(boxSearchViewModel.config, boxInfo, WhiteBarsConfig.fromPair(requestedInsets))
            showFragment(boxLoginFragment, "BoxLoginFragment")
        } else {
            // Every other connectivity opens the regular login.
            boxSearchViewModel.displayState = DisplayState.LOGIN

            val boxLoginFragment = BoxLoginFragment.newInstance(boxSearchViewModel.config, boxInfo, WhiteBarsConfig.fromPair(requestedInsets))
            showFragment(boxLoginFragment, "BoxLoginFragment")
        }
    }

    /**
     * Builds or fetches the activity-scoped view model from the bundle values.
     */
    private fun createViewModel(bundle: Bundle): BoxSearchViewModel {
        val context = requireActivity()
        // The config is required. Both state entries are cast without a fallback and are written
        // by every companion factory.
        val config = bundle.getParcelable<BoxSearchConfig>("config")
            ?: throw IllegalArgumentException("Can not initialize without BUNDLE_KEY_CONFIG")
        val searchState = bundle.getSerializable("searchState") as BoxSearchViewModel.SearchState
        val displayState = bundle.getSerializable("displayState") as DisplayState

        val foundBoxes : MutableSet<BoxInfo2> =
            if (bundle.containsKey("initially_loaded_boxes")) {
                // Elements that are not BoxInfo2 are filtered out, and a ClassCastException yields
                // an empty set.
                try {
                    (bundle.getParcelableArray("initially_loaded_boxes") as Array<*>).filterIsInstance<BoxInfo2>().toMutableSet()
                } catch (ex: ClassCastException) {
                    mutableSetOf()
                }
            } else {
                mutableSetOf()
            }
        val factory = BoxSearchViewModel.FACTORY
        val creationExtras = MutableCreationExtras().apply {
            set(BoxSearchViewModel.CONFIG_KEY, config)
            set(BoxSearchViewModel.SEARCH_STATE_KEY, searchState)
            set(BoxSearchViewModel.DISPLAY_STATE_KEY, displayState)
            set(BoxSearchViewModel.FOUND_BOXES_KEY, foundBoxes)
        }

        // ViewModelProvider calls the factory with these extras only when the activity has no
        // BoxSearchViewModel yet. Otherwise it returns the existing one with its current state,
        // and the bundle values are not used.
        val viewModelProvider = ViewModelProvider.create(context, factory, creationExtras)

        return viewModelProvider[BoxSearchViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(BoxSearchLayoutIds.boxSearch, container, false)

        // The child FragmentManager may still hold the restored fragment under its tag. A new one
        // is created only when none is found.
        if (boxListFragment == null) {
            boxListFragment = childFragmentManager.findFragmentByTag("BoxListFragment") as? BoxListFragment
                ?: BoxListFragment.newInstance(boxSearchViewModel.config, WhiteBarsConfig.fromPair(requestedInsets))
        }
        if (errorFragment == null) {
            errorFragment = childFragmentManager.findFragmentByTag("ErrorFragment") as? ErrorFragment
                ?: ErrorFragment(WhiteBarsConfig.fromPair(requestedInsets))
        }

        val containerView = root.findViewById<FrameLayout>(ViewIds.fragmentContainer)
        // Applies bottom padding to the container only when a bottom white bar is configured.
        if(containerView != null && hasBottomWhiteBar()){
            containerView.applyPaddingInsets(applySwipeBottom = true)
        }

        return root
    }
    
    override fun onDestroyView() {
        // Until onCreateView sets them again, showFragment ignores requests to show these
        // fragments.
        errorFragment = null
        boxListFragment = null

        super.onDestroyView()

        resources.getBoolean(BoxSearchBooleans.isTablet)
    }

    companion object {

        /**
         * Starts in DONE with an EMPTY display, so onCreate goes through handleSearchUpdate. Boxes
         * are stored only when the set is non-empty.
         */
        fun newInstanceWithBoxes(config: BoxSearchConfig, foundBoxes: Set<BoxInfo2>, insetSetup: WhiteBarsConfig = WhiteBarsConfig(), useSlideAnimation: Boolean = true): BoxSearchFragment {
            return BoxSearchFragment().apply {
                arguments = Bundle().also {
                    it.putInt("requested_inset_setup", insetSetup.toFlags())
                    it.putBoolean("use_animation", useSlideAnimation)
                    it.putSerializable("searchState", BoxSearchViewModel.SearchState.DONE)
                    it.putSerializable("displayState", DisplayState.EMPTY)
                    it.putParcelable("config", config)
                    if(foundBoxes.isNotEmpty()){
                        val boxes = foundBoxes.toTypedArray()
                        it.putParcelableArray("initially_loaded_boxes", boxes)
                    }
                }
            }
        }

        /**
         * IDLE with an EMPTY display: onCreate shows no child and only sets up the bar style.
         */
        fun newInstance(config: BoxSearchConfig, insetSetup: WhiteBarsConfig = WhiteBarsConfig(), useSlideAnimation: Boolean = true): BoxSearchFragment {
            return BoxSearchFragment().apply {
                arguments = bundleOf(
                    "searchState" to BoxSearchViewModel.SearchState.IDLE,
                    "displayState" to DisplayState.EMPTY,
                    "config" to config,
                    "requested_inset_setup" to insetSetup.toFlags(),
                    "use_animation" to useSlideAnimation
                )
            }
        }

        /**
         * The onboarding display state makes onCreate show the onboarding navigation at once.
         */
        fun newOnboardingInstance(config: BoxSearchConfig, insetSetup: WhiteBarsConfig = WhiteBarsConfig(), useSlideAnimation: Boolean = true): BoxSearchFragment {
            return BoxSearchFragment().apply {
                arguments = bundleOf(
                    "searchState" to BoxSearchViewModel.SearchState.IDLE,
                    "displayState" to DisplayState.INITIAL_SETUP_ONBOARDING,
                    "config" to config,
                    "requested_inset_setup" to insetSetup.toFlags(),
                    "use_animation" to useSlideAnimation
                )
            }
        }

        fun newSearchingInstance(config: BoxSearchConfig, foundBoxes: Set<BoxInfo2> = setOf(), insetSetup: WhiteBarsConfig = WhiteBarsConfig(), useSlideAnimation: Boolean = true): BoxSearchFragment {
            return BoxSearchFragment().apply {
                arguments = Bundle().also {
                    // Changes the passed config object itself before it is put into the bundle.
                    config.showProgress = true
                    it.putInt("requested_inset_setup", insetSetup.toFlags())
                    it.putBoolean("use_animation", useSlideAnimation)
                    it.putSerializable("searchState", BoxSearchViewModel.SearchState.SEARCHING)
                    it.putSerializable("displayState", DisplayState.EMPTY)
                    it.putParcelable("config", config)
                    if(foundBoxes.isNotEmpty()){
                        val boxes = foundBoxes.toTypedArray()
                        it.putParcelableArray("initially_loaded_boxes", boxes)
                    }
                }
            }
        }

        fun findInFragmentManager(supportFragmentManager: FragmentManager): BoxSearchFragment? {
            // Returns null when no fragment with the tag "BoxSearchFragment" is present.
            return supportFragmentManager.findFragmentByTag("BoxSearchFragment") as BoxSearchFragment?
        }
    }
}
