/*
 * Sends each smart-home operation either to restImpl or to luaImpl, and hands callers the common
 * models (Overview, DeviceStatistics, ColorDefaults) through the converter extensions. Most
 * operations read restImpl.isEnabled on every call, so a change in that flag takes effect on the
 * next call without rebuilding the router. Other operations always go to the same client:
 * renaming, the list-based group creation, opening, closing, stopping, templates and discovery go
 * to luaImpl, and configuration reads, updates, group creation and deletions go to restImpl. REST
 * writes are partial EndpointOverviewPutUnit payloads that fill only the one interface being
 * changed. The router keeps no state beyond the two clients.
 */
package app.feature

import app.smarthome.SmartHomeClient
import app.smarthome2.SmartHomeApi
import de.zalriza.efa.api.models.smarthome.common.ColorDefaults
import de.zalriza.efa.api.models.smarthome.common.DeviceStatistics
import de.zalriza.efa.api.models.smarthome.common.Overview
import de.zalriza.efa.api.models.smarthome.converters.toColorDefaults
import de.zalriza.efa.api.models.smarthome.converters.toDeviceStatistics
import de.zalriza.efa.api.models.smarthome.converters.toDevices
import de.zalriza.efa.api.models.smarthome.converters.toGroups
import de.zalriza.efa.api.models.smarthome.converters.toOverview
import de.zalriza.efa.api.models.smarthome.converters.toTemplates
import de.zalriza.efa.api.models.smarthome.converters.toTriggers
import de.zalriza.efa.api.models.smarthome.converters.toUnits
import de.zalriza.efa.api.models.smarthome.rest.CreateGroupResponse
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationDevice
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationGroup
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationPostGroup
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationPutGroup
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationPutUnit
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationUnit
import de.zalriza.efa.api.models.smarthome.rest.EndpointOverviewPostTemplate
import de.zalriza.efa.api.models.smarthome.rest.EndpointOverviewPutUnit
import de.zalriza.efa.api.models.smarthome.rest.HelperActiveHsColorPreset
import de.zalriza.efa.api.models.smarthome.rest.HelperHsColor
import de.zalriza.efa.api.models.smarthome.rest.HelperSpecialModeThermostat
import de.zalriza.efa.api.models.smarthome.rest.HelperTemperature
import de.zalriza.efa.api.models.smarthome.rest.IFColorControlOverview
import de.zalriza.efa.api.models.smarthome.rest.IFPutUnitInterfaces
import de.zalriza.efa.api.models.smarthome.rest.IFPutUnitInterfacesAllOfLevelControlInterface
import de.zalriza.efa.api.models.smarthome.rest.IFPutUnitInterfacesAllOfOnOffInterface
import de.zalriza.efa.api.models.smarthome.rest.IFThermostatOverview
import de.zalriza.efa.api.models.smarthome.rest.StateGenericState

/**
 * Holds no caches or locks, so thread-safety and error handling depend entirely on the two
 * injected clients; exceptions from either client reach the caller unchanged.
 */
