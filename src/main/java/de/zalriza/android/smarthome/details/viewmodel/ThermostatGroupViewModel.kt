/*
 * Backs the details screen of a thermostat group, building on ThermostatDetailsViewModel. In init
 * it derives LiveData from the repository for the group's member count, its thermostat units and
 * its devices. It then observes them, so each update reclassifies the group into the inherited
 * infoMessage, lockedBySoftwareState and contentVisible. A RetryLimitError, set when every member
 * is absent, takes priority: while it is shown, unit and device updates leave infoMessage alone
 * until some member is present again. The overrides map these ErrorInfo kinds to titles, messages,
 * recoverability and fatality.
 */
package de.zalriza.android.smarthome.details.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.automation.Group
import app.automation.SmartHomeDevice2
import connection.ConnectionStateDetector
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.commondata.models.units.getUniqueValue
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.TimerStringIds
import app.temperature.DeviceType
import app.error.ErrorInfo
import app.error.ErrorInfo.CountedError.PartialError
import app.error.ErrorInfo.CountedError.QuotaError
import app.error.ErrorInfo.CountedError.RetryLimitError
import app.error.ErrorInfo.CountedError.ThrottledError
import app.smarthome3.TripleLiveData
import app.repository.TelbeViaRepository
import app.repository.GroupRepository
import app.repository.SmartHomeRepository

