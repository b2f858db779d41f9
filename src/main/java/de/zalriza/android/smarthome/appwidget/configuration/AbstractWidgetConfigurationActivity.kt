/*
 * Lets the user pick which group, device, template or routine a new home-screen app widget shows,
 * then hands the choice to a background worker and reports back to the widget host. A subclass
 * fixes the TargetType through the constructor. That value decides which view model subclass
 * onCreate creates and which load call runs once the active box is fetched. Each list the view
 * model emits goes to updateWidgetList, which builds a fresh WidgetItemAdapter and wires the
 * confirm button. The adapter's selectedPosition is read only when that button is clicked, and the
 * subclass hooks supply the widget, device and group types used for loading and for the worker.
 */
package de.zalriza.android.smarthome.appwidget.configuration

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.WidgetConfigurationBinding
import de.zalriza.android.smarthome.appwidget.workers.CreateWidgetWorker
import de.zalriza.android.smarthome.commonresources.DeviceCategory
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.utils.NavigatorProvider
import app.ui3.DividerItemDecoration
import device.WidgetType
import kotlinx.coroutines.launch
import app.automation.TargetType
import app.automation.DeviceEntry2 as WidgetItem
import app.constants.Drawables
import app.resources.InsetsHelper

/**
 * Subclasses pass the TargetType that selects both the view model and the loader below; both when
 * blocks branch on all four values shown.
 */
