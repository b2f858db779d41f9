/*
 * Waits for the given job and then mirrors the fetched box data into the local database. It
 * deletes this box's rows whose ids are missing from the new lists, saves the new lists in one
 * transaction, and finally asks the repository to update widgets. Nothing is written when the job
 * did not report success or when none of the four main lists was filled.
 */
package de.zalriza.android.smarthome.repository

import app.automation2.Device2
import app.automation2.Group2
import app.automation2.Routine
import app.automation2.SubDevice
import app.automation2.Template2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import thermostat.ButtonUnitBase

internal suspend fun refreshSmartHomeDataCoroutine(
    requestJob: Job,
    requestSuccessful: Ref.BooleanRef,
    devices: Ref.ObjectRef<List<Device2>?>,
    groups: Ref.ObjectRef<List<Group2>?>,
    templates: Ref.ObjectRef<List<Template2>?>,
    routines: Ref.ObjectRef<List<Routine>?>,
    subDevices: Ref.ObjectRef<List<SubDevice>?>,
    repository: SmartHomeRepositoryImpl,
    boxId: Long,
    units: Ref.ObjectRef<List<ButtonUnitBase>?>,
) {
    requestJob.join()
    // A request that did not succeed may leave the Refs stale or empty, so the function returns
    // before anything is deleted or saved.
    if (!requestSuccessful.element) {
        return
    }

    // subDevices and units are not part of this check. If only they were filled, the refresh is
    // still skipped.
    if (devices.element == null && groups.element == null && templates.element == null && routines.element == null) {
        return
    }

    // A null list becomes an empty id set. For example, groups null with devices filled passes an
    // empty set to deleteGroupsNotIn.
    val groupIdSet = groups.element
        ?.map { group -> group.id }
        ?.toSet()
        .orEmpty()
    val deviceIdSet = devices.element
        ?.map { device -> device.id }
        ?.toSet()
        .orEmpty()
    val subDevicesIdSet = subDevices.element
        ?.map { subDevice -> subDevice.id }
        ?.toSet()
        .orEmpty()
    val triggerIdSet = routines.element
        ?.map { trigger -> trigger.id }
        ?.toSet()
        .orEmpty()
    val templateIdSet = templates.element
        ?.map { template -> template.id }
        ?.toSet()
        .orEmpty()

    // All deletes run before any save, inside a single runInTransaction block.
    repository.database.runInTransaction {
        repository.run {
            deleteGroupsNotIn(boxId, groupIdSet)
            deleteDevicesNotIn(boxId, deviceIdSet)
            deleteSubDevicesNotIn(boxId, subDevicesIdSet)
            deleteRoutinesNotIn(boxId, triggerIdSet)
            deleteTemplatesNotIn(boxId, templateIdSet)

            // saveBaseUnits receives an empty list when units is null, while the later save calls
            // receive the lists as they are, null included.
            saveBaseUnits(boxId, units.element.orEmpty())
            saveGroups(groups.element)
            saveDevices(devices.element)
            saveSubDevices(subDevices.element, devices.element, groups.element)
            saveUnits(units.element)
            saveRoutines(routines.element)
            // Templates are not saved here. Their list goes to removeStaleTemplateUnits together
            // with the group, device and routine id sets.
            removeStaleTemplateUnits(templates.element, groupIdSet, deviceIdSet, triggerIdSet)
        }
    }

    // Runs only after the transaction block has returned.
    repository.onUpdateAllWidgets()
}
