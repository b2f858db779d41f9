package de.zalriza.android.smarthome.dashboard.fragments

import analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.dashboard.adapter.DashboardAdapter
import app.installation.BaseInstallationBottomSheetFragment
import app.resourceids.LayoutIds
import app.resourceids.ViewIds
import blinds.DashboardItem
import blinds.GroupItem
import blinds.DeviceItem
import blinds.TemplateItem
import blinds.ScenarioItem
import dashboard.binding.DashboardBindingBase
import de.zalriza.android.adc.boxlogin.BoxLogin
import de.zalriza.android.adc.boxlogin.LoginDialog
import app.login.LoginState
import de.zalriza.android.smarthome.R
import de.zalriza.android.fundamentals.utils.ToastUtils
import de.zalriza.android.smarthome.settings.SettingsStrings
import de.zalriza.android.smarthome.commonresources.DeviceType
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel
import de.zalriza.android.smarthome.dashboard.viewmodel.AddMenuConfig
import de.zalriza.android.smarthome.dashboard.viewmodel.DashboardViewModel
import de.zalriza.android.smarthome.dashboard.viewmodel.DashboardViewModelFactory
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.setup.viewmodel.RemoteAccessViewModel
import de.zalriza.android.smarthome.setup.viewmodel.RemoteAccessViewModelFactory
import de.zalriza.android.smarthome.utils.NavigatorProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The main screen: the dashboard tiles of the active box with the menu that leads to the other
 * screens (add device or group, timeline, geofencing, settings, edit dashboard, box web page).
 */
class DashboardFragment : Fragment(), BoxLogin {

    private lateinit var viewModel: DashboardViewModel
    private lateinit var remoteAccessViewModel: RemoteAccessViewModel
    private var binding: DashboardBindingBase? = null
    private val requireBinding get() = binding!!

    /**
     * Null until the box rights are known; the add entries stay hidden until then.
     */
    private var addMenuConfig: AddMenuConfig? = null

    /** The registration hands back the new device and its model: its set-up (the installation sheet) follows. */
    private val registration = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val deviceId = result.data?.getStringExtra("deviceId") ?: return@registerForActivityResult
        @Suppress("DEPRECATION")
        BaseInstallationBottomSheetFragment.newInstance(deviceId, result.data?.getSerializableExtra("product") as FritzDeviceModel?)
            .show(childFragmentManager, "BaseInstallationBottomSheetFragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(
            this,
            DashboardViewModelFactory(RepositoryProvider, AnalyticsTracker)
        ).get(DashboardViewModel::class.java)
        remoteAccessViewModel = ViewModelProvider(
            this,
            RemoteAccessViewModelFactory(RepositoryProvider)
        ).get(RemoteAccessViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.dashboardFragment, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding.lifecycleOwner = viewLifecycleOwner
        requireBinding.setViewModel(viewModel)

        val adapter = DashboardAdapter(
            viewModel,
            remoteAccessViewModel,
            viewLifecycleOwner,
            1f
        ) {}
        requireBinding.itemList.layoutManager = LinearLayoutManager(requireContext())
        requireBinding.itemList.adapter = adapter
        requireBinding.swipeRefreshLayout.setOnRefreshListener { viewModel.refresh() }
        // The buttons of the empty states: register a first device, or show hidden items again.
        viewModel.eventNavigation.observe(viewLifecycleOwner) {
            if (viewModel.allItemsHidden.value == true) openEditDashboard() else registration.launch(intentOf(REGISTER_DEVICE))
        }
        viewModel.addMenuConfig.observe(viewLifecycleOwner) { addMenuConfig = it }
        viewModel.eventUri.observe(viewLifecycleOwner) { uri ->
            NavigatorProvider.navigator.openUri(requireContext(), uri)
        }
        // The box was replaced by a new one and the user was not told yet: the notice of the box change.
        viewModel.boxEvent.observe(viewLifecycleOwner) { openBoxMigrationNotice() }
        // A tile's tap (the adapter's onItemToggled): the details of its device, group, template or scenario.
        viewModel.itemSelected.observe(viewLifecycleOwner, ::openDetails)
        // The remote access card's button: the login that switches remote access on (login below) or its error, as the
        // settings screen shows them; its other button stores the card as hidden, which the list's filter reads (filterActive).
        remoteAccessViewModel.resultEvent.observe(viewLifecycleOwner) {
            if (it != null) LoginDialog.newInstance(boxInfo = it.boxInfo, infoTextRes = it.infoText).show(childFragmentManager, "LoginDialog")
        }
        remoteAccessViewModel.errorEvent.observe(viewLifecycleOwner) { ToastUtils.showLongToast(requireContext(), SettingsStrings.REMOTE_ACCESS_ERROR) }

        requireBinding.leftIcon.setOnClickListener { showMenu(it) }
        requireBinding.rightIcon.setOnClickListener { open(TIMELINE) }
    }

