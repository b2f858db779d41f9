/*
 * Lets the user choose a group for one sub-device, then writes the new group membership to the
 * smart-home repository. The first box id from telbeViaRepository drives the device and
 * group-state streams. Those streams are combined with the current selection and the action state
 * into uiState. addToGroup and isPreSelectedGroupEmpty read the groups from uiState's current
 * value, and `first` throws NoSuchElementException when the group they need is not there. A write
 * moves actionState through loading to success or error, and resetActionState returns it to idle.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.automation.DeviceWrapper
import app.automation.HomeDevice
import app.repository.TelbeViaRepository
import app.repository.SmartHomeRepository
import de.zalriza.android.smarthome.commonresources.DeviceType
import de.zalriza.android.smarthome.commonresources.EntityType
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.repository.remote.ResourceState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AddToGroupViewModel(
    savedStateHandle: SavedStateHandle,
    private val smartHomeRepository: SmartHomeRepository,
    private val telbeViaRepository: TelbeViaRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    /**
     * checkNotNull throws IllegalStateException when the argument is missing. The factory always
     * sets this key and the next one, while the preselected group id may be null.
     */
    private val deviceTypes = checkNotNull<Set<DeviceType>>(savedStateHandle[KEY_DEVICE_TYPES])
    private val subDeviceId = checkNotNull<String>(savedStateHandle[KEY_SUB_DEVICE_ID])
    private val preSelectedGroupId = savedStateHandle.get<String?>(KEY_PRESELECTED_GROUP_ID)

    /**
     * Starts at the preselected id. When it is null, addToGroup removes the sub-device from the
     * preselected group instead of adding it to a group.
     */
    private val selectedGroupId = MutableStateFlow(preSelectedGroupId)
    /**
     * Null means idle, with no write running or finished.
     */
    private val actionState = MutableStateFlow<LoadState?>(null)

    /**
     * Only the first box is used. distinctUntilChanged stops the downstream flatMapLatest from
     * subscribing again when the box list emits the same id.
     */
    private val telbeViaId = telbeViaRepository
        .observeBoxes()
        .mapLatest { it.firstOrNull()?.id }
        .distinctUntilChanged()

    /**
     * With no box id it emits an empty list, so combine still gets a value and can produce a
     * state.
     */
    private val devices = telbeViaId
        .flatMapLatest { id -> if (id != null) smartHomeRepository.observeStatesOnBox(id) else MutableStateFlow(emptyList()) }
        .distinctUntilChanged()

    private val resources = telbeViaId
        .flatMapLatest { id -> if (id != null) smartHomeRepository.observeGroupStates(id) else MutableStateFlow(emptyList()) }
        .distinctUntilChanged()

    /**
     * combine emits only once all five flows have emitted. WhileSubscribed(5_000) keeps the
     * upstream flows running for five seconds after the last collector leaves.
     */
    val uiState: StateFlow<AddToGroupUiState> = combine(
        telbeViaId,
        devices,
        resources,
        actionState,
        selectedGroupId,
    ) { boxId, deviceList, resourceList, action, selectedGroup ->
        val filtered = deviceList.filter { it.type in deviceTypes }
        
        val groups = buildGroupItems(filtered, resourceList, selectedGroup)
        // Is null if no device of the list holds the sub-device subDeviceId, including while the list
        // is still empty from a missing box id. The sub-device is looked up in the unfiltered list so
        // that a type outside deviceTypes still resolves.
        val subDevice = deviceList.firstOrNull { device -> device.components.any { it.device.id == subDeviceId } }
        // The state counts as changed if a group is picked with no preselection, or if the first
        // component of the matching device has a groupId other than the selection. For example,
        // "g1" against a selected "g2" gives true. The components are non-empty here, because
        // subDevice was found through `any`.
        val isGroupChanged = (!selectedGroup.isNullOrEmpty() && preSelectedGroupId == null) ||
            subDevice?.components?.first()?.device?.groupId != selectedGroup
        val isLoading = action is LoadState.LoadingState
        val errorMessageId = (action as? LoadState.ErrorState)?.messageId
        val hasSucceeded = action is LoadState.SuccessState
        // Gives the name of the group the sub-device is in now. It is null when that group is not
        // among the built items.
        val singleGroupName = groups.firstOrNull { it.groupId == subDevice?.components?.first()?.device?.groupId }?.groupName

        AddToGroupUiState(
            boxId = boxId,
            isGroupChanged = isGroupChanged,
            isLoading = isLoading,
            groups = groups,
            hasSucceeded = hasSucceeded,
            errorMessageId = errorMessageId,
            singleGroupName = singleGroupName,
            preSelectedGroup = preSelectedGroupId.isNullOrEmpty().not(),
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        AddToGroupUiState()
    )

    private fun buildGroupItems(
        devices: List<HomeDevice>,
        groups: List<DeviceWrapper>,
        selectedGroupId: String?,
    ): List<GroupDataHolder> {
        // A group is kept only if some component of the type-filtered devices points to it. A
        // group whose members all have other types is left out.
        val filteredGroups = groups.filter { group ->
            devices.any { device ->
                device.components.any { component -> component.device.groupId == group.device.id }
            }
        }

        return filteredGroups.map { group ->
            GroupDataHolder(
                iconId = group.category,
                groupId = group.device.id,
                groupName = group.device.label,
                isSelected = group.device.id == selectedGroupId,
                devicesInGroup = collectSubDeviceIds(group.device.id, devices)
            )
        }
    }

    /**
     * The set removes ids that appear more than once across devices.
     */
    private fun collectSubDeviceIds(groupId: String, devices: List<HomeDevice>): Set<String> {
        return devices
            .flatMap { device -> device.components }
            .filter { it.device.groupId == groupId }
            .map { it.device.id }
            .toSet()
    }

    fun addToGroup() {
        val currentBoxId = uiState.value.boxId
        val currentGroupId = selectedGroupId.value

        // When a group is selected, the sub-device is added to its members, so {a,b} plus c gives
        // {a,b,c}. When nothing is selected, it is taken out of the preselected group, so {a,c}
        // gives {a}.
        val subDeviceIds = if (currentGroupId != null) {
            uiState.value.groups
                .first { it.groupId == currentGroupId }
                .devicesInGroup + subDeviceId
        } else {
            uiState.value.groups
                .first { it.groupId == preSelectedGroupId }
                .devicesInGroup - subDeviceId
        }

        // Without a box id nothing is launched and actionState stays as it was.
        if (currentBoxId != null) {
            viewModelScope.launch(ioDispatcher) {
                // Set before the repository call, so uiState reports loading while the write runs.
                actionState.value = LoadState.LoadingState

                // The empty check comes first, so that removing the last member deletes the group
                // rather than setting an empty member list. isPreSelectedGroupEmpty returns false
                // for a null or empty preselected id, which makes the `!!` below hold.
                val result = when {
                    // Removing the last sub-device deletes the whole group.
                    currentGroupId == null && isPreSelectedGroupEmpty() -> {
                        smartHomeRepository.deleteGroup(
                            boxId = currentBoxId,
                            groupId = preSelectedGroupId!!,
                        )
                    }
                    // Taken when nothing is selected and a preselected group exists that would
                    // keep other members.
                    currentGroupId == null && preSelectedGroupId != null -> {
                        smartHomeRepository.setGroupMembers(
                            boxId = currentBoxId,
                            groupId = preSelectedGroupId,
                            subDeviceIds = subDeviceIds,
                        )
                    }
                    else -> {
                        // Reached only when a group is selected. With neither a selection nor a
                        // preselection, the member computation above has already thrown.
                        smartHomeRepository.setGroupMembers(
                            boxId = currentBoxId,
                            groupId = currentGroupId!!,
                            subDeviceIds = subDeviceIds,
                        )
                    }
                }

                // Any status other than Success or Error leaves actionState at LoadingState.
                when (result.status) {
                    is ResourceState.Success -> {
                        // Called after a successful write and before the success state is
                        // published. Its return value is not used.
                        smartHomeRepository.getDeviceListLiveData(currentBoxId)
                        actionState.value = LoadState.SuccessState
                    }
                    is ResourceState.Error -> {
                        actionState.value = LoadState.ErrorState(messageId = DetailsStrings.addToGroupError)
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * uiState then reports neither loading, error nor success.
     */
    fun resetActionState() {
        actionState.value = null
    }

    /**
     * Passing null clears the choice, so a later addToGroup removes the sub-device from the
     * preselected group.
     */
    fun selectGroup(groupId: String?) {
        selectedGroupId.value = groupId
    }

    /**
     * Reports whether the sub-device is the only member of the preselected group. For example, {c}
     * minus c is empty and gives true, while {a,c} leaves {a} and gives false.
     */
    fun isPreSelectedGroupEmpty(): Boolean {
        if (preSelectedGroupId.isNullOrEmpty()) {
            return false
        }

        return uiState.value.groups
            .first { it.groupId == preSelectedGroupId }
            .devicesInGroup
            .minus(subDeviceId)
            .isEmpty()
    }

    companion object {
        private const val KEY_DEVICE_TYPES = "arg_device_types"
        private const val KEY_SUB_DEVICE_ID = "arg_sub_device_id"
        private const val KEY_PRESELECTED_GROUP_ID = "arg_preselected_group_id"

        /**
         * Stores the arguments in a fresh SavedStateHandle under the keys the constructor reads.
         * It wires both repositories from RepositoryProvider, with notificationRepository as
         * telbeViaRepository, and keeps the default IO dispatcher.
         */
        fun factory(
            deviceTypes: Set<DeviceType>,
            subDeviceId: String,
            preSelectedGroupId: String?,
        ): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val savedStateHandle = this.createSavedStateHandle()
                savedStateHandle[KEY_DEVICE_TYPES] = deviceTypes
                savedStateHandle[KEY_SUB_DEVICE_ID] = subDeviceId
                savedStateHandle[KEY_PRESELECTED_GROUP_ID] = preSelectedGroupId
                AddToGroupViewModel(
                    savedStateHandle = savedStateHandle,
                    smartHomeRepository = RepositoryProvider.smartHomeRepository,
                    telbeViaRepository = RepositoryProvider.notificationRepository,
                )
            }
        }
    }
}
