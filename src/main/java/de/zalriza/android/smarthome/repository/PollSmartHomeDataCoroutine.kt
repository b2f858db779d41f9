/*
 * Fetches one overview from the box, maps it into the caller's Ref holders for devices,
 * sub-devices, groups, units, templates and routines, and then posts a success or error state.
 * Templates and triggers come from the repository's smartHomeMockData instead of the response when
 * isLuaTemplates or isLuaTriggers is set. The Refs and requestSuccessful are the same kinds of
 * holders that refreshSmartHomeDataCoroutine reads after it joins its job.
 */
package de.zalriza.android.smarthome.repository

import androidx.lifecycle.MutableLiveData
import de.zalriza.android.smarthome.repository.remote.ResourceState
import de.zalriza.efa.api.exceptions.HttpException
import de.zalriza.efa.api.exceptions.RestException
import app.automation2.Device2
import app.automation2.Group2
import app.automation2.Routine
import app.automation2.SubDevice
import app.automation2.Template2
import app.devices.mapping.mapToGroups
import app.devices.mapping.mapToUnitFunctions
import app.devices.mapping.toDevicesAndUnits
import app.devices.mapping.toTemplateModels
import app.devices.mapping.toTriggerModels
import fritz.client.FritzClient
import kotlin.jvm.internal.Ref
import logging.LoggerFacade
import thermostat.ButtonUnitBase
import app.analytics3.ErrorReporter

internal fun pollSmartHomeDataCoroutine(
    client: FritzClient,
    boxId: Long,
    devices: Ref.ObjectRef<List<Device2>?>,
    subDevices: Ref.ObjectRef<List<SubDevice>?>,
    groups: Ref.ObjectRef<List<Group2>?>,
    units: Ref.ObjectRef<List<ButtonUnitBase>?>,
    repository: SmartHomeRepositoryImpl,
    templates: Ref.ObjectRef<List<Template2>?>,
    routines: Ref.ObjectRef<List<Routine>?>,
    status: MutableLiveData<ResourceState>,
    requestSuccessful: Ref.BooleanRef,
) {
    try {
        val response = client.deviceService.getOverview()
        // Devices and sub-devices are built together from the response's devices and units lists,
        // each tagged with boxId.
        val (devs, subDevs) = toDevicesAndUnits(boxId, response.devices, response.units)
        devices.element = devs
        subDevices.element = subDevs
        groups.element = response.groups.mapToGroups(boxId)
        units.element = response.units.mapToUnitFunctions()

        // The mock template list is loaded by luaTemplateHomeId and does not depend on this box's
        // response.
        val templateData = if (repository.isLuaTemplates) {
            repository.smartHomeMockData.loadTemplateList(repository.luaTemplateHomeId)
        } else {
            response.templates
        }

        templates.element = templateData.toTemplateModels(boxId)

        // Triggers are chosen the same way as templates, by isLuaTriggers and luaTriggerHomeId,
        // and become the routines list.
        val triggerData = if (repository.isLuaTriggers) {
            repository.smartHomeMockData.loadTriggerList(repository.luaTriggerHomeId)
        } else {
            response.triggers
        }

        routines.element = triggerData.toTriggerModels(boxId)

        // This runs on the network scope, so the status is posted to the main thread.
        status.postValue(ResourceState.Success(ApiType.fromRestAvailable(client.deviceService.isSupported())))
        // The flag is set only when every step above runs without throwing. On any caught
        // exception it keeps whatever value the caller gave it.
        requestSuccessful.element = true
        // Records the poll time for this box id, and only after a successful poll.
        repository.lastUpdates[boxId] = System.currentTimeMillis()
    } catch (ex: HttpException) {
        LoggerFacade.logError("SmartHomeRepository", "Error while polling smart home data via LUA", ex)
        ErrorReporter.getService().logException(ex)
        status.postValue(ResourceState.Error(ex.statusCode, ex.message, ApiType.AHA))
    } catch (ex: RestException) {
        LoggerFacade.logError("SmartHomeRepository", "Error while polling smart home data via REST", ex)
        ErrorReporter.getService().logException(ex)
        // The reported code is taken from the first entry of restErrors.
        status.postValue(ResourceState.Error(ex.restErrors.first().code, ex.message, ApiType.REST))
    } catch (ex: Exception) {
        // Any other exception is reported with code -1 and ApiType.UNKNOWN, after the HTTP and
        // REST cases have had their turn.
        LoggerFacade.logError("SmartHomeRepository", "Error while polling smart home data", ex)
        ErrorReporter.getService().logException(ex)
        status.postValue(ResourceState.Error(-1, ex.message, ApiType.UNKNOWN))
    }
}