    /** The login dialog's login (the dialog finds this fragment as its parent): the remote access change, as MainSettingsFragment.login maps it. */
    override suspend fun login(userName: String, password: String, rememberPassword: Boolean): BoxLogin.LoginResult =
        when (val state = remoteAccessViewModel.changeRemoteAccess(userName, password, requireContext())) {
            is LoginState.InvalidUserOrPassword, LoginState.Idle -> BoxLogin.LoginResult.LoginResultError(state)
            else -> BoxLogin.LoginResult.LoginResultIdle
        }

    private fun showMenu(anchor: View) {
        val popup = PopupMenu(requireContext(), anchor)
        popup.inflate(R.menu.dashboard_menu)
        val config = addMenuConfig
        val menu = popup.menu
        menu.findItem(R.id.dashboard_menu_add).isVisible = config?.showParentMenuItem == true
        menu.findItem(R.id.dashboard_menu_add_thermostat_group).isVisible = config?.showSubMenuItemThermostatGroup == true
        menu.findItem(R.id.dashboard_menu_add_switch_bulb_group).isVisible = config?.showSubMenuItemSwitchBulbGroup == true
        menu.findItem(R.id.dashboard_menu_add_scenes).isVisible = config?.showSubMenuItems == true
        popup.setOnMenuItemClickListener(::onMenuItemClick)
        popup.show()
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.dashboard_menu_add_device -> registration.launch(intentOf(REGISTER_DEVICE))
            R.id.dashboard_menu_add_thermostat_group -> openGroupCreation(DeviceType.THERMOSTAT)
            R.id.dashboard_menu_add_switch_bulb_group -> openGroupCreation(DeviceType.SWITCH, DeviceType.BULB)
            R.id.dashboard_menu_add_scenes -> openBoxWebPage()
            R.id.dashboard_menu_web -> openBoxWebPage()
            R.id.dashboard_menu_timeline -> open(TIMELINE)
            R.id.dashboard_menu_geofencing -> open(GEOFENCING)
            R.id.dashboard_menu_settings -> NavigatorProvider.navigator.openSettings(requireContext())
            R.id.dashboard_menu_edit -> openEditDashboard()
            else -> return false
        }
        return true
    }

    private fun openBoxWebPage() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel.onBoxSelected(RepositoryProvider.notificationRepository.fetchActiveBox()!!.id)
        }
    }

    private fun openBoxMigrationNotice() {
        viewLifecycleOwner.lifecycleScope.launch {
            val udn = withContext(Dispatchers.IO) { RepositoryProvider.notificationRepository.fetchActiveBox()?.host2 } ?: return@launch
            startActivity(intentOf(BOX_MIGRATION).putExtra("telbeViaId", udn))
        }
    }

    /** DetailActivity with the extras it reads for the tile's kind; a routine's tile has no detail screen. */
    private fun openDetails(item: DashboardItem) {
        val details = intentOf(DETAILS).putExtra("telbeViaId", item.boxId)
        when (item) {
            is DeviceItem -> details.putExtra("deviceId", item.deviceId).putExtra("viewType", item.type)
            is GroupItem -> details.putExtra("groupId", item.groupId).putExtra("viewType", item.type)
            is TemplateItem -> details.putExtra("templateId", item.templateId)
            is ScenarioItem -> details.putExtra("scenarioId", item.scenarioId)
            else -> return
        }
        startActivity(details)
    }

    private fun intentOf(activity: String) = Intent().setClassName(requireContext(), "de.zalriza.android.smarthome.$activity")

    /** Opens one of the app's screens by its class name, as the navigator does. */
    private fun open(activity: String) {
        startActivity(intentOf(activity))
    }

    private fun openGroupCreation(vararg types: DeviceType) {
        NavigatorProvider.navigator.openGroupSelection(requireActivity(), types.toList(), null)
    }

    private fun openEditDashboard() {
        parentFragmentManager.beginTransaction()
            .replace(ViewIds.CONTAINER, EditDashboardFragment())
            .addToBackStack(null)
            .commit()
    }

    companion object {
        private const val REGISTER_DEVICE = "deviceregistration.activities.RegisterDeviceActivity"
        private const val TIMELINE = "timeline.TimelineActivity"
        private const val GEOFENCING = "geofencing.GeofencingActivity"
        private const val BOX_MIGRATION = "dashboard.activities.SuccessfulBoxMigrationActivity"
        private const val DETAILS = "details.DetailActivity"

        fun newInstance(): DashboardFragment = DashboardFragment()
    }
}