class ThermostatGroupViewModel(
    smartHomeRepository: SmartHomeRepository,
    telbeViaRepository: TelbeViaRepository,
    connectionStateDetector: ConnectionStateDetector,
    boxId : Long,
    groupId: String
) : ThermostatDetailsViewModel(
    groupId,
    boxId,
    smartHomeRepository,
    telbeViaRepository,
    connectionStateDetector,
    DeviceType.THERMOSTAT_GROUP
) {
    private val memberCountObserver = Observer { count: GroupRepository.GroupMemberCount? ->
        handleGroupMemberCountUpdate(count)
    }
    private val unitsAndTemperatureObserver = Observer { setPointInfo: Triple<List<ThermostatUnit>?, List<SmartHomeDevice2>?, Boolean?>? ->
        handleUnitsAndTargetTemperature(setPointInfo)
    }

    private val memberCount:LiveData<GroupRepository.GroupMemberCount>

    private val thermostatUnitCount:LiveData<Int?>

    private val unitsAndTemperatureSource: TripleLiveData<List<ThermostatUnit>, List<SmartHomeDevice2>, Boolean?>

    /**
     * Exposes the value derived from the group's units; it updates only when getUniqueValue yields
     * a different result.
     */
    override val alternativeTemperature: LiveData<Int?>
        get() = thermostatUnitCount

    /**
     * All three sources are assigned and loadDeviceDetails runs before any observer is attached,
     * so the handlers never see an unassigned property.
     */
    init {
        memberCount = smartHomeRepository.observeMemberCount(groupId)

        thermostatUnitCount = smartHomeRepository.observeGroupEntries(groupId)
            .map { thermostatUnits: List<ThermostatUnit> -> thermostatUnits.getUniqueValue() }
            .distinctUntilChanged()

        // Combines the group entries, the group's devices and the inherited
        // targetTemperatureMissing flag, so the handler re-runs whenever any one of them changes.
        unitsAndTemperatureSource = TripleLiveData(
            smartHomeRepository.observeGroupEntries(groupId),
            smartHomeRepository.observeDevicesInGroup(groupId),
            targetTemperatureMissing
        )

        loadDeviceDetails()

        memberCount.observe(lifecycleOwner, memberCountObserver)

        unitsAndTemperatureSource.observe(lifecycleOwner, unitsAndTemperatureObserver)

        thermostatUnitLiveData.observe(lifecycleOwner, Observer { thermostatUnit ->
            applyThermostatUnit(thermostatUnit)
        })
    }

    /**
     * Example: allCount 3 with notPresentCount 3 sets RetryLimitError. notPresentCount 1 clears
     * it, but any other message is kept. contentVisible is set for every non-null count.
     */
    private fun handleGroupMemberCountUpdate(groupMemberCount: GroupRepository.GroupMemberCount?) {
        if (groupMemberCount == null) {
            return
        }

        if (groupMemberCount.notPresentCount == groupMemberCount.allCount) {
            infoMessage.value = RetryLimitError()
        } else if (groupMemberCount.allCount > groupMemberCount.notPresentCount) {
            if (infoMessage.value is RetryLimitError) {
                infoMessage.value = null
            }
        }
        contentVisible.postValue(true)
    }

    private fun applyThermostatUnit(thermostatUnit: ThermostatUnit?) {
        if (thermostatUnit == null) {
            return
        }
        setAntiFreezeActive(thermostatUnit.isAdapting || thermostatUnit.isSupported)
        setBoostActive(thermostatUnit.isUnlimited)
    }

    /**
     * Decides the group's info message in priority order: absent members, a missing target
     * temperature, no data, all units heating, then the error count.
     */
    private fun handleUnitsAndTargetTemperature(setPointInfo: Triple<List<ThermostatUnit>?, List<SmartHomeDevice2>?, Boolean?>?) {
        val thermostatUnits = setPointInfo?.thermostatUnits
        val devices = setPointInfo?.devices
        val isTargetTemperateMissing = setPointInfo?.hasNoTargetTemperatureOrAlternative

        // Leaves the absent-members message in place; only handleGroupMemberCountUpdate clears it.
        if (infoMessage.value is RetryLimitError) {
            return
        }

        if (isTargetTemperateMissing == true) {
            infoMessage.value = QuotaError()
            return
        }

        // With neither units nor devices there is nothing to judge, so the previous message stays.
        if ((thermostatUnits.isNullOrEmpty()) && (devices.isNullOrEmpty())) {
            return
        }

        // These are sets keyed by id, so a device and a unit sharing an id count once in allUnits
        // and in errorUnits.
        val allUnits = LinkedHashSet<String?>()
        val errorUnits = LinkedHashSet<String?>()
        var offUnitsCount = 0
        var heatingUnitsCount = 0

        devices?.forEach {
            allUnits.add(it.id)
            if (it.connected == true) {
                errorUnits.add(it.id)
            }
        }
        thermostatUnits?.forEach {
            allUnits.add(it.id)
            // A null adaptationError counts as no error; only non-NO_ERROR states count, and
            // offUnitsCount counts just these unit errors, not device ones.
            if ((it.adaptationError != null) && (it.adaptationError != ThermostatUnit.AdaptationError.NO_ERROR)) {
                errorUnits.add(it.id)
                ++offUnitsCount
            }
            if (it.isHeating) {
                ++heatingUnitsCount
            }
        }

        // When every unit is heating, the group is marked locked and the message is cleared. An
        // empty unit list also counts as locked, because 0 heating units equals size 0.
        thermostatUnits?.let {
            val isLocked = heatingUnitsCount == it.size
            lockedBySoftwareState.postValue(isLocked)

            if (isLocked) {
                infoMessage.value = null
                return
            }
        }

        // Example with 4 ids: 0 errors clears the message, and 2 errors give PartialError(2). With
        // 4 errors, ThrottledError results if all 4 are units with adaptation errors, otherwise
        // PartialError(4).
        val unitsWithErrors = errorUnits.size
        if (unitsWithErrors == 0) {
            infoMessage.value = null
        } else if (unitsWithErrors in 1..<allUnits.size) {
            infoMessage.postValue(PartialError(unitsWithErrors))
        } else if (unitsWithErrors == allUnits.size) {
            if (offUnitsCount == allUnits.size) {
                infoMessage.value = ThrottledError()
            } else {
                infoMessage.value = PartialError(unitsWithErrors)
            }
        }
    }

    /**
     * After the base handling, the group's units are passed to loadUnits; a null group gets only
     * the base handling.
     */
    override fun handleGroupUpdate(group: Group?) {
        super.handleGroupUpdate(group)
        group?.let{ loadUnits(it.units)}
    }

    /**
     * Partial and quota errors count as recoverable; every other error does not.
     */
    override fun isRecoverable(error: ErrorInfo?): Boolean {
        if (error is PartialError) return true
        if (error is QuotaError) return true
        return false
    }

    /**
     * Only the two blocking errors, all units faulty and all members unavailable, get a message
     * here; getTitle follows the same mapping.
     */
    override fun getMessage(context: Context, error: ErrorInfo?): String {
        return if (error is ThrottledError) context.getString(DetailsStrings.allUnitsFaultyMessage)
        else if (error is RetryLimitError) context.getString(DetailsStrings.membersUnavailableMessage)
        else ""
    }

    override fun getTitle(context: Context, error: ErrorInfo?): String {
        return if (error is ThrottledError) context.getString(DetailsStrings.allUnitsFaultyTitle)
        else if (error is RetryLimitError) context.getString(DetailsStrings.membersUnavailableTitle)
        else ""
    }

    /**
     * The partial error's plural string is chosen by its count.
     */
    override fun getInfoMessage(context: Context, error: ErrorInfo): String
        = when (error) {
            is PartialError -> context.resources.getQuantityString(TimerStringIds.unitsWithErrors, error.count)
            is QuotaError -> context.getString(DetailsStrings.targetTemperatureMissingMessage)
            else -> ""
    }

    /**
     * The count serves as both the plural quantity and the format argument; "--" is shown until a
     * member count arrives.
     */
    override fun getActionLabel(context: Context, hasChanged: Boolean): String {
        val memberCount = memberCount.value?.allCount

        return if (memberCount != null) {
            context.resources.getQuantityString(TimerStringIds.groupMembers, memberCount, memberCount)
        } else {
            "--"
        }
    }

    /**
     * A missing target temperature is fatal, and so are the errors for which handlesError returns
     * true.
     */
    override fun isFatalError(errorType: ErrorInfo): Boolean {
        if (errorType is QuotaError) return true
        return handlesError(errorType)
    }

    /**
     * The two errors that handlesError claims are the ones reported as unsupported here.
     */
    override fun isErrorSupported(errorType: ErrorInfo?): Boolean {
        if (errorType is RetryLimitError) return false
        if (errorType is ThrottledError) return false
        return true
    }

    companion object {
        const val MAX_SHOWN = 8
    }

    override fun handlesError(error: ErrorInfo?): Boolean {
        if (error is ThrottledError || error is RetryLimitError) return true
        return false
    }
}
