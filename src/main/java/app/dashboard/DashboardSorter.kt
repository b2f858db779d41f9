/*
 * Turns the app's scenarios, templates, routines, groups and devices into one flat list of
 * ModelHolder rows for the dashboard, with a TextResIdHolder section title before each run of
 * rows. buildDashboardItems indexes every prebuilt item by its entity id and then calls the add
 * helpers in a fixed order. All of them append to the same mutable list, so the call order is the
 * row order. Inside a section, entities are picked by flag predicates and sorted by label or name
 * with one shared Collator, and those whose isReadOnly() is true come before those where it is
 * false. An entity whose id has no matching item throws IllegalStateException, so no partial list
 * is returned.
 */
package app.dashboard

import app.automation.Scenario
import app.automation.RoutineData
import app.automation.Template
import app.automation.Group
import app.automation.SmartHomeDevice2
import app.resourceids.SectionTitles
import blinds.RoutineItem
import blinds.GroupItem
import blinds.DeviceItem
import blinds.TemplateItem
import blinds.ScenarioItem
import java.text.Collator
import java.util.Locale

/**
 * Holds no fields, so each call of buildDashboardItems builds its own list, maps and Collator and
 * does not depend on earlier calls.
 */
class DashboardSorter {
    /**
     * Builds the dashboard list: scenarios, templates, routines, devices and sensors,
     * each section sorted by name with the default locale's collator.
     */
    fun buildDashboardItems(
        scenarios: List<Scenario>,
        scenarioItems: List<ScenarioItem>,
        templates: List<Template>,
        templateItems: List<TemplateItem>,
        routines: List<RoutineData>,
        routineItems: List<RoutineItem>,
        groups: List<Group>,
        groupItems: List<GroupItem>,
        devices: List<SmartHomeDevice2>,
        deviceItems: List<DeviceItem>,
    ): List<ModelHolder<*>> {
        // Every helper only appends to this list. The one exception is addSectionItems, which may
        // remove the element it has just appended.
        val items = mutableListOf<ModelHolder<*>>()
        // Compares labels by the default locale's collation rules instead of String.compareTo's
        // code-unit order. The locale is read on each call, and one instance is shared by every
        // sort so all sections order alike.
        val collator = Collator.getInstance(Locale.getDefault())
        // Each map is keyed by the entity id the item carries, and every lookup below uses the
        // entity's id. With duplicate keys, associateBy keeps the last item.
        val scenarioMap = scenarioItems.associateBy { it.scenarioId }
        // The keys are typed String?, so an entity whose id is null finds the item whose own id is
        // null, if there is one.
        val templateMap: Map<String?, TemplateItem> = templateItems.associateBy { it.templateId }
        val routineMap: Map<String?, RoutineItem> = routineItems.associateBy { it.routineId }
        val groupMap: Map<String?, GroupItem> = groupItems.associateBy { it.groupId }
        val deviceMap: Map<String?, DeviceItem> = deviceItems.associateBy { it.deviceId }
        // These calls set the section order: scenarios, templates, routines, then the devices
        // section, then the device sensors section. Swapping two of these lines swaps those
        // sections on the dashboard.
        addScenarioItems(scenarios, items, scenarioMap, collator)
        addTemplateItems(templates, items, templateMap, collator)
        addRoutineItems(routines, items, routineMap, collator)
        // Groups are passed only to this call, so no group row appears after the devices section.
        addSectionItems(groups, devices, items, deviceMap, groupMap, collator)
        // Runs after addSectionItems and does not check isPartOfGroup2, so a sensor or other
        // device is listed here whether or not it belongs to a group.
        addDeviceSectionItems(devices, items, deviceMap, collator)
        return items
    }
    /**
     * Lists groups whose isBulb is true. Each is a GroupedStatusItem followed by its switch or
     * bulb members. Because it runs after addGroupItems, these groups come after the isSwitch
     * groups, and a group with both flags set appears in both places with its members.
     */
    private fun addGroupOwnerItems(
        groups: List<Group>,
        groupMap: Map<String?, GroupItem>,
        items: MutableList<ModelHolder<*>>,
        devices: List<SmartHomeDevice2>,
        deviceMap: Map<String?, DeviceItem>,
        collator: Collator
    ) {
        // Kotlin's sortedWith is stable, so two groups whose labels compare equal keep the order
        // they had in groups.
        val groupsOnHeading = groups.filter { isGroupOwner(it) }
        for (groupOn in groupsOnHeading.sortedWith { group1, group2 -> collator.compare(group1.label, group2.label) }) {
            // Every selected group must have a GroupItem. Otherwise the whole build stops here.
            val groupItem = groupMap[groupOn.id]
                ?: throw IllegalStateException("Could not find dashboard item for group with id ${groupOn.id} during sort")
            items.add(ModelHolder.DashboardModelHolder(DashboardItemModel.GroupedStatusItem(groupItem, groupOn.label)))
            // Members are found by scanning all devices once per group. A device that
            // getGroupsById matches for two such groups is listed under each.
            val groupOnMembers = devices.filter { isGroupOwnerMemberOn(groupOn, it) }
            for (groupMember in groupOnMembers.sortedWith { d1, d2 -> collator.compare(d1.label, d2.label) }){
                addGroupMemberItem(deviceMap, groupMember, items)
            }
            val groupOffMembers = devices.filter { isGroupOwnerMemberOff(groupOn, it) }
            for (groupMember in groupOffMembers.sortedWith { d1, d2 -> collator.compare(d1.label, d2.label) }) {
                addGroupMemberItem(deviceMap, groupMember, items)
            }
        }
    }
    /**
     * A single flag check. Changing it changes which groups get a GroupedStatusItem header.
     */
    private fun isGroupOwner(group: Group): Boolean {
        return group.isBulb
    }
    /**
     * The same test as isGroupMemberOn. Membership comes only from getGroupsById with the owner's
     * id, and only switch or bulb devices count, so other device kinds in such a group get no
     * member row here.
     */
    private fun isGroupOwnerMemberOn(owner: Group, deviceOn: SmartHomeDevice2): Boolean {
        return deviceOn.getGroupsById(owner.id) && deviceOn.isReadOnly() && (deviceOn.isSwitch || deviceOn.isBulb)
    }
    private fun isGroupOwnerMemberOff(owner: Group, deviceOff: SmartHomeDevice2): Boolean {
        return deviceOff.getGroupsById(owner.id) && deviceOff.isReadOnly().not() && (deviceOff.isSwitch || deviceOff.isBulb)
    }
    /**
     * Builds the DEVICES section. The helpers append in this order: ungrouped bulbs, isSwitch
     * groups with members, isBulb groups with members, ungrouped switches, isThermostat groups
     * with their thermostats, ungrouped thermostats and ungrouped blinds.
     */
    private fun addSectionItems(
        groups: List<Group>,
        devices: List<SmartHomeDevice2>,
        items: MutableList<ModelHolder<*>>,
        deviceMap: Map<String?, DeviceItem>,
        groupMap: Map<String?, GroupItem>,
        collator: Collator
    ) {
        // The header is added whenever either list is non-empty, even if no entity then passes any
        // filter. The size check below takes it out again in that case.
        if (groups.isNotEmpty() || devices.isNotEmpty()) {
            items.add(ModelHolder.TextResIdHolder(SectionTitles.DEVICES))
            // The size is recorded after the header, so it counts only rows the helpers add.
            val itemsSizeBefore = items.size
            addBulbItems(devices, deviceMap, items, collator)
            addGroupItems(groups, groupMap, items, devices, deviceMap, collator)
            addGroupOwnerItems(groups, groupMap, items, devices, deviceMap, collator)
            addSwitchItems(devices, deviceMap, items, collator)
            addGroupSensorItems(groups, groupMap, items, devices, deviceMap, collator)
            addThermostatItems(devices, deviceMap, items, collator)
            addBlindItems(devices, deviceMap, items, collator)
            val itemsSizeAfter = items.size
            // Example: items holds 5 rows, the header makes 6 and itemsSizeBefore is 6. If no
            // helper adds anything, itemsSizeAfter is also 6, and the header, still at lastIndex,
            // is removed. This works only because every helper appends.
            if (itemsSizeBefore == itemsSizeAfter) {
                // drop the section header again when no entries were added
                items.removeAt(items.lastIndex)
            }
        }
    }
    /**
     * Two passes over devices. Ungrouped bulbs whose isReadOnly() is true come first, then those
     * where it is false, each pass sorted by label.
     */
    private fun addBulbItems(
        devices: List<SmartHomeDevice2>,
        deviceMap: Map<String?, DeviceItem>,
        items: MutableList<ModelHolder<*>>,
        collator: Collator
    ) {
        // Example: ungrouped bulbs Desk (true), Attic (false) and Bed (true) give Bed, Desk, then
        // Attic.
        val bulbsOn = devices.filter { isBulbOn(it) }
        for (bulbOn in bulbsOn.sortedWith { bulb1, bulb2 -> collator.compare(bulb1.label, bulb2.label) }) {
            addBulbItem(deviceMap, bulbOn, items)
        }
        val bulbsOff = devices.filter { isBulbOff(it) }
        for (bulbOff in bulbsOff.sortedWith { bulb1, bulb2 -> collator.compare(bulb1.label, bulb2.label) }) {
            addBulbItem(deviceMap, bulbOff, items)
        }
    }
    private fun isBulbOn(bulb: SmartHomeDevice2): Boolean {
        // hasGroupId keeps grouped bulbs out of the top-level list, so they don't also get their
        // own NamedStatusItem.
        return bulb.isReadOnly() && bulb.isBulb && bulb.isPartOfGroup2.not()
    }
    /**
     * Uses the same flags as isBulbOn with isReadOnly negated, so each ungrouped bulb passes
     * exactly one of the two filters and is listed once by this method.
     */
    private fun isBulbOff(bulb: SmartHomeDevice2): Boolean {
        return bulb.isReadOnly().not() && bulb.isBulb && bulb.isPartOfGroup2.not()
    }
    /**
     * Bulb rows are NamedStatusItem and carry the device's label. The lookup throws if the bulb
     * has no DeviceItem.
     */
    private fun addBulbItem(
        deviceMap: Map<String?, DeviceItem>,
        deviceOn: SmartHomeDevice2,
        items: MutableList<ModelHolder<*>>
    ) {
        val deviceOnItem = deviceMap[deviceOn.id]
            ?: throw IllegalStateException("Could not find dashboard item for bulb with id ${deviceOn.id} during sort")
        items.add(ModelHolder.DashboardModelHolder(DashboardItemModel.NamedStatusItem(deviceOnItem, deviceOn.label)))
    }
    private fun addGroupItems(
        groups: List<Group>,
        groupMap: Map<String?, GroupItem>,
        items: MutableList<ModelHolder<*>>,
        devices: List<SmartHomeDevice2>,
        deviceMap: Map<String?, DeviceItem>,
        collator: Collator
    ) {
        // Only groups with isSwitch set are listed here. Each GroupedIconItem is followed at once by its
        // members, so the member rows stay under their group.
        val switchGroups = groups.filter { isSwitchGroup(it) }
        // Groups are sorted once by label. Each group's member rows are sorted separately inside
        // the loop.
        for (switchGroup in switchGroups.sortedWith { group1, group2 -> collator.compare(group1.label, group2.label) }) {
            // A group that passes isSwitchGroup must have a GroupItem in groupMap. Otherwise the
            // build stops with IllegalStateException.
            val groupItem = groupMap[switchGroup.id]
                ?: throw IllegalStateException("Could not find dashboard item for group with id ${switchGroup.id} during sort")
            items.add(ModelHolder.DashboardModelHolder(DashboardItemModel.GroupedIconItem(groupItem, switchGroup.label)))
            // Member selection does not look at isPartOfGroup2. It needs only getGroupsById for
            // this group's id, the isReadOnly state and a switch or bulb flag.
            val groupOnMembers = devices.filter { isGroupMemberOn(switchGroup, it) }
            for (groupMember in groupOnMembers.sortedWith { d1, d2 -> collator.compare(d1.label, d2.label) }) {
                addGroupMemberItem(deviceMap, groupMember, items)
            }
            val groupOffMembers = devices.filter { isGroupMemberOff(switchGroup, it) }
            for (groupMember in groupOffMembers.sortedWith { d1, d2 -> collator.compare(d1.label, d2.label) }) {
                addGroupMemberItem(deviceMap, groupMember, items)
            }
        }
    }
    /**
     * A single flag check. Changing it changes which groups get a GroupedIconItem header.
     */
    private fun isSwitchGroup(group: Group): Boolean {
        return group.isSwitch
    }
    /**
     * The members whose isReadOnly() is true, listed before those from isGroupMemberOff. Each
     * switch or bulb member of a group passes exactly one of the two.
     */
    private fun isGroupMemberOn(limitingGroup: Group, deviceOn: SmartHomeDevice2): Boolean {
        return deviceOn.getGroupsById(limitingGroup.id) && deviceOn.isReadOnly() && (deviceOn.isSwitch || deviceOn.isBulb)
    }
    private fun isGroupMemberOff(limitingGroup: Group, deviceOff: SmartHomeDevice2): Boolean {
        return deviceOff.getGroupsById(limitingGroup.id) && deviceOff.isReadOnly().not() && (deviceOff.isSwitch || deviceOff.isBulb)
    }
    /**
     * Shared by the switch, bulb and thermostat group helpers, so every member row has the same
     * type. The lookup throws if a member device has no DeviceItem.
     */
    private fun addGroupMemberItem(
        deviceMap: Map<String?, DeviceItem>,
        groupMember: SmartHomeDevice2,
        items: MutableList<ModelHolder<*>>
    ) {
        val memberItem = deviceMap[groupMember.id]
            ?: throw IllegalStateException("Could not find dashboard item for device with id ${groupMember.id} during sort")
        // Members of every group kind use NamedPlainItem, including thermostat sensors from
        // addGroupSensorItems.
        items.add(ModelHolder.DashboardModelHolder(DashboardItemModel.NamedPlainItem(memberItem, groupMember.label)))
    }
    private fun addSwitchItems(
        devices: List<SmartHomeDevice2>,
        deviceMap: Map<String?, DeviceItem>,
        items: MutableList<ModelHolder<*>>,
        collator: Collator
    ) {
        // A device with both isSwitch and isBulb set and no group id passes both this filter and
        // the bulb filter, so it gets both a NamedStatusItem and a NamedIconItem.
        val switches = devices.filter { it.isSwitch }
        // Grouped switches are left out because they already appear as NamedPlainItem under their
        // group.
        val switchesOn = switches.filter { isSwitchOn(it) && it.isPartOfGroup2.not() }
        // Ties in label keep the order of devices, because sortedWith is stable.
        for (switchOn in switchesOn.sortedWith { switch1, switch2 -> collator.compare(switch1.label, switch2.label) }){
            addSwitchItem(deviceMap, switchOn, items)
        }
        val switchesOff = switches.filter { isSwitchOff(it) && it.isPartOfGroup2.not() }
        for (switchOff in switchesOff.sortedWith { switch1, switch2 -> collator.compare(switch1.label, switch2.label) }){
            addSwitchItem(deviceMap, switchOff, items)
        }
    }
    /**
     * isSwitchOn and isSwitchOff are exact complements, so each ungrouped switch is listed once by
     * addSwitchItems.
     */
    private fun isSwitchOn(switch: SmartHomeDevice2): Boolean {
        return switch.isReadOnly()
    }
    private fun isSwitchOff(switch: SmartHomeDevice2): Boolean {
        return switch.isReadOnly().not()
    }
    /**
     * Lists isThermostat groups, each as a GroupedUpdateItem followed by its member thermostats.
     * Unlike the other group kinds, membership here requires isThermostat instead of isSwitch or
     * isBulb.
     */
    private fun addGroupSensorItems(
        groups: List<Group>,
        groupMap: Map<String?, GroupItem>,
        items: MutableList<ModelHolder<*>>,
        devices: List<SmartHomeDevice2>,
        deviceMap: Map<String?, DeviceItem>,
        collator: Collator
    ) {
        // The groups are filtered and sorted once before the loop. Each group's sensors are sorted
        // inside it.
        val sortedThermostatGroups = groups.filter { isThermostatGroup(it) }.sortedWith { group1: Group, group2: Group -> collator.compare(group1.label, group2.label) }
        for (thermostatGroup in sortedThermostatGroups) {
            val thermostatGroupItem = groupMap[thermostatGroup.id]
                ?: throw IllegalStateException("Could not find dashboard item for group with id ${thermostatGroup.id} during sort")
            items.add(ModelHolder.DashboardModelHolder(DashboardItemModel.GroupedUpdateItem(thermostatGroupItem, thermostatGroup.label)))
            // && evaluates left to right and stops at the first false, so getGroupsById is called
            // only for thermostat devices whose isReadOnly() state already matches.
            val sensorsOn = devices.filter { isGroupSensorOn(thermostatGroup, it) }
            for (sensorOn in sensorsOn.sortedWith { d1, d2 -> collator.compare(d1.label, d2.label) }) {
                addGroupMemberItem(deviceMap, sensorOn, items)
            }
            val sensorsOff = devices.filter { isGroupSensorOff(thermostatGroup, it) }
            for (sensorOff in sensorsOff.sortedWith { d1, d2 -> collator.compare(d1.label, d2.label) }){
                addGroupMemberItem(deviceMap, sensorOff, items)
            }
        }
    }
    /**
     * A single flag check. Changing it changes which groups get a GroupedUpdateItem header.
     */
    private fun isThermostatGroup(group: Group): Boolean {
        return group.isThermostat
    }
    private fun isGroupSensorOn(limitingGroup: Group, deviceOn: SmartHomeDevice2): Boolean {
        return deviceOn.isReadOnly() && deviceOn.isThermostat && deviceOn.getGroupsById(limitingGroup.id)
    }
    private fun isGroupSensorOff(limitingGroup: Group, deviceOff: SmartHomeDevice2): Boolean {
        return deviceOff.isReadOnly().not() && deviceOff.isThermostat && deviceOff.getGroupsById(limitingGroup.id)
    }
    /**
     * Lists ungrouped thermostats as NamedUpdateItem. A thermostat with isPartOfGroup2 set is
     * skipped here, so if it belongs to an isThermostat group it appears only as a member row
     * under that group.
     */
    private fun addThermostatItems(
        devices: List<SmartHomeDevice2>,
        deviceMap: Map<String?, DeviceItem>,
        items: MutableList<ModelHolder<*>>,
        collator: Collator
    ) {
        val thermostats = devices.filter { it.isThermostat }
        // Filtering and sorting are chained, so thermostatsOn is already in final order.
        // Thermostats with equal labels keep their input order.
        val thermostatsOn = thermostats.filter { isThermostatOn(it) && it.isPartOfGroup2.not() }.sortedWith { thermostat1, thermostat2 -> collator.compare(thermostat1.label, thermostat2.label) }
        for (thermostatOn in thermostatsOn) {
            addThermostatItem(deviceMap, thermostatOn, items)
        }
        val thermostatsOff = thermostats.filter { isThermostatOff(it) && it.isPartOfGroup2.not() }.sortedWith { thermostat1, thermostat2 -> collator.compare(thermostat1.label, thermostat2.label) }
        for (thermostatOff in thermostatsOff) {
            addThermostatItem(deviceMap, thermostatOff, items)
        }
    }
    /**
     * isThermostatOn and isThermostatOff are exact complements, so each ungrouped thermostat gets
     * one row.
     */
    private fun isThermostatOn(thermostat: SmartHomeDevice2): Boolean {
        return thermostat.isReadOnly()
    }
    private fun isThermostatOff(thermostat: SmartHomeDevice2): Boolean {
        return thermostat.isReadOnly().not()
    }
    /**
     * Lists ungrouped blinds as NamedIconAltItem. No group helper selects devices by isBlind, so
     * this method does not list a blind with isPartOfGroup2 set.
     */
    private fun addBlindItems(
        devices: List<SmartHomeDevice2>,
        deviceMap: Map<String?, DeviceItem>,
        items: MutableList<ModelHolder<*>>,
        collator: Collator
    ) {
        // Filtered once and reused by both passes, so the isBlind and isPartOfGroup2 checks run a
        // single time per device.
        val motorBlindsNoGroup = devices.filter { it.isBlind && it.isPartOfGroup2.not() }
        val motorBlindsActive = motorBlindsNoGroup.filter { isMotorBlindOn(it) }
        for (motorBlindOn in motorBlindsActive.sortedWith { blind1, blind2 -> collator.compare(blind1.label, blind2.label) }) {
            addMotorBlindItem(deviceMap, motorBlindOn, items)
        }
        val motorBlindsStandby = motorBlindsNoGroup.filter { isMotorBlindOff(it) }
        for (motorBlindOff in motorBlindsStandby.sortedWith { blind1, blind2 -> collator.compare(blind1.label, blind2.label) }) {
            addMotorBlindItem(deviceMap, motorBlindOff, items)
        }
    }
    /**
     * isMotorBlindOn and isMotorBlindOff are exact complements, so each ungrouped blind is listed
     * once.
     */
    private fun isMotorBlindOn(motorBlind: SmartHomeDevice2): Boolean {
        return motorBlind.isReadOnly()
    }
    private fun isMotorBlindOff(motorBlind: SmartHomeDevice2): Boolean {
        return motorBlind.isReadOnly().not()
    }
    /**
     * Blind rows use NamedIconAltItem. The lookup throws if the blind has no DeviceItem.
     */
    private fun addMotorBlindItem(
        deviceMap: Map<String?, DeviceItem>,
        motorBlind: SmartHomeDevice2,
        items: MutableList<ModelHolder<*>>
    ) {
        val motorBlindItem = deviceMap[motorBlind.id]
            ?: throw IllegalStateException("Could not find dashboard item for motor blind with id ${motorBlind.id} during sort")
        items.add(ModelHolder.DashboardModelHolder(DashboardItemModel.NamedIconAltItem(motorBlindItem, motorBlind.label)))
    }
    /**
     * Builds the DEVICE_SENSORS section. All four lists are filtered and sorted before the header,
     * so the header is added only when at least one list has entries. No add-then-remove step is
     * needed.
     */
    private fun addDeviceSectionItems(
        devices: List<SmartHomeDevice2>,
        items: MutableList<ModelHolder<*>>,
        deviceMap: Map<String?, DeviceItem>,
        collator: Collator
    ) {
        val sensors = devices.filter { isDeviceSensorOn(it) }.sortedWith { d1, d2 -> collator.compare(d1.label, d2.label) }
        val sensorsOff = devices.filter { isDeviceSensorOff(it) }.sortedWith { d1, d2 -> collator.compare(d1.label, d2.label) }
        val timedDevices = devices.filter { isDeviceTimedOn(it) }.sortedWith { d1, d2 -> collator.compare(d1.label, d2.label) }
        val timedDevicesOff = devices.filter { isDeviceTimedOff(it) }.sortedWith { d1, d2 -> collator.compare(d1.label, d2.label) }
        // If all four lists are empty, nothing is appended and the section is absent.
        if (sensors.isNotEmpty() || sensorsOff.isNotEmpty() || timedDevices.isNotEmpty() || timedDevicesOff.isNotEmpty()) {
            items.add(ModelHolder.TextResIdHolder(SectionTitles.DEVICE_SENSORS))
            // The order interleaves kinds: sensors with isReadOnly() true, other devices with it
            // true, sensors with it false, then other devices with it false. Example: sensor Hall
            // (false), sensor Porch (true) and other device Clock (true) give Porch, Clock, Hall.
            for (sensor in sensors) {
                addDeviceItem(deviceMap, sensor, items)
            }
            for (timedDevice in timedDevices) {
                addDeviceItem(deviceMap, timedDevice, items)
            }
            for (sensorOff in sensorsOff) {
                addDeviceItem(deviceMap, sensorOff, items)
            }
            for (timedDeviceOff in timedDevicesOff){
                addDeviceItem(deviceMap, timedDeviceOff, items)
            }
        }
    }
    /**
     * A device counts as a sensor if any of the three flags is set. A device that is also
     * isOtherDevice passes both a sensor and a timed filter and gets two rows.
     */
    private fun isDeviceSensorOn(sensor: SmartHomeDevice2): Boolean {
        return sensor.isReadOnly() && (sensor.isTemperatureSensor || sensor.isOpenCloseSensor || sensor.isEnergyMeter)
    }
    private fun isDeviceSensorOff(sensor: SmartHomeDevice2): Boolean {
        return sensor.isReadOnly().not() && (sensor.isTemperatureSensor || sensor.isOpenCloseSensor || sensor.isEnergyMeter)
    }
    /**
     * isDeviceTimedOn and isDeviceTimedOff differ only in the negated isReadOnly, so each
     * isOtherDevice device lands in exactly one of the two lists.
     */
    private fun isDeviceTimedOn(plainDevice: SmartHomeDevice2): Boolean {
        return plainDevice.isReadOnly() && plainDevice.isOtherDevice
    }
    private fun isDeviceTimedOff(plainDevice: SmartHomeDevice2): Boolean {
        return plainDevice.isReadOnly().not() && plainDevice.isOtherDevice
    }
    /**
     * Every row of the sensor section is a NamedTextItem with the device's label. The lookup
     * throws if the device has no DeviceItem.
     */
    private fun addDeviceItem(
        deviceMap: Map<String?, DeviceItem>,
        device: SmartHomeDevice2,
        items: MutableList<ModelHolder<*>>
    ) {
        val deviceItem = deviceMap[device.id]
            ?: throw IllegalStateException("Could not find dashboard item for device with id ${device.id} during sort")
        items.add(ModelHolder.DashboardModelHolder(DashboardItemModel.NamedTextItem(deviceItem, device.label)))
    }
    /**
     * Routines are sorted by name, not label, and become DescribedIconItem rows. The ROUTINES
     * header appears only when routines is non-empty.
     */
    private fun addRoutineItems(
        routines: List<RoutineData>,
        items: MutableList<ModelHolder<*>>,
        routineMap: Map<String?, RoutineItem>,
        collator: Collator
    ) {
        // Every routine either yields a row or throws, so a non-empty list never leaves the header
        // alone. That is why no removal step is needed, unlike in addSectionItems.
        if (routines.isNotEmpty()) {
            items.add(ModelHolder.TextResIdHolder(SectionTitles.ROUTINES))
            val sortedRoutines: List<RoutineData> =
                routines.sortedWith { routine1, routine2 -> collator.compare(routine1.name, routine2.name) }
            for (routine in sortedRoutines) {
                val switchItem = routineMap[routine.id]
                    ?: throw IllegalStateException("Could not find dashboard item for routine with id ${routine.id} during sort")
                items.add(ModelHolder.DashboardModelHolder(DashboardItemModel.DescribedIconItem(switchItem, routine.name)))
            }
        }
    }
    /**
     * Scenarios form the first section. They are sorted by name, and each becomes a TitledItem
     * that also takes its icon from scenario.iconAndColors.
     */
    private fun addScenarioItems(
        scenarios: List<Scenario>,
        items: MutableList<ModelHolder<*>>,
        scenarioMap: Map<out String?, ScenarioItem>,
        collator: Collator
    ) {
        // An empty scenarios list adds neither header nor rows.
        if (scenarios.isNotEmpty()) {
            items.add(ModelHolder.TextResIdHolder(SectionTitles.SCENARIOS))
            val sortedScenarios =
                scenarios.sortedWith { i1, i2 -> collator.compare(i1.name, i2.name) }
            for (scenario in sortedScenarios) {
                val scenarioItem = scenarioMap[scenario.id]
                    ?: throw IllegalStateException("Could not find dashboard item for scenario with id ${scenario.id} during sort")
                // Only the icon from iconAndColors is passed on. The row's text is the scenario's
                // name.
                items.add(ModelHolder.DashboardModelHolder(DashboardItemModel.TitledItem(scenarioItem, scenario.iconAndColors.icon, scenario.name)))
            }
        }
    }
    /**
     * Used for switches in both isReadOnly states despite the parameter name. Each becomes a
     * NamedIconItem, and the lookup throws if the switch has no DeviceItem.
     */
    private fun addSwitchItem(
        deviceMap: Map<String?, DeviceItem>,
        switchOn: SmartHomeDevice2,
        items: MutableList<ModelHolder<*>>
    ) {
        val switchItem = deviceMap[switchOn.id]
            ?: throw IllegalStateException("Could not find dashboard item for switch with id ${switchOn.id} during sort")
        items.add(ModelHolder.DashboardModelHolder(DashboardItemModel.NamedIconItem(switchItem, switchOn.label)))
    }
    /**
     * Templates are sorted by label and become SubtitledItem rows under a TEMPLATES header.
     * Nothing is appended when templates is empty.
     */
    private fun addTemplateItems(
        templates: List<Template>,
        items: MutableList<ModelHolder<*>>,
        templateMap: Map<String?, TemplateItem>,
        collator: Collator
    ) {
        if (templates.isNotEmpty()) {
            items.add(ModelHolder.TextResIdHolder(SectionTitles.TEMPLATES))
            val sortedTemplates: List<Template> =
                templates.sortedWith { template1, template2 -> collator.compare(template1.label, template2.label) }
            for (template in sortedTemplates) {
                val templateItem = templateMap[template.id]
                    ?: throw IllegalStateException("Could not find dashboard item for template with id ${template.id} during sort")
                // Each template needs a TemplateItem with the same id. Otherwise the lookup above
                // throws before this row is added.
                items.add(ModelHolder.DashboardModelHolder(DashboardItemModel.SubtitledItem(templateItem, template.label)))
            }
        }
    }
    /**
     * Thermostat rows are NamedUpdateItem carrying the device label. The lookup throws if the
     * thermostat has no DeviceItem.
     */
    private fun addThermostatItem(
        deviceMap: Map<String?, DeviceItem>,
        thermostat: SmartHomeDevice2,
        items: MutableList<ModelHolder<*>>
    ) {
        val thermostatItem = deviceMap[thermostat.id]
            ?: throw IllegalStateException("Could not find dashboard item for thermostat with id ${thermostat.id} during sort")
        items.add(
            ModelHolder.DashboardModelHolder(
                DashboardItemModel.NamedUpdateItem(
                    thermostatItem,
                    thermostat.label
                )
            )
        )
    }
}
