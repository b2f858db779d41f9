/*
 * Hosts the box search screen and the first setup of a found box. The shared FritzService finder
 * reports boxes to BoxFinderListener, which caches them by host in the process-wide foundBoxes map
 * and forwards them to a BoxSearchFragment, while network state changes switch the fragment
 * between its Wi-Fi states. A login runs on an IO coroutine scope: loginCoroutine looks the box up
 * in the cache, calls setupBox, then registers the box through a LiveData chain
 * (BoxStoredObserver, then RefreshBoxObserver) before navigating home. SSL failures go through
 * handleLoginFailure, which may retry the login or report an SslError. The temporary-trust flag
 * and the process id are kept in the saved state so onCreate can recognise a recreation in a new
 * process.
 */
package de.zalriza.android.smarthome.setup

import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Process
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.analytics3.ErrorReporter
import app.automation.TelbeVia2
import app.box.BoxInfo2
import app.box.CertificateError
import app.box.CertificateFingerprint
import app.box.UserData
import app.boxaccount.BoxAccountFactory
import app.boxaccount.ErrorMapper
import app.boxaccount.LoginTypeMapper
import app.login.LoginMethod
import app.login.LoginState
import app.product.ProductType
import analytics.AnalyticsTracker
import app.smarthome3.CertificateHandler
import app.smarthome3.ChangeKind
import app.ui.BaseActivity
import app.ui.fromDto
import quadetix.QuadeTixClient
import quadetix.LoginErrorMapper
import quadetix.LoginErrorMapper.LoginError
import app.boxsearch2.BoxSearchConfig
import de.zalriza.android.adc.boxsearch.api.BoxSearchFragment
import de.zalriza.android.adc.boxsearch.api.BoxSearchViewActionHandler
import de.zalriza.android.adc.boxsearch.api.WhiteBarsConfig
import de.zalriza.android.boxconnectionstate.connectivitystate.NetworkChangeObservable
import de.zalriza.android.boxconnectionstate.connectivitystate.ConnectivityType
import de.zalriza.android.boxconnectionstate.connectivitystate.NetworkChangeObserver
import de.zalriza.android.boxconnectionstate.connectivitystate.NetworkState
import logging.LoggerFacade
import de.zalriza.android.fundamentals.utils.IpUtils
import de.zalriza.android.fundamentals.utils.WifiSuggestion
import de.zalriza.android.fundamentals.utils.WifiSuggestion.WifiSaveResult
import de.zalriza.android.smarthome.cloudmessages.CloudMessagingWorker
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.android.smarthome.repository.remote.ResourceState
import de.zalriza.android.smarthome.utils.NavigatorProvider
import de.zalriza.efa.api.exceptions.SslCertificateException
import de.zalriza.efa.api.models.finder.BoxInfo
import de.zalriza.efa.api.models.finder.UpnpDevice
import discovery.DeviceChange.ChangeType
import errors.findCause
import boxsearch.TelbeViaSearch
import fritz.client.DefaultUpnpDeviceListener
import fritz.client.FritzClient
import fritz.client.FritzService
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuadeTixActivity : BaseActivity(), BoxSearchViewActionHandler {
  private lateinit var searchGuiConfig: BoxSearchConfig
  private lateinit var boxSearchFragment: BoxSearchFragment
  private lateinit var boxFinder: FritzService

  /**
   * Each job is kept so that a new request cancels the previous one of the same kind, and
   * finishSearch and onDestroy cancel both.
   */
  private var loginParamsJob: Job? = null
  private var loginJob: Job? = null

  /**
   * Holds WIFI or null: updateConnectivityType compares against it so enableWifiSearch runs only
   * on a change into Wi-Fi, and every non-Wi-Fi state resets it to null.
   */
  private var connectivityType: ConnectivityType? = null

  private lateinit var networkChangeObservable: NetworkChangeObservable

  /**
   * Passed to setupBox as trustCertificate; set by the certificate trust callbacks and carried
   * across recreation through the saved instance state.
   */
  private var trustCertificateTemporarily = false
  /**
   * Lazy so that addListener and removeListener always receive the same listener instance.
   */
  private val boxFinderListenerLazy = lazy { BoxFinderListener() }

  private fun getBoxFinderListener(): BoxFinderListener = boxFinderListenerLazy.value

  /**
   * The supervisor job keeps one failing login coroutine from cancelling the others; cancelling it
   * in onDestroy ends every coroutine started on coroutineScope.
   */
  private val supervisorJob = SupervisorJob()
  private val coroutineScope = CoroutineScope(Dispatchers.IO + supervisorJob)

  /**
   * One client serves login type, user names, login support and setup; onSuccess closes it once a
   * setup has completed.
   */
  private val loginService = QuadeTixClient()

  /**
   * The two requests run one after the other on an IO thread, so onLoginParameters is also invoked
   * off the main thread.
   */
  override fun fetchLoginParameters(ipAddress: String, onLoginParameters: (LoginMethod, List<UserData>?) -> Unit) {
    loginParamsJob?.cancel()
    loginParamsJob = coroutineScope.launch {
      try {
        val loginType = loginService.getLoginType(ipAddress)
        val usernames = loginService.getUserNames2(ipAddress)
        // Null entries in the returned user name list are dropped before the list is handed on.
        onLoginParameters(LoginTypeMapper.toLoginType(loginType), usernames.filterNotNull())
      } catch (e: Exception) {
        LoggerFacade.logError("BoxSearch", "Error requesting login type", e)
        // A failure in either request gives UNKNOWN with a null list, so the caller cannot tell
        // which request failed.
        onLoginParameters(LoginMethod.UNKNOWN, null)
      }
    }
  }

  override fun loginBox(
    selectedBox: BoxInfo2,
    userName: String,
    password: CharSequence,
    fritzProductType: ProductType,
    onLoginSuccessful: () -> Unit,
    onLoginFailed: (LoginState) -> Unit
  ) {
    // Always throws; logins in this activity go through loginToBox.
    throw Exception("InitialQuadeTix feature is not supported by this App.")
  }

  override fun loginToBox(
    selectedBox: BoxInfo2,
    userName: String,
    password: CharSequence,
    fritzProductType: ProductType,
    onLoginSuccessful: () -> Unit,
    onLoginFailed: (LoginState) -> Unit,
    rememberPassword: Boolean
  ) {
    // Cancelling first means a repeated tap starts a fresh login instead of running two alongside
    // each other.
    loginJob?.cancel()
    loginJob = coroutineScope.launch {
      loginCoroutine(
        selectedBox,
        userName,
        password,
        fritzProductType,
        onLoginSuccessful,
        onLoginFailed,
        rememberPassword
      )
    }
  }

  private suspend fun loginCoroutine(
    selectedBox: BoxInfo2,
    userName: String,
    password: CharSequence,
    fritzProductType: ProductType,
    onLoginSuccessful: () -> Unit,
    onLoginFailed: (LoginState) -> Unit,
    rememberPassword: Boolean
  ) {
    // foundBoxes is keyed by host, so the selected box's ip must match a box cached by the current
    // search; the udn of its first internet gateway device selects the box connection and the
    // cloud messaging configuration.
    val info = foundBoxes[selectedBox.ip]
    val udn = info?.internetGatewayDevices?.firstOrNull()?.udn
    // Without a cached box or udn the setup cannot be stored, so the caller gets ServerError and
    // setupBox is never called.
    if (info == null || udn == null) {
      LoggerFacade.logWarning(
        "BoxSearch",
        "The box can not be stored because it is not present in the found boxes cache",
        null
      )
      onLoginFailed(LoginState.ServerError)
      return
    }

    // Registers the box for cloud messages, releases the setup connection and leaves the setup
    fun onSuccess(setupResult: QuadeTixClient.SetupResult) {
      // launchWhenStarted holds the navigation back until the activity is at least started, so
      // leaving the screen in the background does not navigate from there.
      lifecycleScope.launchWhenStarted {
        CloudMessagingWorker.startConfiguration(applicationContext, udn)
        onLoginSuccessful()
        // Closing the clients may block, so it runs on IO before the main-thread navigation.
        withContext(Dispatchers.IO) {
          setupResult.appClient.close()
          loginService.close()
        }
        NavigatorProvider.navigator.navigateToHome(this@QuadeTixActivity)
      }
    }

    try {
      // A box whose login type is PASSWORD is set up without a user name; any other type passes
      // userName. Both variants pass the same registration details, box connection and trust flag.
      val setupResult =
        if (selectedBox.loginType == LoginMethod.PASSWORD) loginService.setupBox(
          selectedBox.ip,
          password = password,
          registrationDetails = QuadeTixClient.createRegistrationDetails(applicationContext),
          boxConnection = RepositoryProvider.getBoxConnection(udn),
          trustCertificate = trustCertificateTemporarily
        ) else loginService.setupBox(
          selectedBox.ip, userName, password, QuadeTixClient.createRegistrationDetails(applicationContext),
          RepositoryProvider.getBoxConnection(udn), trustCertificateTemporarily
        )
      // Storing the box first and refreshing it afterwards decides whether the setup counts as a
      // success. On failure the app client is closed and the caller receives LoginState.Success.
      storeAndRefreshBox(info, setupResult,
        { onSuccess(setupResult) },
        { coroutineScope.launch { setupResult.appClient.close() }; onLoginFailed.invoke(LoginState.Success) })
    } catch (e: Exception) {
      // The mapped error selects the login state; every listed error except SSL_ERROR gives the
      // caller a result directly.
      when (val loginError = LoginErrorMapper.mapException(e)) {
        LoginError.BRUTE_FORCE_PROTECTION,
        LoginError.CONNECTION_ERROR,
        LoginError.TOO_MANY_APP_USERS,
        LoginError.UNKNOWN_ERROR,
        LoginError.SSL_TIMEOUT_ERROR -> {
          LoggerFacade.logError("BoxSearch", "Login error", e)
          onLoginFailed(ErrorMapper.toLoginState(loginError, false))
        }

        // Queries the box again so the mapper can tell wrong credentials apart from a box that
        // does not support this login.
        LoginError.INVALID_USER_OR_PASSWORD -> {
          val isLoginSupported = loginService.isLoginSupported(selectedBox.ip)
          onLoginFailed(ErrorMapper.toLoginState(loginError, isLoginSupported))
        }

        // Certificate errors get their own handling because a first-use certificate leads to a
        // retry instead of an error.
        LoginError.SSL_ERROR -> {
          handleLoginFailure(
            e, udn, selectedBox, userName, password, fritzProductType,
            onLoginSuccessful, onLoginFailed, rememberPassword
          )
        }
      }
    }
  }

  private fun storeAndRefreshBox(
    box: BoxInfo,
    setupResult: QuadeTixClient.SetupResult,
    onSuccess: () -> Unit,
    onFailure: () -> Unit
  ) {
    // Null certificate fingerprints from the setup are passed on as empty strings.
    val storeBoxLiveData: LiveData<out TelbeVia2?> =
      RepositoryProvider.notificationRepository.registerBox(
        box,
        setupResult.appRegistrationDetails,
        setupResult.grantedPermissions,
        setupResult.securePort,
        setupResult.certificateFingerprint.orEmpty(),
        setupResult.certificatePublicKeyFingerprint.orEmpty(),
        setupResult.remoteAccessInfo
      )
    val storeBoxObserver = BoxStoredObserver(storeBoxLiveData, this, setupResult, onSuccess, onFailure)
    // LiveData.observe must be called on the main thread, and this method is reached from the IO
    // login coroutine, so the observer is attached from a Main coroutine.
    CoroutineScope(Dispatchers.Main).launch { storeBoxLiveData.observe(this@QuadeTixActivity, storeBoxObserver) }
  }

  /**
   * Refreshes the data of the stored TelbeVia and reports the result to the callbacks.
   */
  private fun refreshBox(
    telbeVia: TelbeVia2,
    appClient: FritzClient,
    onSuccess: () -> Unit,
    onFailed: () -> Unit
  ) {
    // Called from BoxStoredObserver.onChanged, which already runs on the main thread, so observing
    // directly is allowed here.
    val storeResult = RepositoryProvider.notificationRepository.observeConnectionResult(telbeVia, appClient)
    storeResult.observe(this, RefreshBoxObserver(storeResult, onSuccess, onFailed))
  }

  private fun handleLoginFailure(
    e: Exception,
    udn: String,
    selectedBox: BoxInfo2,
    userName: String,
    password: CharSequence,
    fritzProductType: ProductType,
    onLoginSuccessful: () -> Unit,
    onLoginFailed: (LoginState) -> Unit,
    rememberPassword: Boolean
  ) {
    // findCause searches the exception's cause chain; only an SslCertificateException carrying a
    // certificate chain leads to a certificate check and a callback.
    val sslException: SslCertificateException? = findCause(e, SslCertificateException::class.java)
    if (sslException?.chain != null) {
      // The result pairs the kind of change with certificate data that fromDto converts for
      // CertificateError.
      val info = CertificateHandler.checkCertificate(udn, sslException)

      val changeKind = info?.first

      when (changeKind) {
        null -> {}
        // Retry the login
        ChangeKind.Tofu /* trust on first use */ -> {
          // loginToBox cancels loginJob, which is the job running this code; since nothing
          // suspends after this call, the new attempt on coroutineScope carries on unaffected.
          loginToBox(
            selectedBox, userName, password, fritzProductType, onLoginSuccessful, onLoginFailed,
            rememberPassword
          )
        }
        ChangeKind.Changed -> {
          val hasIntermediateCertificate: Boolean = sslException.hasIntermediateCertificates()
          // A changed certificate is reported without a message, while an invalid one below
          // carries the exception message.
          val error = CertificateError(udn, info!!.second.fromDto(), hasIntermediateCertificate, null)
          onLoginFailed(LoginState.SslError(error))
        }
        ChangeKind.Invalid -> {
          val hasIntermediateCertificate: Boolean = sslException.hasIntermediateCertificates()
          val error = CertificateError(udn, info!!.second.fromDto(), hasIntermediateCertificate, sslException.message)
          onLoginFailed(LoginState.SslError(error))
        }
      }
    }
  }

  override fun onCertificateTrustedPermanently(boxId: String, certificateFingerprint: CertificateFingerprint) {
    super.onCertificateTrustedPermanently(boxId, certificateFingerprint)
    // A permanently trusted certificate no longer needs the temporary flag in the next setupBox
    // call.
    trustCertificateTemporarily = false
  }

  override fun onCertificateTrustedTemporarily(boxId: String, certificateFingerprint: CertificateFingerprint) {
    super.onCertificateTrustedTemporarily(boxId, certificateFingerprint)
    trustCertificateTemporarily = true
  }

  override fun onBackPressed() {
    // The fragment consumes back presses while it has an inner display state to return from.
    if (boxSearchFragment.handleDisplayStateReturn()) return

    if (Build.VERSION.SDK_INT == 29) {
      finishAfterTransition()
    } else {
      super.onBackPressed()
    }
  }

  override fun onCancelSearch() {
    NavigatorProvider.navigator.navigate(this)
  }

  override fun onHelpRequested() {
    AnalyticsTracker.trackBoxInFactoryResetOpened()
  }

  override fun onNoBoxFound() {
  }

  override fun showBoxIpInput() {
    NavigatorProvider.navigator.openWifiSettings(this)
  }

  override fun onSearchRetry() {
    // Ignored while a search runs; the gateway ip is refreshed first because converting found
    // boxes reads it.
    if (boxFinder.isRunning) return
    updateGatewayIp()
    startBoxSearch()
    boxSearchFragment.startSearch()
  }

  override fun checkBox(boxIp: String, onResult: (BoxInfo2) -> Unit) {
    // The given ip is added to the search targets; a box found there reaches the fragment through
    // BoxFinderListener.onBoxFound.
    startBoxSearch(boxIp)
  }

  override fun showLoginScreen() {
    val wifiManager = ContextCompat.getSystemService(applicationContext, WifiManager::class.java)!!
    // From Android 10 on, setWifiEnabled returns false for ordinary apps, so there the Wi-Fi
    // settings open instead.
    if (!wifiManager.setWifiEnabled(true)) {
      showBoxIpInput()
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    outState.putBoolean(EXTRA_TRUST_CERTIFICATE_TEMPORARILY, trustCertificateTemporarily)
    // The pid lets onCreate tell whether the state comes from another process.
    outState.putInt(EXTRA_PID, Process.myPid())
    super.onSaveInstanceState(outState)
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    // onCreate already reads the same key; reading it here as well leaves the flag at its saved
    // value.
    trustCertificateTemporarily = savedInstanceState.getBoolean(EXTRA_TRUST_CERTIFICATE_TEMPORARILY, false)
    super.onRestoreInstanceState(savedInstanceState)
  }

  override fun openUrl(url: String) {
    NavigatorProvider.navigator.openUrl(this, Uri.parse("http://$url"))
  }

  override fun finishSearch() {
    // Only the login work is cancelled; the finder and its listener are left as they are.
    loginParamsJob?.cancel()
    loginJob?.cancel()
  }

  /**
   * Starts a new box search, optionally also looking at the given ip address.
   */
  private fun startBoxSearch(ip: String? = null) {
    if (boxFinder.isRunning) return
    // foundBoxes lives in the companion object, so clearing it also drops boxes cached by any
    // other instance in this process.
    foundBoxes.clear()
    // The finder forgets the devices of a finished search (the onboarding's, which no screen stops), so that this
    // search reports them again.
    boxFinder.stop()
    boxFinder.setConfig(TelbeViaSearch())
    boxFinder.addListener(getBoxFinderListener())
    // With no ip the extra target list is null, so only the search targets are matched.
    boxFinder.matchBoxes(TelbeViaSearch.searchTargets.toList(), ip?.let { listOf(it) })
    boxSearchFragment.startSearch()
  }

  private fun stopBoxSearch() {
    // boxFinder is only set in onCreate, so the check keeps onDestroy from throwing if creation
    // stopped before that.
    if (::boxFinder.isInitialized) {
      with(boxFinder) {
        stop()
        removeListener(getBoxFinderListener())
      }
    }
  }

  private fun initBoxSearchFragment(boxFinder: FritzService) {
    // Boxes the shared finder already knows are cached and shown right away, for example after a
    // configuration change.
    val foundBoxes = boxFinder.boxes
      .filter { BoxAccountFactory.isBox(it) }
      .mapNotNull { cacheFoundBox(it) }
      .toSet()

    // The first matching case wins: on Wi-Fi with an idle finder and two known boxes,
    // newInstanceWithBoxes is chosen; off Wi-Fi the plain instance is used whatever the finder
    // knows.
    boxSearchFragment = when {
      !searchGuiConfig.isConnectedToWifi -> BoxSearchFragment.newInstance(searchGuiConfig, WhiteBarsConfig(true, true))
      boxFinder.isRunning -> BoxSearchFragment.newSearchingInstance(searchGuiConfig, foundBoxes, WhiteBarsConfig(true, true))
      foundBoxes.isNotEmpty() -> BoxSearchFragment.newInstanceWithBoxes(searchGuiConfig, foundBoxes, WhiteBarsConfig(true, true))
      else -> BoxSearchFragment.newOnboardingInstance(searchGuiConfig, WhiteBarsConfig(true, true))
    }
  }

  private fun cacheFoundBox(it: BoxInfo): BoxInfo2? {
    // Reads gatewayIp, so updateGatewayIp must have set it in this process first or the lateinit
    // access throws.
    val box = BoxAccountFactory.toAccount(it, gatewayIp)
    if (box != null) {
      foundBoxes[it.host] = it
    }
    return box
  }

  override fun connectWifi(wifiSsid: String, wifiPassword: String) {
    WifiSuggestion.suggestWifiNetwork(
      applicationContext, lifecycleScope, wifiSuggestionLauncher, wifiSsid, wifiPassword
    )
  }

  private fun observeNetworkChanges() {
    networkChangeObservable = NetworkChangeObservable.getInstance(applicationContext)
    // Seeding with WIFI makes the following onNetworkStateChanged call see no change, so
    // enableWifiSearch does not run.
    connectivityType = if (networkChangeObservable.networkState.getConnectivityType() == ConnectivityType.WIFI) {
      networkChangeObservable.networkState.getConnectivityType()
    } else null
    onNetworkStateChanged(networkChangeObservable.networkState)
    networkChangeObservable.addObserver(networkObserver)
  }

  /**
   * The callback runs only when the stored type differs from the new one, which turns repeated
   * Wi-Fi notifications into a single call.
   */
  private inline fun updateConnectivityType(connectivityType: ConnectivityType, crossinline callback: () -> Unit) {
    if (this.connectivityType != connectivityType) {
      this.connectivityType = connectivityType
      callback()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    enableEdgeToEdge()

    super.onCreate(savedInstanceState)
    LoggerFacade.logVerbose("Screen", "Creating QuadeTixActivity")
    setContentView(R.layout.activity_box_setup)

    // a different pid means the activity was recreated in a new process
    val recreate: Boolean = savedInstanceState?.let {
      // onRestoreInstanceState later sets the same flag again from the same key.
      trustCertificateTemporarily = it.getBoolean(EXTRA_TRUST_CERTIFICATE_TEMPORARILY, false)
      // -1 means no pid was saved; a saved pid of 1234 with a current pid of 5678 makes recreate
      // true.
      val pid = it.getInt(EXTRA_PID, -1)
      pid != -1 && pid != Process.myPid()
    } ?: false
    boxFinder = FritzService.getInstance()
    searchGuiConfig = BoxSearchConfig(
      getString(R.string.box_search_help_url),
      requiredFritzOsVersion = "7.08",
      // On Wi-Fi at creation the search starts right away (observeNetworkChanges then sees Wi-Fi as unchanged).
      isConnectedToWifi = NetworkChangeObservable.getInstance(applicationContext).networkState.getConnectivityType() == ConnectivityType.WIFI
    )
    // Must come before setupBoxSearchFragment, which converts known boxes with the gateway ip.
    updateGatewayIp()
    setupBoxSearchFragment()
    // Start searching for boxes if the activity is created the first time or if it was recreated by the os
    if (savedInstanceState == null || recreate) {
      // A search starts only on Wi-Fi, with the finder idle and holding no boxes; otherwise the
      // fragment shows what the finder already has.
      if (!boxFinder.isRunning && boxFinder.boxes.isEmpty() && searchGuiConfig.isConnectedToWifi) startBoxSearch()
    }
    observeNetworkChanges()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Stops the finder and removes the listener so the finder no longer calls into this destroyed
    // activity.
    stopBoxSearch()
    loginJob?.cancel()
    loginParamsJob?.cancel()
    supervisorJob.cancel()
    unregisterNetworkObserver()
  }

  private fun unregisterNetworkObserver() {
    if (::networkChangeObservable.isInitialized) {
      networkChangeObservable.deleteObserver(networkObserver)
    }
  }

  /**
   * Initialised at construction, before onCreate adds it; onDestroy removes the same instance.
   */
  private val networkObserver = object : NetworkChangeObserver() {
    override fun onNetworkStateChanged(observable: NetworkChangeObservable, networkState: NetworkState) {
      onNetworkStateChanged(networkState)
    }
  }

  /**
   * registerForActivityResult has to run before the activity starts, which a property initializer
   * guarantees.
   */
  private val wifiSuggestionLauncher = registerForActivityResult(WifiSuggestion.SaveWifiContract()) { intent ->
    handleWifiSuggestionResult(this, intent)
  }

  private fun updateGatewayIp() {
    // If Wi-Fi or its DHCP data is unavailable, gatewayIp keeps its earlier value or stays unset.
    ContextCompat.getSystemService(applicationContext, WifiManager::class.java)?.dhcpInfo?.let {
      gatewayIp = IpUtils.formatIp(it.gateway)
    }
  }

  private fun setupBoxSearchFragment() {
    // After recreation the fragment manager may still hold the fragment, which is then reused
    // instead of building a new one.
    BoxSearchFragment.findInFragmentManager(supportFragmentManager)?.let {
      boxSearchFragment = it
    } ?: initBoxSearchFragment(boxFinder)

    boxFinder.addListener(getBoxFinderListener())
    // Committed at once: observeNetworkChanges, right after, calls the fragment, which must be added.
    supportFragmentManager.beginTransaction()
      .replace(R.id.box_search_container, boxSearchFragment, "BoxSearchFragment")
      .commitNow()
  }

  private fun onNetworkStateChanged(networkState: NetworkState) {
    // Connected over Wi-Fi enables the search only on a change; Wi-Fi on without interfaces
    // reports no connection; Wi-Fi on otherwise reports it enabled; Wi-Fi off stops the shared
    // finder.
    if (networkState.getConnectivityType() == ConnectivityType.WIFI) {
      updateConnectivityType(networkState.getConnectivityType()) {
        enableWifiSearch()
      }
    } else if (networkState.isWifiEnabled && !networkState.hasInterfaces()) {
      connectivityType = null
      boxSearchFragment.onWifiConnectionChanged(false)
    } else if (networkState.isWifiEnabled) {
      connectivityType = null
      boxSearchFragment.onWifiEnabledChanged(true)
    } else {
      connectivityType = null
      FritzService.getInstance().stop()
      boxSearchFragment.onWifiEnabledChanged(false)
    }
    // Guest access is read from the shared observable's current state, not from the passed
    // networkState.
    boxSearchFragment.onIsGuestAccessChanged(NetworkChangeObservable.getInstance(this@QuadeTixActivity).networkState.routerType.isGuestAccess)
  }

  private fun handleWifiSuggestionResult(activity: QuadeTixActivity, intent: Intent?) {
    // Both FAILED and UNKNOWN are reported to the error service and shown as a failed suggestion.
    val status = WifiSuggestion.SaveWifiContract.parseSaveResult(intent)
    LoggerFacade.logDebug("BoxSearch", "Wifi suggestion result wifiSuggestionStatus $status")
    when (status) {
      WifiSaveResult.SUCCESS -> activity.boxSearchFragment.suggestWifi()

      WifiSaveResult.ALREADY_EXISTS -> activity.boxSearchFragment.showWifiAlreadyExistsFromQr()

      WifiSaveResult.FAILED, WifiSaveResult.UNKNOWN -> {
        ErrorReporter.getService().report(Exception("BoxSearch wifiSuggestion failed with status $status and result"))
        activity.boxSearchFragment.onWifiSuggestionFailed()
      }
    }
  }

  private fun enableWifiSearch() {
    boxSearchFragment.onWifiConnectionChanged(true)
  }

  /**
   * Waits for a terminal refresh state; loading or other states leave it attached until Success or
   * Error arrives.
   */
  private class RefreshBoxObserver(
    private val liveData: LiveData<Resource<TelbeVia2>>,
    private val onSuccess: () -> Unit,
    private val onFailed: () -> Unit,
  ) : Observer<Resource<TelbeVia2>> {
    override fun onChanged(resource: Resource<TelbeVia2>) {
      val telbeVia: TelbeVia2? = resource.data
      val status = resource.status

      // On success the refreshed data, when present, is saved before the observer detaches and
      // reports.
      if (status is ResourceState.Success) {
        telbeVia?.let { RepositoryProvider.notificationRepository.saveBox(it) }
        liveData.removeObserver(this)
        onSuccess.invoke()
      } else if (status is ResourceState.Error) {
        val errorMessage = "Refresh box data failed with error ${status.code} - ${status.message}"
        LoggerFacade.logWarning("BoxSearch", errorMessage, null)
        liveData.removeObserver(this)
        onFailed.invoke()
      }
    }
  }

  private inner class BoxFinderListener : DefaultUpnpDeviceListener() {
    /**
     * Finder callbacks arrive off the main thread, so fragment updates are posted to the UI
     * thread.
     */
    override fun onSearchFinished() {
      // This also removes the listener, so no further loss events arrive until startBoxSearch adds
      // it again.
      stopBoxSearch()
      // make UI changes now
      runOnUiThread { showBoxSearch(this@QuadeTixActivity) }
    }

    /**
     * The box leaves the cache first, so a login started afterwards fails with ServerError.
     */
    override fun onBoxLost(box: BoxInfo?) {
      box?.let {
        foundBoxes.remove(it.host)
        runOnUiThread { removeLostBox(it, this@QuadeTixActivity) }
      }
    }

    override fun onDeviceChanged(changeType: ChangeType?, boxInfo: BoxInfo?, device: UpnpDevice?) {
      if (changeType == ChangeType.BOX_DEVICE_LOST) {
        onBoxLost(boxInfo)
      }
    }

    override fun onBoxFound(box: BoxInfo?) {
      box?.let {
        // show found boxes (that can be connected)
        val foundBox = if (BoxAccountFactory.isBox(it)) BoxAccountFactory.toAccount(it, gatewayIp) else null
        foundBox?.let {
          foundBoxes[box.host] = box
          // The cache is written on the finder's thread; the fragment is updated on the main
          // thread.
          lifecycleScope.launch(Dispatchers.Main) { boxSearchFragment.onBoxFound(foundBox) }
        }
      }
    }

    private fun showBoxSearch(activity: QuadeTixActivity) {
      activity.boxSearchFragment.onSearchDone()
    }

    private fun removeLostBox(it: BoxInfo, activity: QuadeTixActivity) {
      // The lost box is converted again and passed to the fragment as an update, not removed from
      // it.
      val box = BoxAccountFactory.toAccount(it, gatewayIp)
      if (box != null) {
        activity.boxSearchFragment.onBoxUpdated(box)
      }
    }
  }

  /**
   * Null values are skipped; the first stored TelbeVia2 detaches the observer and starts the
   * refresh, so the refresh starts once per store.
   */
  private class BoxStoredObserver(
    private val liveData: LiveData<out TelbeVia2?>,
    private val activity: QuadeTixActivity,
    private val setupResult: QuadeTixClient.SetupResult,
    private val onSuccess: () -> Unit,
    private val onFailed: () -> Unit
  ) : Observer<TelbeVia2?> {
    override fun onChanged(telbeVia: TelbeVia2?) {
      if (telbeVia != null) {
        liveData.removeObserver(this)
        activity.refreshBox(telbeVia, setupResult.appClient, onSuccess, onFailed)
      }
    }
  }

  companion object {
    private const val EXTRA_TRUST_CERTIFICATE_TEMPORARILY = "extra_trust_certificate_temporarily"
    private const val EXTRA_PID = "pid"

    /**
     * Process-wide and concurrent because the finder thread writes it while the IO login coroutine
     * reads it.
     */
    private val foundBoxes = ConcurrentHashMap<String, BoxInfo>()

    /**
     * Set by updateGatewayIp and shared by all instances; read when found boxes are converted.
     */
    private lateinit var gatewayIp: String
  }
}
