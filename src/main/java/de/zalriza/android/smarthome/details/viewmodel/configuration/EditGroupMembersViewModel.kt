/*
 * Edits which sub devices belong to one device group on the first box the repository reports. The
 * group ID and type come from the saved state handle, which the companion factory fills. The box
 * ID, the box's devices, existing groups, this group's state, the current selection and the
 * pending save are merged into one UI state, which stays at its defaults until init has loaded the
 * current members into the selection. toggleSubDevice changes the selection, and updateGroup
 * writes it or deletes the group when it is empty. updateGroup reports its progress through
 * pendingAction, which clearPendingAction resets once the screen has handled the result.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.automation.DeviceWrapper
import app.repository.TelbeViaRepository
import app.repository.SmartHomeRepository
import de.zalriza.android.smarthome.commonresources.DeviceCategory
import de.zalriza.android.smarthome.commonresources.DeviceType
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.repository.remote.ResourceState
import de.zalriza.android.smarthome.utils.combine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import subdevice.buildDataHolders

/**
 * ViewModel managing the mapping of sub devices to groups.
 *
 *
 * The ViewModel is created by passing a (non-null) group-ID.
 * The loaded sub-devices will be filtered by groupType.
 */
internal class EditGroupMembersViewModel(
    savedStateHandle: SavedStateHandle,
    private val smartHomeRepository: SmartHomeRepository,
    private val telbeViaRepository: TelbeViaRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    /**
     * checkNotNull throws during construction if the argument is absent; the companion factory
     * always sets it.
     */
    private val groupId: String = checkNotNull(savedStateHandle.get<String>("arg_group_id"))
    private val groupFlow: Flow<DeviceWrapper?> = smartHomeRepository.observeGroupState(groupId)
    private val groupType: DeviceCategory = checkNotNull(savedStateHandle.get<DeviceCategory>("arg_group_type"))

    /**
     * Only THERMOSTAT groups are supported; any other category throws NotImplementedError while
     * the ViewModel is being constructed.
     */
    private val supportedTypes: Set<DeviceType> = when (groupType) {
        DeviceCategory.THERMOSTAT -> setOf(DeviceType.THERMOSTAT)
        else -> throw NotImplementedError("Group membership editing for groupType=$groupType not supported.")
    }
    /**
     * Null means no save is running or its result was acknowledged; updateGroup moves it to
     * Loading, then to Success or Error.
     */
    private val pendingAction = MutableStateFlow<OperationState?>(null)
    /**
     * Only the first box counts; distinctUntilChanged keeps repeated emissions of the same ID from
     * restarting the flatMapLatest chains below.
     */
    private val telbeViaIdFlow = telbeViaRepository.observeBoxes()
        .mapLatest { boxes -> boxes.firstOrNull()?.id }
        .distinctUntilChanged()

    /**
     * Without a box, an empty list is emitted so combine still receives a value from this input.
     */
    private val membersFlow = telbeViaIdFlow.flatMapLatest { id ->
        if (id != null) smartHomeRepository.observeStatesOnBox(id) else MutableStateFlow(emptyList())
    }.distinctUntilChanged()

    /**
     * Group states on the box, used only to look up which other group a listed device already
     * belongs to.
     */
    private val subDevicesFlow = telbeViaIdFlow.flatMapLatest { id ->
        if (id != null) smartHomeRepository.observeGroupStates(id) else MutableStateFlow(emptyList())
    }.distinctUntilChanged()
    /**
     * Null until init finishes loading; while null, uiState keeps its defaults and both
     * toggleSubDevice and updateGroup return without acting.
     */
    val selectedSubDeviceIds = MutableStateFlow<Set<String>?>(
        value = null
    )

    /**
     * Recomputed whenever any input emits, so toggling a device rebuilds the whole item list.
     */
    val uiState: StateFlow<EditGroupMembersUiState> = combine(
        telbeViaIdFlow, membersFlow, subDevicesFlow, groupFlow,
        selectedSubDeviceIds, pendingAction
    ) { boxId, members, subDevices, groupState, selectedIds, pending ->
        if (groupState == null || selectedIds == null) {
            // The default state has no boxId, so updateGroup returns early until real data has
            // arrived.
            return@combine EditGroupMembersUiState()
        }
        // Devices whose type is outside supportedTypes are filtered out, so a THERMOSTAT group
        // lists only thermostats.
        val uiItems = buildDataHolders(
            devices = members.filter { supportedTypes.contains(it.type) },
            selectedSubDeviceIds = selectedIds,
            getCanSelectionBeChanged = { true },
            getGroupName = { subDeviceId ->
                val matchingDevice = subDevices.firstOrNull { dWrapper ->
                    dWrapper.device.id == subDeviceId
                }?.device
                // only a matching device other than this group is reported by its label
                if (matchingDevice?.id != groupState.device.id && matchingDevice != null) matchingDevice.label else null
            }
        )
        val renderedIds = uiItems.map { it.subDeviceId }
        // Once the list shows items, selected IDs that no rendered item carries are dropped from
        // the selection, so a save never sends members the list cannot show. Rewriting the
        // selection makes this combine fire again, and the second pass finds nothing missing.
        if (selectedIds.isNotEmpty() && renderedIds.isNotEmpty() && !renderedIds.containsAll(selectedIds)) {
            // Example: selected {a,b,c} with rendered [a,b] gives missing {c}, and the selection
            // becomes {a,b}.
            val missing = selectedIds.filterNot { it in renderedIds }.toSet()
            selectedSubDeviceIds.update { it?.minus(missing) }
        }
        EditGroupMembersUiState(
            boxId = boxId,
            groupName = groupState.device.label,
            subDeviceItems = uiItems,
            isRequestLoading = pending is OperationState.Loading,
            errorMessage = (pending as? OperationState.Error)?.messageId,
            isGroupUpdateDone = pending is OperationState.Success
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = EditGroupMembersUiState()
    )

    init {
        // The group's current members form the initial selection; the repository call runs on
        // ioDispatcher.
        viewModelScope.launch(ioDispatcher) {
            val listWithAllDevices = smartHomeRepository.getSubDevicesInGroup(groupId)
            selectedSubDeviceIds.value = listWithAllDevices.map { it.device.id }.toSet()
        }
    }

    fun clearPendingAction() {
        pendingAction.value = null
    }

    fun updateGroup() {
        // uiState.value only carries a boxId while it has a collector and data has loaded;
        // otherwise the call does nothing.
        val boxId = uiState.value.boxId ?: return
        val selectedIds = selectedSubDeviceIds.value ?: return

        viewModelScope.launch(ioDispatcher) {
            pendingAction.value = OperationState.Loading
            val hasSelectedMembership = selectedIds.isNotEmpty()
            // An empty selection deletes the group instead of saving it with zero members.
            val response = if (hasSelectedMembership) {
                smartHomeRepository.setGroupMembers(
                    boxId = boxId,
                    groupId = groupId,
                    subDeviceIds = selectedIds
                )
            } else {
                smartHomeRepository.deleteGroup(boxId, groupId)
            }
            when (val status = response.status) {
                is ResourceState.Success -> {
                    // The box's device list is requested again before Success is reported.
                    smartHomeRepository.getDeviceListLiveData(boxId)
                    pendingAction.value = OperationState.Success
                }

                is ResourceState.Error -> {
                    pendingAction.value =
                        OperationState.Error(DetailsStrings.my_grouping_error_unable_to_save)
                }

                else -> Unit
            }
        }
    }

    /**
     * Set arithmetic flips membership: {a} toggled with b gives {a,b}, and toggling a then gives
     * {b}.
     */
    fun toggleSubDevice(subDeviceId: String) {
        val current = selectedSubDeviceIds.value ?: return

        selectedSubDeviceIds.value = if (current.contains(subDeviceId))
            current - subDeviceId else current + subDeviceId
    }

    companion object {

        /**
         * Writes the two keys that the constructor reads back; ioDispatcher keeps its
         * Dispatchers.IO default.
         */
        fun viewModelFactory(groupId: String, groupType: DeviceCategory): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val savedStateHandle = createSavedStateHandle().apply {
                    set("arg_group_id", groupId)
                    set("arg_group_type", groupType)
                }
                // The TelbeVia repository parameter is supplied from
                // RepositoryProvider.notificationRepository.
                EditGroupMembersViewModel(
                    savedStateHandle = savedStateHandle,
                    smartHomeRepository = RepositoryProvider.smartHomeRepository,
                    telbeViaRepository = RepositoryProvider.notificationRepository,
                )
            }
        }
    }
}