abstract class AbstractWidgetConfigurationActivity(
        private val widgetItemTyp: TargetType
) : AppCompatActivity() {

    private lateinit var binding: WidgetConfigurationBinding
    private lateinit var viewModel: WidgetConfigurationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is set up before super.onCreate, and the insets calls below then pad the
        // app bar, list container and empty state so their content stays clear of the system bars.
        InsetsHelper.setupEdgeToEdge(this)
        super.onCreate(savedInstanceState)

        binding = WidgetConfigurationBinding.inflate(layoutInflater).apply {
            InsetsHelper.applyInsets(widgetConfigurationAppbarLayout, left = true, top = true, right = true, bottom = false)
            InsetsHelper.applyInsets(widgetConfigurationContainer, left = true, top = false, right = true, bottom = true)
            InsetsHelper.applyInsets(emptyState.layoutNoDevices, left = true, top = false, right = true, bottom = true)
        }
        setContentView(binding.root)
        // Needed so layout expressions bound to the view model's LiveData observe it and refresh
        // within this activity's lifecycle.
        binding.lifecycleOwner = this

        // ViewModelProvider scopes the instance to this activity, so the same view model and its
        // loaded list survive configuration changes.
        viewModel = when (widgetItemTyp) {
            TargetType.GROUP -> ViewModelProvider(this).get(
                    WidgetConfigurationViewModel.GroupConfiguration::class.java)
            TargetType.DEVICE -> ViewModelProvider(this).get(
                    WidgetConfigurationViewModel.DeviceConfiguration::class.java)
            TargetType.TEMPLATE -> ViewModelProvider(this).get(
                    WidgetConfigurationViewModel.TemplateConfiguration::class.java)
            TargetType.ROUTINE -> ViewModelProvider(this).get(
                    WidgetConfigurationViewModel.RoutineConfiguration::class.java)
        }

        binding.viewModel = viewModel

        observeViewModel()

        // Runs once the lifecycle is at least CREATED; without an active box no load call is made
        // and setFlagsTrue is called instead.
        lifecycle.coroutineScope.launchWhenCreated {
            val activeBox = RepositoryProvider.notificationRepository.fetchActiveBox()

            if (activeBox != null) {
                when (widgetItemTyp) {
                    TargetType.DEVICE -> viewModel.loadDeviceList(activeBox, getDeviceType())
                    TargetType.GROUP -> viewModel.loadGroupList(activeBox, getGroupType())
                    TargetType.TEMPLATE -> viewModel.loadTemplateList(activeBox)
                    TargetType.ROUTINE -> viewModel.loadRoutineList(activeBox)
                }
            } else {
                viewModel.setFlagsTrue()
            }
        }
    }

    private fun observeViewModel() {
        // Each emission rebuilds the list through updateWidgetList, while an empty list only sets
        // the view model's empty flag and leaves the current adapter in place.
        viewModel.getItems().observe(this) { items ->
            if (items.isEmpty()) {
                viewModel.setEmptyFlag()
            } else {
                updateWidgetList(items)
            }
        }

        viewModel.getDismissEvent().observe(this) {
            NavigatorProvider.navigator.navigateBack(this)
        }

        viewModel.getConfirmEvent().observe(this) {
            openWebInterface()
        }
    }

    /**
     * Resolves the active box again, asks the connection handler for the state of its host2, and
     * builds the URI for LAN/VPN or remote access accordingly; nothing opens if the box or the URI
     * is null.
     */
    private fun openWebInterface() {
        lifecycle.coroutineScope.launch {
            RepositoryProvider.notificationRepository.fetchActiveBox()?.let { activeBox ->
                val connectionState = RepositoryProvider.connectionStateHandler.getConnectionState(activeBox.host2)
                val webInterfaceUri = activeBox.toUri(connectionState.isLanOrVpn())

                webInterfaceUri?.let { uri ->
                    NavigatorProvider.navigator.openUri(this@AbstractWidgetConfigurationActivity, uri)
                }
            }
        }
    }

    /**
     * Without a valid id the click does nothing and the activity stays open. With one, the worker
     * is queued with the id, the chosen item's id and the subclass widget type, and RESULT_OK
     * carrying EXTRA_APPWIDGET_ID tells the widget host that configuration succeeded before the
     * activity finishes.
     */
    private fun addWidget(item: WidgetItem, appWidgetId: Int) {

        if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            CreateWidgetWorker.enqueue(
                    applicationContext,
                    appWidgetId,
                    item.id,
                    getWidgetType())

            val resultValue = Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            setResult(Activity.RESULT_OK, resultValue)
            finish()
        }
    }

    private fun addDivider() {
        val dividerDrawable =
                ResourcesCompat.getDrawable(resources, Drawables.DIVIDER, null)!!
        binding.widgetDeviceList.addItemDecoration(DividerItemDecoration(dividerDrawable))

        // Keeps the end of the list clear of the bottom bar
        binding.bottomBar.post {
            // Posted so bottomBar has been laid out and its height measured; read earlier, the
            // height could still be zero.
            binding.bottomSpacer.setPadding(
                    0,
                    0,
                    0,
                    binding.bottomBar.height
            )
        }
    }

    private fun updateWidgetList(availableWidgetItemList: List<WidgetItem>) {
        val widgetItemAdapter = WidgetItemAdapter(availableWidgetItemList)

        binding.widgetDeviceList.let {
            it.layoutManager = LinearLayoutManager(
                    applicationContext,
                    RecyclerView.VERTICAL,
                    false
            )

            it.adapter = widgetItemAdapter
        }

        addDivider()

        // The widget host passes the id in the launching intent's extras; a missing extra leaves
        // INVALID_APPWIDGET_ID, which addWidget ignores.
        var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID

        intent.extras?.let { extras ->
            appWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        }

        binding.confirmButton.setOnClickListener {
            // selectedPosition indexes displayItems, headers included; it starts at 1, so for
            // [header, A, B, All header] A is preselected and clicking confirm straight away adds
            // A.
            if (widgetItemAdapter.selectedPosition >= 0) {
                val selectedItem =
                        widgetItemAdapter.displayItems[widgetItemAdapter.selectedPosition] as WidgetItem

                addWidget(
                        selectedItem,
                        appWidgetId
                )
            }
        }
    }

    /**
     * Passed to CreateWidgetWorker for the widget being created.
     */
    abstract fun getWidgetType(): WidgetType

    /**
     * Filter for loadDeviceList, read only when the target type is DEVICE.
     */
    abstract fun getDeviceType(): de.zalriza.android.smarthome.commonresources.DeviceType

    /**
     * Filter for loadGroupList, read only when the target type is GROUP.
     */
    abstract fun getGroupType(): DeviceCategory
}