class SmartHomeRouter(
    private val luaImpl: SmartHomeClient,
    private val restImpl: SmartHomeApi,
) : app.api.SmartHomeApi {

    /**
     * Only the REST flag decides support, so a router whose REST side is disabled reports
     * unsupported even though the luaImpl fallbacks below still work.
     */
    override fun isSupported(): Boolean {
        return restImpl.isEnabled
    }

    /**
     * The list is fetched and discarded; any refresh effect comes only from the fetch itself
     * inside luaImpl.
     */
    override fun refreshAll() {
        luaImpl.getSmartHomeList()
    }

    override fun getOverview(): Overview {
        if (restImpl.isEnabled) {
            return restImpl.getOverview().toOverview()
        }
        // Units are derived once from the whole list and passed into toGroups, so groups are
        // resolved against the same units placed in the returned Overview.
        val list = luaImpl.getSmartHomeList()
        val devices = list.devices.toDevices()
        val units = list.toUnits()
        // Triggers are fetched only when luaImpl.supportsSmartHome holds; otherwise the Overview
        // carries an empty trigger list rather than a failed call.
        return Overview(
            devices = devices,
            groups = list.groups.toGroups(units),
            units = units,
            templates = luaImpl.getSmartHomeTemplateList().toTemplates(),
            triggers = if (luaImpl.supportsSmartHome) luaImpl.getSmartHomeTriggerList().toTriggers() else emptyList()
        )
    }

    override fun getDiscoveryState() = luaImpl.getDectDiscoveryState()

    /**
     * Always reads the luaImpl list, even when REST is enabled, so the returned id is the one
     * luaImpl knows. If a uid matched both a group and a device, the group id wins; a uid matching
     * neither gives null.
     */
    override fun getGroupId(uid: String): Int? {
        // Groups are searched first, then devices
        val list = luaImpl.getSmartHomeList()
        val group = list.groups.find { it.identifier == uid }
        if (group != null) {
            return group.id
        }
        val device = list.devices.find { it.identifier == uid }
        if (device != null) {
            return device.id
        }
        return null
    }

    override fun disableWindowOpen(ain: String): Int {
        if (restImpl.isEnabled) {
            // IFThermostatOverview is built positionally: state, eight nulls, then the
            // special-mode helper. The number of nulls decides which field
            // HelperSpecialModeThermostat fills, and here it differs from the boost calls, which
            // use seven. Keep these counts in step with the constructor's parameter order.
            restImpl.updateUnitOverview(
                uid = ain,
                unitOverview = EndpointOverviewPutUnit(
                    interfaces = IFPutUnitInterfaces(
                        thermostatInterface = IFThermostatOverview(
                            StateGenericState.UNKNOWN, null, null, null, null, null, null, null,
                            HelperSpecialModeThermostat(false),
                        )
                    ),
                )
            )
            // The REST call yields no status, so 0 is returned, whereas the luaImpl path returns
            // whatever its call reports.
            return 0
        }
        return luaImpl.disableWindowOpen(ain)
    }

    override fun setLevel(ain: String, levelInPercent: Int) {
        if (restImpl.isEnabled) {
            // Only levelControlInterface is set; the other interfaces take their defaults, so the
            // level changes without sending on/off or colour values.
            restImpl.updateUnitOverview(
                uid = ain,
                unitOverview = EndpointOverviewPutUnit(
                    interfaces = IFPutUnitInterfaces(
                        levelControlInterface = IFPutUnitInterfacesAllOfLevelControlInterface(
                            state = StateGenericState.UNKNOWN,
                            level = levelInPercent,
                        )
                    ),
                )
            )
            return
        }
        luaImpl.setLevel(ain, levelInPercent)
    }

    override fun setTemperature(ain: String, temperature: Float) {
        if (restImpl.isEnabled) {
            // The REST side takes degrees Celsius as a BigDecimal made from the Float, so 21.5f is
            // sent as 21.5.
            restImpl.updateUnitOverview(
                uid = ain,
                unitOverview = EndpointOverviewPutUnit(
                    interfaces = IFPutUnitInterfaces(
                        thermostatInterface = IFThermostatOverview(
                            state = StateGenericState.UNKNOWN,
                            setPointTemperature = HelperTemperature(
                                mode = HelperTemperature.Mode.TEMPERATURE,
                                celsius = temperature.toBigDecimal(),
                            )
                        ),
                    )
                )
            )
            return
        }
        // luaImpl takes half-degree steps as an Int: 21.5 * 2 gives 43. toInt truncates, so 21.3
        // gives 42.6 and then 42, which is 21.0 degrees.
        luaImpl.setTemperature(ain, (temperature * 2).toInt())
    }

    override fun setTemperatureFor(
        ain: String,
        temperature: Int,
        duration: Int
    ) {
        // Despite its name, this sets a colour temperature through colorControlInterface on REST
        // and through setColorTemperature on luaImpl. The if expression is returned, and both
        // branches yield Unit.
        return if (restImpl.isEnabled) {
            // The REST API takes no transition duration
            restImpl.updateUnitOverview(
                uid = ain,
                unitOverview = EndpointOverviewPutUnit(
                    interfaces = IFPutUnitInterfaces(
                        colorControlInterface = IFColorControlOverview(
                            state = StateGenericState.UNKNOWN,
                            colorTemperature = temperature,
                        )
                    ),
                )
            ) }
        else luaImpl.setColorTemperature(ain, temperature, duration)
    }

    override fun setColor(
        ain: String,
        hue: Int,
        saturation: Int,
        duration: Int
    ) {
        // Hue and saturation are passed through unchanged to both backends, and no range check is
        // made here. duration reaches only luaImpl.
        if (restImpl.isEnabled) {
            // The REST API takes no transition duration
            restImpl.updateUnitOverview(
                uid = ain,
                unitOverview = EndpointOverviewPutUnit(
                    interfaces = IFPutUnitInterfaces(
                        colorControlInterface = IFColorControlOverview(
                            state = StateGenericState.UNKNOWN,
                            hsColor = HelperHsColor(
                                hue = hue,
                                saturation = saturation,
                            ),
                        )
                    ),
                )
            )
            return
        }
        luaImpl.setColor(ain, hue, saturation, duration)
    }

    override fun applyColorPreset(
        ain: String,
        presetId: Int?,
        hue: Int,
        saturation: Int,
        duration: Int
    ) {
        // With REST enabled and no preset id, this falls back to setColor. setColor checks
        // isEnabled again and drops duration.
        if (restImpl.isEnabled) {
            if (presetId == null) {
                setColor(ain, hue, saturation, duration)
                return
            }
            // With a preset id, only the preset id is sent. hue, saturation and duration go unused
            // on this path.
            restImpl.updateUnitOverview(
                uid = ain,
                unitOverview = EndpointOverviewPutUnit(
                    interfaces = IFPutUnitInterfaces(
                        colorControlInterface = IFColorControlOverview(
                            state = StateGenericState.UNKNOWN,
                            activeHsColorPreset = HelperActiveHsColorPreset(
                                presetId = presetId,
                            )
                        )
                    ),
                )
            )
            return
        }
        // The luaImpl path ignores presetId entirely and always sends the explicit hue and
        // saturation as a transition over duration.
        luaImpl.setColorTransition(ain, hue, saturation, duration)
    }

    override fun disableBoost(ain: String): Int {
        if (restImpl.isEnabled) {
            // Uses seven nulls before the special-mode helper, one fewer than the window-open
            // calls, so HelperSpecialModeThermostat fills a different positional field here.
            restImpl.updateUnitOverview(
                uid = ain,
                unitOverview = EndpointOverviewPutUnit(
                    interfaces = IFPutUnitInterfaces(
                        thermostatInterface = IFThermostatOverview(
                            StateGenericState.UNKNOWN, null, null, null, null, null, null,
                            HelperSpecialModeThermostat(false),
                        )
                    ),
                )
            )
            return 0
        }
        return luaImpl.disableBoost(ain)
    }

    override fun enableBoost(ain: String, endTimestamp: Int): Int {
        if (restImpl.isEnabled) {
            // HelperSpecialModeThermostat(true, endTimestamp) enables the mode with the given end;
            // the same helper with false alone is used to disable it.
            restImpl.updateUnitOverview(
                uid = ain,
                unitOverview = EndpointOverviewPutUnit(
                    interfaces = IFPutUnitInterfaces(
                        thermostatInterface = IFThermostatOverview(
                            StateGenericState.UNKNOWN, null, null, null, null, null, null,
                            HelperSpecialModeThermostat(true, endTimestamp),
                        )
                    ),
                )
            )
            // The REST path echoes the requested endTimestamp back instead of a value reported by
            // the server; the luaImpl path returns its own result.
            return endTimestamp
        }
        return luaImpl.enableBoost(ain, endTimestamp)
    }

    /**
     * Same payload shape as disableWindowOpen with eight nulls, but enabled and carrying
     * endTimestamp.
     */
    override fun enableWindowOpen(ain: String, endTimestamp: Int): Int {
        if (restImpl.isEnabled) {
            restImpl.updateUnitOverview(
                uid = ain,
                unitOverview = EndpointOverviewPutUnit(
                    interfaces = IFPutUnitInterfaces(
                        thermostatInterface = IFThermostatOverview(
                            StateGenericState.UNKNOWN, null, null, null, null, null, null, null,
                            HelperSpecialModeThermostat(true, endTimestamp),
                        )
                    ),
                )
            )
            // As with enableBoost, the caller's timestamp is returned unchanged on the REST path.
            return endTimestamp
        }
        return luaImpl.enableWindowOpen(ain, endTimestamp)
    }

    override fun getDeviceStatistics(ain: String): DeviceStatistics {
        if (restImpl.isEnabled) {
            // On REST the statistics are built from the unit overview for this uid; the luaImpl
            // path converts its own statistics type. Both end in the common DeviceStatistics.
            return restImpl.getUnitOverview(
                uid = ain,
            ).toDeviceStatistics()
        }
        return luaImpl.getDeviceStatistics(ain).toDeviceStatistics()
    }

    /**
     * Always goes to luaImpl, whatever isEnabled reports.
     */
    override fun renameDevice(ain: String, name: String) {
        luaImpl.rename(ain, name)
    }

    /**
     * Both group-creation calls from device lists always go to luaImpl; REST group creation goes
     * through createGroup further down.
     */
    override fun createWhiteGroup(ainList: List<String>, name: String, levelInPercent: Int, temperature: Int) {
        luaImpl.createGroup(ainList, name, levelInPercent, temperature)
    }

    override fun createColorGroup(ainList: List<String>, name: String, levelInPercent: Int, hue: Int, saturation: Int, isColorPreset: Boolean) {
        luaImpl.createColorGroup(ainList, name, levelInPercent, hue, saturation, isColorPreset)
    }

    /**
     * Both deletions call restImpl without reading isEnabled, so they do not fall back to luaImpl.
     */
    override fun deleteGroup(uid: String) {
        restImpl.deleteGroup(uid = uid)
    }

    override fun deleteDevice(uid: String) {
        restImpl.deleteDevice(uid = uid)
    }

    override fun closeDevice(ain: String) {
        luaImpl.closeDevice(ain)
    }

    /**
     * setTriggerEnabled's result is returned from a Unit function, so it must itself be Unit for
     * this to compile. The return also stops control from reaching luaImpl.
     */
    override fun disableTrigger(ain: String) {
        if (restImpl.isEnabled) {
            return restImpl.setTriggerEnabled(
                uid = ain,
                enable = false,
            )
        }
        luaImpl.disableTrigger(ain)
    }

    /**
     * Sends the same onOffInterface payload as turnOn. The two differ only on the luaImpl path,
     * setSwitchOn versus turnOn.
     */
    override fun switchOn(ain: String) {
        if (restImpl.isEnabled) {
            restImpl.updateUnitOverview(
                uid = ain,
                unitOverview = EndpointOverviewPutUnit(
                    interfaces = IFPutUnitInterfaces(
                        onOffInterface = IFPutUnitInterfacesAllOfOnOffInterface(
                            StateGenericState.UNKNOWN,
                            true,
                        )
                    )
                )
            )
            return
        }
        luaImpl.setSwitchOn(ain)
    }

    override fun openDevice(ain: String) {
        luaImpl.openDevice(ain)
    }

    override fun stopDevice(ain: String) {
        luaImpl.stopDevice(ain)
    }

    override fun turnThermostatOn(ain: String) {
        if (restImpl.isEnabled) {
            // Mode.ON is sent with no celsius value, so the set point is left to the device rather
            // than given here.
            restImpl.updateUnitOverview(
                uid = ain,
                unitOverview = EndpointOverviewPutUnit(
                    interfaces = IFPutUnitInterfaces(
                        thermostatInterface = IFThermostatOverview(
                            state = StateGenericState.UNKNOWN,
                            setPointTemperature = HelperTemperature(
                                mode = HelperTemperature.Mode.ON,
                            ),
                        )
                    ),
                )
            )
            return
        }
        luaImpl.setHeatingOn(ain)
    }

    /**
     * Same REST payload as turnOff. On the luaImpl path it calls setSwitchOff rather than turnOff.
     */
    override fun switchOff(ain: String) {
        if (restImpl.isEnabled) {
            restImpl.updateUnitOverview(
                uid = ain,
                unitOverview = EndpointOverviewPutUnit(
                    interfaces = IFPutUnitInterfaces(
                        onOffInterface = IFPutUnitInterfacesAllOfOnOffInterface(
                            StateGenericState.UNKNOWN,
                            false,
                        )
                    )
                )
            )
            return
        }
        luaImpl.setSwitchOff(ain)
    }

    override fun turnOn(ain: String) {
        if (restImpl.isEnabled) {
            restImpl.updateUnitOverview(
                uid = ain,
                unitOverview = EndpointOverviewPutUnit(
                    interfaces = IFPutUnitInterfaces(
                        onOffInterface = IFPutUnitInterfacesAllOfOnOffInterface(
                            StateGenericState.UNKNOWN,
                            true,
                        )
                    )
                )
            )
            return
        }
        luaImpl.turnOn(ain)
    }

    override fun turnOff(ain: String) {
        if (restImpl.isEnabled) {
            restImpl.updateUnitOverview(
                uid = ain,
                unitOverview = EndpointOverviewPutUnit(
                    interfaces = IFPutUnitInterfaces(
                        onOffInterface = IFPutUnitInterfacesAllOfOnOffInterface(
                            StateGenericState.UNKNOWN,
                            false,
                        )
                    )
                )
            )
            return
        }
        luaImpl.turnOff(ain)
    }

    override fun turnThermostatOff(ain: String) {
        if (restImpl.isEnabled) {
            // Mode.OFF with no temperature. luaImpl uses its separate setHeatingOff call.
            restImpl.updateUnitOverview(
                uid = ain,
                unitOverview = EndpointOverviewPutUnit(
                    interfaces = IFPutUnitInterfaces(
                        thermostatInterface = IFThermostatOverview(
                            state = StateGenericState.UNKNOWN,
                            setPointTemperature = HelperTemperature(
                                mode = HelperTemperature.Mode.OFF,
                            ),
                        )
                    ),
                )
            )
            return
        }
        luaImpl.setHeatingOff(ain)
    }

    override fun getColorDefaults(): ColorDefaults {
        if (restImpl.isEnabled) {
            // On REST, colour defaults come from the global settings endpoint rather than from a
            // per-device call.
            return restImpl.getGlobals().toColorDefaults()
        }
        return luaImpl.getColorDefaults().toColorDefaults()
    }

    /**
     * Mirrors disableTrigger with enable = true, including the early return that keeps luaImpl
     * from also being called.
     */
    override fun enableTrigger(ain: String) {
        if (restImpl.isEnabled) {
            return restImpl.setTriggerEnabled(
                uid = ain,
                enable = true,
            )
        }
        luaImpl.enableTrigger(ain)
    }

    /**
     * The three configuration getters use restImpl only and return its REST model types as they
     * are, with no conversion to common models.
     */
    override fun getDeviceConfiguration(uid: String): EndpointConfigurationDevice {
        return restImpl.getDeviceConfiguration(uid)
    }

    override fun getGroupConfiguration(uid: String): EndpointConfigurationGroup {
        return restImpl.getGroupConfiguration(uid)
    }

    override fun getUnitConfiguration(uid: String): EndpointConfigurationUnit {
        return restImpl.getUnitConfiguration(uid)
    }

    /**
     * Replaces the unit's configuration with the given PUT model; the caller must build the full
     * model, since nothing is merged here.
     */
    override fun updateUnitConfiguration(uid: String, unitConfiguration: EndpointConfigurationPutUnit) {
        return restImpl.updateUnit(
            uid = uid,
            endpointConfigurationPutUnit = unitConfiguration,
        )
    }

    override fun updateGroupConfiguration(uid: String, groupConfiguration: EndpointConfigurationPutGroup) {
        return restImpl.updateGroup(
            uid = uid,
            endpointConfigurationPutGroup = groupConfiguration,
        )
    }

    /**
     * Unlike createWhiteGroup and createColorGroup, this uses restImpl and returns its
     * CreateGroupResponse.
     */
    override fun createGroup(name: String, group: EndpointConfigurationPostGroup) : CreateGroupResponse {
        return restImpl.createGroup(
            name = name,
            endpointConfigurationPostGroup = group,
        )
    }

    /**
     * Applying templates and starting discovery always go to luaImpl, whatever isEnabled reports.
     */
    override fun applyTemplate(ain: String) {
        luaImpl.applyTemplate(ain)
    }

    override fun startDiscovery() {
        luaImpl.startDiscovery()
    }

    override fun deleteTemplate(identifier: String) {
        if (restImpl.isEnabled) {
            // On REST, deletion is carried out by calling createTemplate with the template id and
            // an EndpointOverviewPostTemplate whose single positional argument is true.
            return restImpl.createTemplate(
                id = identifier,
                endpointOverviewPostTemplate = EndpointOverviewPostTemplate(
                    true,
                )
            )
        }
        // Reached only when REST is disabled, because the REST branch returns first.
        luaImpl.deleteTemplate(identifier)
    }
}
