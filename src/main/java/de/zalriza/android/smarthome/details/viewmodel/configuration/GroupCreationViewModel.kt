/*
 * Holds the state of a screen that builds a new group from sub-devices of the first known box. The
 * box id drives the device and existing-group flows. These are merged with the typed name, the
 * selected ids and the creation result into one UI state. Name edits and toggles feed that merge.
 * createNewGroup reads the box id from the last computed UI state and sends the request.
 * resetCreationState puts the result back to null, which clears groupCreated and errorMessage.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.viewModelFactory
import app.automation.DeviceWrapper
import app.automation.HomeDevice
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
import kotlinx.coroutines.launch
import app.repository.TelbeViaRepository
import app.repository.SmartHomeRepository
import subdevice.buildDataHolders

class GroupCreationViewModel(
    savedStateHandle: SavedStateHandle,
    private val smartHomeRepository: SmartHomeRepository,
    private val telbeViaRepository: TelbeViaRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    /**
     * Null means no request has been made or the state was reset. Loading, Success and Error map
     * to isRequestLoading, groupCreated and errorMessage.
     */
    private val creationState = MutableStateFlow<GroupOperationState?>(null)
    /**
     * Throws IllegalStateException if the argument is missing; createFactory always sets it.
     */
    private val deviceTypes = checkNotNull(savedStateHandle.get<Set<DeviceType>>("arg_device_types"))
    private val preSelectedSubDeviceId: String? = savedStateHandle["arg_preselected_sub_device_id"]
    /**
     * The pre-selected id starts in the selection, and toggleSubDevice never removes it.
     */
    private val selectedSubDeviceIds = MutableStateFlow(emptySet<String>()).apply {
        if (preSelectedSubDeviceId != null) {
            value = value + preSelectedSubDeviceId
        }
    }

    /**
     * Only the first box counts. With no boxes the id is null and both flows below emit empty
     * lists. distinctUntilChanged keeps a repeated id from restarting their subscriptions.
     */
    private val telbeViaId = telbeViaRepository.observeBoxes().mapLatest { boxes -> boxes.firstOrNull()?.id }.distinctUntilChanged()
    /**
     * flatMapLatest drops the previous box's observation when the id changes.
     */
    private val devices: Flow<List<HomeDevice>> = telbeViaId.flatMapLatest { boxId ->
        if (boxId != null) smartHomeRepository.observeStatesOnBox(boxId) else MutableStateFlow(emptyList())
    }.distinctUntilChanged()
    private val subDevices: Flow<List<DeviceWrapper>> = telbeViaId.flatMapLatest { boxId ->
        if (boxId != null) smartHomeRepository.observeGroupStates(boxId) else MutableStateFlow(emptyList())
    }.distinctUntilChanged()

    /**
     * Held as Compose state so that snapshotFlow in uiState emits on each edit.
     */
    private val groupName: MutableState<String> = mutableStateOf("")

    /**
     * stateIn keeps the upstream running for 5 s after the last subscriber leaves.
     */
    private val uiState: StateFlow<GroupCreationUiState> = combine(
        telbeViaId,
        snapshotFlow { getGroupName() },
        devices,
        subDevices,
        selectedSubDeviceIds,
        creationState,
    ) { boxId, name, devices, subDevices, selectedIds, creationState ->
        val filteredDevices = devices.filter( { it.type in deviceTypes } )

        // Only the pre-selected id is locked. A row's group name is the label of the existing
        // group whose device id equals that sub-device id.
        val dataHolders = buildDataHolders(
            devices = filteredDevices,
            selectedSubDeviceIds = selectedIds,
            getCanSelectionBeChanged = { subDeviceId -> subDeviceId != preSelectedSubDeviceId },
            getGroupName = { subDeviceId -> subDevices.find { it.device.id == subDeviceId }?.device?.label },
        )
        val allKnownSubDeviceIds = dataHolders.map { it.subDeviceId }
        // There are known subdevices but selection is no more valid
        if (allKnownSubDeviceIds.isNotEmpty() && !(selectedIds.isEmpty() || allKnownSubDeviceIds.containsAll(selectedIds))) {
            // Drops selected ids that are no longer offered. For example, selected {a, b} with
            // known [a] removes b. Writing the pruned set makes uiState recompute. The outer check
            // skips this while no sub-devices are known, so an early empty list does not wipe the
            // pre-selection.
            val notExistingAnymore = selectedIds.filter { it !in allKnownSubDeviceIds }
            selectedSubDeviceIds.value = selectedSubDeviceIds.value - notExistingAnymore
        }

        // Exact, case-sensitive match against the labels of existing groups.
        val nameAlreadyExists = subDevices.any { (it.device.label == name) }
        // For example, name "Living", one selected id and no group labelled "Living" enable Done.
        val isDoneEnabled = name.isNotEmpty() && selectedIds.isNotEmpty() && !nameAlreadyExists
        val isLoading = creationState is GroupOperationState.Loading;
        GroupCreationUiState(
            boxId = boxId,
            showGroupNameAlreadyExistsError = nameAlreadyExists,
            doneEnabled = isDoneEnabled,
            isRequestLoading = isLoading,
            subDevices = dataHolders,
            groupCreated = creationState is GroupOperationState.Success,
            errorMessage = (creationState as? GroupOperationState.Error)?.messageId,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = GroupCreationUiState(),
    )

    fun getUiState(): StateFlow<GroupCreationUiState> = uiState

    fun getGroupName(): String {
        return groupName.value
    }

    fun createNewGroup() {
        // The box id comes from the last computed UI state, not from the box flow directly.
        val boxId = uiState.value.boxId
        val selectedIds = selectedSubDeviceIds.value
        // Without a box or a selection nothing is launched and creationState stays as it was.
        if (boxId != null && selectedIds.isNotEmpty()) {
            viewModelScope.launch(ioDispatcher) {
                // Set inside the coroutine on ioDispatcher; MutableStateFlow accepts writes from
                // any thread.
                creationState.value = GroupOperationState.Loading
                val result = smartHomeRepository.createGroup(boxId, getGroupName(), selectedIds)
                val status = result.status
                if(status is ResourceState.Success) {
                    smartHomeRepository.getDeviceListLiveData(boxId)

                    creationState.value = GroupOperationState.Success(result.data)
                } else if(status is ResourceState.Error) {
                    creationState.value = GroupOperationState.Error(DetailsStrings.groupCreationError)
                }
            }
        }
    }

    fun resetCreationState() {
        creationState.value = null
    }

    private fun setGroupName(name: String) {
        groupName.value = name
    }

    fun onGroupNameChanged(input: String) {
        setGroupName(input)
    }

    /**
     * Adds the id if absent and removes it if present.
     */
    fun toggleSubDevice(subDeviceId: String) {
        // Do not toggle pre-selected status
        if(subDeviceId == preSelectedSubDeviceId) return

        if (selectedSubDeviceIds.value.contains(subDeviceId)) {
            selectedSubDeviceIds.value -= subDeviceId
        } else {
            selectedSubDeviceIds.value += subDeviceId
        }
    }

    companion object {
        fun createFactory(
            deviceTypes: Set<DeviceType>,
            preSelectedSubDeviceId: String?,
        ): ViewModelProvider.Factory = viewModelFactory {
            // Stores the arguments under the same keys the constructor reads back.
            addInitializer(GroupCreationViewModel::class) {
                val savedStateHandle = createSavedStateHandle().apply {
                    set("arg_device_types", deviceTypes)
                    set("arg_preselected_sub_device_id", preSelectedSubDeviceId)
                }
                val repository = RepositoryProvider
                GroupCreationViewModel(
                    savedStateHandle = savedStateHandle,
                    smartHomeRepository = repository.smartHomeRepository,
                    telbeViaRepository = repository.notificationRepository,
                )
            }
        }
    }
}
