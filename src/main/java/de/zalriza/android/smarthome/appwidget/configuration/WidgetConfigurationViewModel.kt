/*
 * Backs a widget configuration screen by publishing a list of entries, loading and empty flags,
 * and confirm and dismiss events as LiveData, and by choosing display strings from the target type
 * that each nested subclass returns. Every load method queries the repository on the injected
 * dispatcher inside viewModelScope and posts its result to the one shared items LiveData, so if
 * several loads run, the last value posted is what observers keep. Both flags start false and are
 * only ever set to true here.
 */
package de.zalriza.android.smarthome.appwidget.configuration

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.automation.DeviceEntry2
import app.automation.TelbeVia2
import app.automation.TargetType
import app.constants.AppStrings
import app.livedata.SingleLiveEvent

import de.zalriza.android.smarthome.commonresources.DeviceCategory
import de.zalriza.android.smarthome.commonresources.DeviceType
import de.zalriza.android.smarthome.repository.RepositoryProvider

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The default is Dispatchers.IO; passing another dispatcher changes where every load method runs.
 */
abstract class WidgetConfigurationViewModel(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    private val mutableItems = MutableLiveData<List<DeviceEntry2>>()
    private val dismissEvent = SingleLiveEvent<Unit>()
    private val confirmEvent = SingleLiveEvent<Unit>()
    private val loadingFlag = MutableLiveData<Boolean>()
    private val emptyFlag = MutableLiveData<Boolean>()

    /**
     * Setting value directly requires the ViewModel to be constructed on the main thread.
     */
    init {
        loadingFlag.value = false
        emptyFlag.value = false
    }

    /**
     * The not-configured check takes precedence over the type, and only DEVICE gets its own title,
     * so GROUP, ROUTINE and TEMPLATE share the default.
     */
    fun getTitleText(isAppNotConfigured: Boolean, context: Context): String {
        if (isAppNotConfigured) {
            return context.getString(AppStrings.NOT_CONFIGURED_TITLE)
        }
        return when (getConfigurationType()) {
            TargetType.DEVICE -> context.getString(AppStrings.DEVICE_TITLE)
            else -> context.getString(AppStrings.DEFAULT_TITLE)
        }
    }

    /**
     * DEVICE and ROUTINE both fall through to the default subtitle.
     */
    fun getSubtitleText(isAppNotConfigured: Boolean, context: Context): String {
        if (isAppNotConfigured) {
            return context.getString(AppStrings.NOT_CONFIGURED_SUBTITLE)
        }
        return when (getConfigurationType()) {
            TargetType.GROUP -> context.getString(AppStrings.GROUP_SUBTITLE)
            TargetType.TEMPLATE -> context.getString(AppStrings.TEMPLATE_SUBTITLE)
            else -> context.getString(AppStrings.DEFAULT_SUBTITLE)
        }
    }

    /**
     * DEVICE and ROUTINE both fall through to the default label.
     */
    fun getActionLabel(isAppNotConfigured: Boolean, context: Context): String {
        if (isAppNotConfigured) {
            return context.getString(AppStrings.NOT_CONFIGURED_ACTION)
        }
        return when (getConfigurationType()) {
            TargetType.GROUP -> context.getString(AppStrings.GROUP_ACTION)
            TargetType.TEMPLATE -> context.getString(AppStrings.TEMPLATE_ACTION)
            else -> context.getString(AppStrings.DEFAULT_ACTION)
        }
    }


    fun getConfirmEvent(): SingleLiveEvent<Unit> {
        return confirmEvent
    }

    fun getDismissEvent(): SingleLiveEvent<Unit> {
        return dismissEvent
    }

    /**
     * Unlike the other text getters, this one has no not-configured branch, so it always reflects
     * the type.
     */
    fun getDescriptionText(context: Context): String {
        return when (getConfigurationType()) {
            TargetType.GROUP -> context.getString(AppStrings.GROUP_DESCRIPTION)
            TargetType.TEMPLATE -> context.getString(AppStrings.TEMPLATE_DESCRIPTION)
            else -> context.getString(AppStrings.DEFAULT_DESCRIPTION)
        }
    }

    abstract fun getConfigurationType(): TargetType

    fun getItems(): LiveData<List<DeviceEntry2>> {
        return mutableItems
    }

    fun getLoadingFlag(): LiveData<Boolean> {
        return loadingFlag
    }

    fun getEmptyFlag(): LiveData<Boolean> {
        return emptyFlag
    }

    /**
     * For example, a configured GroupConfiguration returns true, while DeviceConfiguration returns
     * false whether or not the app is configured.
     */
    fun isTypeSelectable(isAppNotConfigured: Boolean): Boolean {
        if (isAppNotConfigured) return false

        return getConfigurationType() != TargetType.DEVICE
    }

    /**
     * Only exact type matches are kept; if none match, an empty list is still posted and emptyFlag
     * is left untouched.
     */
    fun loadDeviceList(telbeVia: TelbeVia2, deviceType: DeviceType) {

        viewModelScope.launch(ioDispatcher) {

            val items = RepositoryProvider.instance.smartHomeRepository
                .loadDevicesOnBox(telbeVia.id)
                .filter { it.type == deviceType }


            mutableItems.postValue(items)

        }

    }

    /**
     * The groups are fetched once and split into non-hybrid groups of the requested category, plus
     * every hybrid group regardless of its own type when the category is BULB or SWITCH.
     */
    fun loadGroupList(telbeVia: TelbeVia2, groupType: DeviceCategory) {

        viewModelScope.launch(ioDispatcher) {

            val groups = RepositoryProvider.instance.smartHomeRepository.loadGroups(telbeVia.id)

            val defaultGroups = groups
                .filter { it.type == groupType && !it.isHybrid }

            // Hybrid groups are only offered for bulb and switch widgets
            val hybridGroups = when (groupType) {
                DeviceCategory.BULB, DeviceCategory.SWITCH -> {
                    groups
                        .filter { it.isHybrid }
                }
                else -> {
                    emptyList()
                }
            }

            // Non-hybrid groups come first, followed by hybrid ones. For BULB this is the
            // non-hybrid BULB groups and then all hybrid groups.
            mutableItems.postValue(defaultGroups + hybridGroups)

        }

    }

    /**
     * The routines are posted unfiltered.
     */
    fun loadRoutineList(telbeVia: TelbeVia2) {

        viewModelScope.launch(ioDispatcher) {

            val items =
                RepositoryProvider.instance.smartHomeRepository.getRoutines(telbeVia.id)

            mutableItems.postValue(items)

        }

    }

    /**
     * The templates are posted unfiltered.
     */
    fun loadTemplateList(telbeVia: TelbeVia2) {

        viewModelScope.launch(ioDispatcher) {

            val items = RepositoryProvider.instance.smartHomeRepository
                .getColorTemplates(telbeVia.id)

            mutableItems.postValue(items)

        }

    }


    /**
     * Assigning value must happen on the main thread, unlike the flag setters, which post.
     */
    fun fireDismissEvent() {
        dismissEvent.value = Unit
    }

    fun fireConfirmEvent() {
        confirmEvent.value = Unit
    }

    /**
     * postValue lets callers on any thread use this; both flags change later, on the main thread.
     */
    fun setFlagsTrue() {
        loadingFlag.postValue(true)
        emptyFlag.postValue(true)
    }

    /**
     * There is no matching setter that clears the flag.
     */
    fun setEmptyFlag() {
        emptyFlag.postValue(true)
    }

    /**
     * Each subclass only fixes the target type; all state and loading logic is inherited
     * unchanged.
     */
    class DeviceConfiguration : WidgetConfigurationViewModel() {
        override fun getConfigurationType(): TargetType {
            return TargetType.DEVICE
        }
    }

    class GroupConfiguration : WidgetConfigurationViewModel() {
        override fun getConfigurationType(): TargetType {
            return TargetType.GROUP
        }
    }

    class RoutineConfiguration : WidgetConfigurationViewModel() {
        override fun getConfigurationType(): TargetType {
            return TargetType.ROUTINE
        }
    }

    class TemplateConfiguration : WidgetConfigurationViewModel() {
        override fun getConfigurationType(): TargetType {
            return TargetType.TEMPLATE
        }
    }

}
