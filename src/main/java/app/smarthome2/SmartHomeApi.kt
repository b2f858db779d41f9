/*
 * Wraps the smart home REST endpoints in methods that return typed models instead of Calls. Each
 * method builds a Call from the combined service, runs it with the inherited execute helper, then
 * hands the response and the shared config to HttpResponseHandler.handle and casts the result to
 * the expected model. The write and delete methods call the handler without using its result.
 * isEnabled stores in config whether the globals endpoint answered successfully, so the network is
 * touched only while that stored value is null.
 */
package app.smarthome2

import api.error.BaseNetworkClient
import api.error.HttpResponseHandler
import app.logredact.RedactionRule
import app.network.DeviceServiceClient
import de.zalriza.efa.api.models.smarthome.rest.CreateGroupResponse
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationDevice
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationGroup
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationPostGroup
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationPutGroup
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationPutUnit
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationUnit
import de.zalriza.efa.api.models.smarthome.rest.EndpointOverview
import de.zalriza.efa.api.models.smarthome.rest.EndpointOverviewPostTemplate
import de.zalriza.efa.api.models.smarthome.rest.EndpointOverviewPutUnit
import de.zalriza.efa.api.models.smarthome.rest.EndpointOverviewSingleUnit
import de.zalriza.efa.api.models.smarthome.rest.EndpointOverviewTrigger
import de.zalriza.efa.api.models.smarthome.rest.HelperOverviewGlobals

class SmartHomeApi constructor(deviceServiceClient: DeviceServiceClient) : BaseNetworkClient<DeviceServiceClient>(deviceServiceClient) {

    companion object {
        init {
            // The companion's init block runs when the class is initialized, so this WIPE-mode
            // rule naming installCode and resetCode is added once per class load, not once per
            // instance.
            TOKEN_REGISTRY.add(RedactionRule(RedactionRule.RedactionMode.WIPE, "installCode", "resetCode"))
        }
    }

    /**
     * Fetched once at construction from the client's provider and reused for every request made by
     * this instance.
     */
    private val service: SmartHomeService = client.getProvider().getConfigService()

    fun deleteDevice(uid: String) {
        val response = execute(service.deleteDevice(uid))
        // The handler's return value is discarded because the endpoint is declared to return no
        // body.
        HttpResponseHandler.handle(response, config)
    }

    fun deleteGroup(uid: String) {
        val response = execute(service.deleteGroup(uid))
        HttpResponseHandler.handle(response, config)
    }

    fun getDeviceConfiguration(deviceUid: String): EndpointConfigurationDevice {
        val response = execute(service.getDevice(deviceUid))
        // The cast fails if the handler returns another type, and also on a null result, since the
        // target type is non-null.
        return HttpResponseHandler.handle(response, config) as EndpointConfigurationDevice
    }

    fun getGroupConfiguration(groupUid: String): EndpointConfigurationGroup {
        val response = execute(service.getGroup(groupUid))
        return HttpResponseHandler.handle(response, config) as EndpointConfigurationGroup
    }

    fun getUnitConfiguration(unitUid: String): EndpointConfigurationUnit {
        val response = execute(service.getUnit(unitUid))
        return HttpResponseHandler.handle(response, config) as EndpointConfigurationUnit
    }

    fun getOverview(): EndpointOverview {
        val response = execute(service.getOverview())
        return HttpResponseHandler.handle(response, config) as EndpointOverview
    }

    fun getGlobals(): HelperOverviewGlobals {
        val response = execute(service.getGlobals())
        return HttpResponseHandler.handle(response, config) as HelperOverviewGlobals
    }

    fun getUnitOverview(uid: String): EndpointOverviewSingleUnit {
        val response = execute(service.getUnitOverview(uid))
        return HttpResponseHandler.handle(response, config) as EndpointOverviewSingleUnit
    }

    /**
     * Returns the value stored in config when there is one; only a null stored value leads to a
     * probe request.
     */
    val isEnabled: Boolean get() {
        config.getSmartHomeRestAvailable()?.let {
            return it
        }

        // Probe the globals endpoint and cache whether it answered successfully
        val response = execute(service.getGlobals())
        // Any status outside 200..299, for example a 404, stores false, and later reads return
        // that false from config without asking again; the response here is never passed to
        // HttpResponseHandler. If execute throws, nothing is stored and the next read probes
        // again.
        val isEnabled = response.isSuccessful
        config.setSmartHomeRestAvailable(isEnabled)
        return isEnabled
    }

    fun createGroup(
        name: String,
        endpointConfigurationPostGroup: EndpointConfigurationPostGroup
    ): CreateGroupResponse {
        val response = execute(service.postGroup(name, endpointConfigurationPostGroup))
        return HttpResponseHandler.handle(response, config) as CreateGroupResponse
    }

    fun createTemplate(id: String, endpointOverviewPostTemplate: EndpointOverviewPostTemplate) {
        val response = execute(service.postTemplate(id, endpointOverviewPostTemplate))
        HttpResponseHandler.handle(response, config)
    }

    fun updateGroup(uid: String, endpointConfigurationPutGroup: EndpointConfigurationPutGroup) {
        val response = execute(service.putGroup(uid, endpointConfigurationPutGroup))
        HttpResponseHandler.handle(response, config)
    }

    fun updateUnit(uid: String, endpointConfigurationPutUnit: EndpointConfigurationPutUnit) {
        val response = execute(service.putUnit(uid, endpointConfigurationPutUnit))
        HttpResponseHandler.handle(response, config)
    }

    fun setTriggerEnabled(uid: String, enable: Boolean) {
        // Only the enable flag carries the caller's input; the other three constructor arguments
        // are passed as empty strings.
        val response = execute(service.putTrigger(uid, EndpointOverviewTrigger("", "", "", enable)))
        HttpResponseHandler.handle(response, config)
    }

    fun updateUnitOverview(uid: String, unitOverview: EndpointOverviewPutUnit) {
        val response = execute(service.putUnitOverview(uid, unitOverview))
        HttpResponseHandler.handle(response, config)
    }
}
