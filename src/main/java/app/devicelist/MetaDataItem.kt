/*
 * Builds the rows of a device details screen as immutable values. Each row has a DetailProperty
 * category plus whichever optional texts, string resources, icons, header plural data, linked
 * device, template, sub-device and group ids that kind of row needs, and every field it does not
 * need stays null. The companion factory fills the fields for one category per function. Several
 * of its functions expand a Template into one row per device, rule, routine or function
 * description id. equals and hashCode are written out so that descriptionArgs is compared by array
 * content rather than by reference.
 */
package app.devicelist

import android.content.Context
import app.automation.Template
import app.automation.PresenceState
import app.automation.Group
import app.automation.SmartHomeDevice2
import app.automation.Scenario
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.IconResources
import de.zalriza.android.smarthome.details.viewmodel.DeviceDetailsViewModel.DetailProperty
import logging.LoggerFacade

data class MetaDataItem(
    val category: DetailProperty,
    val title: String? = null,
    val titleResource: Int? = null,
    val value: String? = null,
    val device: SmartHomeDevice2? = null,
    val valueResource: Int? = null,
    val icon: Int? = null,
    val icon2: Int? = null,
    val icon3: Int? = null,
    val descriptionResource: Int? = null,
    val descriptionArgs: Array<String>? = null,
    val buttonTextResource: Int? = null,
    val headerTextResource: Int? = null,
    val headerPluralsTextResource: Int? = null,
    val headerPluralsQuantity: Int? = null,
    val isWarningIconVisible: Boolean? = null,
    val template: Template? = null,
    val subDeviceId: String? = null,
    val groupId: String? = null,
    val areGroupsAvailable: Boolean? = null,
) {
    // groupId and areGroupsAvailable take no part in equality
    override fun equals(other: Any?): Boolean {
        // The same reference is equal at once, and null or a different runtime class never is.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // Smart cast so the fields of other can be read directly below.
        other as MetaDataItem

        if (category != other.category) return false
        if (titleResource != other.titleResource) return false
        if (title != other.title) return false
        if (value != other.value) return false
        if (device != other.device) return false
        if (valueResource != other.valueResource) return false
        if (icon != other.icon) return false
        if (icon2 != other.icon2) return false
        if (icon3 != other.icon3) return false
        if (descriptionResource != other.descriptionResource) return false
        // Arrays compare by identity with !=, so descriptionArgs is checked by content: both null
        // counts as equal, and exactly one null does not.
        if (descriptionArgs != null) {
            if (other.descriptionArgs == null) return false
            if (!descriptionArgs.contentEquals(other.descriptionArgs)) return false
        } else if (other.descriptionArgs != null) return false
        if (buttonTextResource != other.buttonTextResource) return false
        if (headerTextResource != other.headerTextResource) return false
        if (headerPluralsTextResource != other.headerPluralsTextResource) return false
        if (headerPluralsQuantity != other.headerPluralsQuantity) return false
        // isWarningIconVisible counts for equality even though the hash skips it, so equal items
        // still get the same hash.
        if (isWarningIconVisible != other.isWarningIconVisible) return false
        if (template != other.template) return false
        return subDeviceId == other.subDeviceId
    }

    // isWarningIconVisible, groupId and areGroupsAvailable are left out of the hash
    override fun hashCode(): Int {
        // Each hashed field is folded in with the multiply-by-31 step, and a null field adds 0;
        // Int resource ids are added as they are.
        var result = category.hashCode()
        result = 31 * result + (titleResource ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (device?.hashCode() ?: 0)
        result = 31 * result + (valueResource ?: 0)
        result = 31 * result + (icon ?: 0)
        result = 31 * result + (icon2 ?: 0)
        result = 31 * result + (icon3 ?: 0)
        result = 31 * result + (descriptionResource ?: 0)
        // contentHashCode matches the content comparison in equals, so two rows holding separate
        // but equal arrays hash alike.
        result = 31 * result + (descriptionArgs?.contentHashCode() ?: 0)
        result = 31 * result + (buttonTextResource ?: 0)
        result = 31 * result + (headerTextResource ?: 0)
        result = 31 * result + (headerPluralsTextResource ?: 0)
        result = 31 * result + (headerPluralsQuantity ?: 0)
        result = 31 * result + (template?.hashCode() ?: 0)
        result = 31 * result + (subDeviceId?.hashCode() ?: 0)
        return result
    }

    /**
     * Each factory function returns a new item or a new list and keeps no state between calls.
     */
    companion object MetaDataItemFactory {

        /**
         * This is the shared builder for the four generated scenario rows: the caller supplies the
         * title, the icon and both description variants, and the scenario's presence picks the
         * description.
         */
        private fun createScenarioItem(
            scenario: Scenario,
            titleRes: Int,
            descriptionComingRes: Int,
            descriptionLeavingRes: Int,
            iconRes: Int
        ) = MetaDataItem(
            category = DetailProperty.SCENARIO_GENERATED,
            titleResource = titleRes,
            icon = iconRes,
            descriptionResource = when (scenario.presence) {
                // Only COMING and LEAVING are accepted, and any other presence throws
                // IllegalArgumentException, so callers may pass only generated scenarios.
                PresenceState.COMING -> descriptionComingRes
                PresenceState.LEAVING -> descriptionLeavingRes
                else -> throw IllegalArgumentException("Tried to create a meta data item for a generated scenario, but custom scenario was given.")
            }
        )

        /**
         * Maps a percentage to one of four icons in the bands 0–10, 11–40, 41–70 and 71–100, and
         * the low flag wins over the level. For example, level 90 with the low flag gives the
         * empty icon, and level 55 without it gives the medium icon.
         */
        private fun getBatteryIconResource(batteryLevel: Int, isBatteryLow: Boolean) = when {
            isBatteryLow -> IconResources.batteryLevelEmpty
            (batteryLevel >= 0) && (batteryLevel < 11) -> IconResources.batteryLevelEmpty
            (batteryLevel >= 11) && (batteryLevel < 41) -> IconResources.batteryLevelLow
            (batteryLevel >= 41) && (batteryLevel < 71) -> IconResources.batteryLevelMedium
            (batteryLevel >= 71) && (batteryLevel < 101) -> IconResources.batteryLevelFull
            else -> {
                // Levels below 0 or above 100, such as 120, are logged and fall back to the empty
                // icon instead of failing.
                LoggerFacade.instance.logErrorWithTag("MetaDataItem", "Invalid battery level: $batteryLevel")
                IconResources.batteryLevelEmpty
            }
        }

        /**
         * Devices that are not read-only get the unavailable description, and read-only devices
         * get none.
         */
        private fun getUnavailableTextResource(device: SmartHomeDevice2) =
            if (!device.isReadOnly()) DetailsStrings.deviceUnavailableDescription else null

        /**
         * A null flag is treated as false. Low battery replaces the formatted percentage with a
         * fixed low-battery text and adds a description naming the device. Otherwise the level is
         * formatted into one of two strings. For example, not low, externally powered and level 80
         * gives the externally powered text with 80 and the full icon, with no description.
         */
        fun createBattery(
            isExternallyPowered: Boolean?,
            isBatteryLow: Boolean?,
            batteryLevel: Int,
            friendlyName: String,
            context: Context
        ) = MetaDataItem(
            category = DetailProperty.BATTERY,
            value = when {
                isBatteryLow == true -> null
                isExternallyPowered == true -> context.getString(DetailsStrings.batteryLevelExternallyPowered, batteryLevel)
                else -> context.getString(DetailsStrings.batteryLevelValue, batteryLevel)
            },
            valueResource = when {
                isBatteryLow == true -> if (isExternallyPowered == true) DetailsStrings.batteryLowExternallyPowered else DetailsStrings.batteryLow
                else -> null
            },
            icon = getBatteryIconResource(batteryLevel, isBatteryLow == true),
            descriptionResource = when {
                isBatteryLow == true -> if (isExternallyPowered == true) DetailsStrings.batteryLowExternallyPoweredDescription else DetailsStrings.batteryLowDescription
                else -> null
            },
            descriptionArgs = when {
                // friendlyName is the only format argument, and it goes to whichever low-battery
                // description was chosen above.
                isBatteryLow == true -> arrayOf(friendlyName)
                else -> null
            }
        )

        /**
         * Adds one DEVICE row per template device in the template's order, so an empty device list
         * gives an empty list. The warning icon follows the same read-only test as the
         * description.
         */
        fun createDeviceList(template: Template): List<MetaDataItem> = ArrayList<MetaDataItem>().apply {
            template.devices.forEach { device ->
                add(
                    MetaDataItem(
                        category = DetailProperty.DEVICE,
                        title = device.label,
                        device = device,
                        icon = device.iconRes,
                        descriptionResource = getUnavailableTextResource(device),
                        isWarningIconVisible = !device.isReadOnly()
                    )
                )
            }
        }

        /**
         * Carries only the device and leaves every display field null.
         */
        fun createDevice(
            device: SmartHomeDevice2
        ) = MetaDataItem(category = DetailProperty.DEVICE, device = device)

        fun createFirmwareVersion(firmwareVersion: String) = MetaDataItem(
            category = DetailProperty.FIRMWARE_VERSION,
            value = firmwareVersion
        )

        /**
         * The value shows the current name, and the row also gets a button text resource.
         */
        fun createFriendlyName(friendlyName: String) = MetaDataItem(
            category = DetailProperty.FRIENDLY_NAME,
            value = friendlyName,
            buttonTextResource = DetailsStrings.friendlyNameButtonText
        )

        /**
         * Adds one TEMPLATE row per rule, titled with the rule's label, and every row uses the
         * template's category as its icon resource.
         */
        fun createTemplates(template: Template): List<MetaDataItem> = ArrayList<MetaDataItem>().apply {
            template.rules.forEach {
                add(
                    MetaDataItem(
                        category = DetailProperty.TEMPLATE,
                        title = it.label,
                        icon = template.category
                    )
                )
            }
        }

        /**
         * The configure button appears only when configuration is supported and the group exists
         * and is a thermostat. Otherwise buttonTextResource stays null, and the plural header text
         * and quantity are passed through unchanged.
         */
        fun createGroupMembers(
            headerPluralsTextResource: Int,
            quantity: Int,
            group: Group?,
            supportsConfiguration: Boolean
        ) = MetaDataItem(
            category = DetailProperty.GROUP_MEMBERS,
            buttonTextResource =
            if (supportsConfiguration && group != null && group.isThermostat) {
                DetailsStrings.configureGroupButtonText
            } else {
                null
            },
            headerPluralsTextResource = headerPluralsTextResource,
            headerPluralsQuantity = quantity,
            groupId = group?.id
        )

        /**
         * The button text is chosen in this order once configuration is supported: no groups for
         * the device type gives the no-groups text even when a group is passed, then a missing
         * group gives the no-group text, and otherwise the configure text. For example, supported,
         * groups existing and group null gives noGroupButtonText, and unsupported gives no button.
         */
        fun createGroupMembership(
            subDeviceId: String?,
            group: Group?,
            supportsConfiguration: Boolean,
            groupsForDeviceTypeExist: Boolean
        ) = MetaDataItem(
            category = DetailProperty.GROUP_MEMBERSHIP,
            value = group?.label,
            valueResource = DetailsStrings.groupMembershipValue,
            descriptionResource = if (group != null && group.isOn) DetailsStrings.groupMembershipDescription else null,
            buttonTextResource = if (supportsConfiguration) {
                when {
                    !groupsForDeviceTypeExist -> DetailsStrings.noGroupsButtonText
                    group == null -> DetailsStrings.noGroupButtonText
                    else -> DetailsStrings.configureGroupButtonText
                }
            } else null,
            subDeviceId = subDeviceId,
            groupId = group?.id,
            areGroupsAvailable = groupsForDeviceTypeExist
        )

        fun createHeader(headerTextResource: Int) = MetaDataItem(
            category = DetailProperty.HEADER,
            headerTextResource = headerTextResource
        )

        fun createAutomated() = MetaDataItem(
            category = DetailProperty.AUTOMATED,
            valueResource = DetailsStrings.activeValue,
            icon = IconResources.automated
        )

        fun createLocked() = MetaDataItem(
            category = DetailProperty.LOCKED,
            valueResource = DetailsStrings.activeValue,
            icon = IconResources.locked
        )

        /**
         * The value text and the icon both follow the single isPresent flag.
         */
        fun createIsPresent(isPresent: Boolean) = MetaDataItem(
            category = DetailProperty.IS_PRESENT,
            valueResource = if (isPresent) DetailsStrings.present else DetailsStrings.notPresent,
            icon = if (isPresent) IconResources.present else IconResources.notPresent
        )

        fun createModel(modelName: String, modelIcon: Int?) = MetaDataItem(
            category = DetailProperty.MODEL,
            value = modelName,
            icon = modelIcon
        )

        /**
         * routines may be null, and then ?. skips the loop and an empty list is returned.
         */
        fun createRoutines(template: Template): List<MetaDataItem> = ArrayList<MetaDataItem>().apply {
            template.routines?.forEach {
                add(
                    MetaDataItem(
                        category = DetailProperty.ROUTINE,
                        title = it.label,
                        icon = IconResources.routine
                    )
                )
            }
        }

        /**
         * The four scenario factories differ only in the resources they pass, and each one throws
         * for a scenario that is neither coming nor leaving.
         */
        fun createScenarioWithStatus(scenario: Scenario) = createScenarioItem(
            scenario = scenario,
            titleRes = DetailsStrings.scenarioWithStatusTitle,
            descriptionComingRes = DetailsStrings.scenarioWithStatusComing,
            descriptionLeavingRes = DetailsStrings.scenarioWithStatusLeaving,
            iconRes = IconResources.scenarioWithStatus
        )

        fun createScenarioWithEvents(scenario: Scenario) = createScenarioItem(
            scenario = scenario,
            titleRes = DetailsStrings.scenarioWithEventsTitle,
            descriptionComingRes = DetailsStrings.scenarioWithEventsComing,
            descriptionLeavingRes = DetailsStrings.scenarioWithEventsLeaving,
            iconRes = IconResources.scenarioWithEvents
        )

        fun createScenarioWithTimer(scenario: Scenario) = createScenarioItem(
            scenario = scenario,
            titleRes = DetailsStrings.scenarioWithTimerTitle,
            descriptionComingRes = DetailsStrings.scenarioWithTimerComing,
            descriptionLeavingRes = DetailsStrings.scenarioWithTimerLeaving,
            iconRes = IconResources.scenarioWithTimer
        )

        fun createScenarioWithLocation(scenario: Scenario) = createScenarioItem(
            scenario = scenario,
            titleRes = DetailsStrings.scenarioWithLocationTitle,
            descriptionComingRes = DetailsStrings.scenarioWithLocationComing,
            descriptionLeavingRes = DetailsStrings.scenarioWithLocationLeaving,
            iconRes = IconResources.scenarioWithEvents
        )

        /**
         * Adds one TEMPLATE row per function description id, using the id as valueResource, with
         * no title or icon.
         */
        fun createTemplateIds(template: Template): List<MetaDataItem> = ArrayList<MetaDataItem>().apply {
            template.getFunctionDescriptionIds().forEach {
                add(
                    MetaDataItem(
                        category = DetailProperty.TEMPLATE,
                        valueResource = it
                    )
                )
            }
        }

        /**
         * This row carries only its category and the template.
         */
        fun createScenario(
            template: Template
        ) = MetaDataItem(category = DetailProperty.SCENARIO, template = template)

        /**
         * This row has a category only, and every other field stays null.
         */
        fun createUserManualLink() = MetaDataItem(category = DetailProperty.USER_MANUAL_LINK)
    }

}
