/*
 * Builds the view model behind each dashboard item and caches it in a map that the caller owns.
 * createViewModel branches on the item's runtime class to one private creator for each kind of
 * item. Each creator looks up a key derived from the item's id, with the type appended for devices
 * and groups, and returns the stored view model when there is one. Otherwise it builds a view
 * model from the shared repository and connection handler in RepositoryProvider and stores it
 * under that key. Passing the same map on every bind therefore yields the same instances, and
 * scenario, template and routine messages are forwarded to the DashboardViewCallbacks listener.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel.items

import android.view.View
import blinds.DashboardItem
import blinds.RoutineItem
import blinds.GroupItem
import blinds.DeviceItem
import blinds.TemplateItem
import blinds.ScenarioItem
import app.automation.TextResource
import de.zalriza.android.smarthome.commonresources.DeviceCategory
import de.zalriza.android.smarthome.commonresources.DeviceType
import de.zalriza.android.smarthome.dashboard.viewmodel.DashboardViewCallbacks
import de.zalriza.android.smarthome.details.viewmodel.BaseDetailsViewModel
import de.zalriza.android.smarthome.details.viewmodel.TemplateItemViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider

/**
 * Create view models for dashboard items.
 */
object DashboardItemViewModelFactory {

    /**
     * Picks the device view model class from item.type and reuses any instance already cached
     * under the same id and type.
     */
    private fun createDeviceViewModel(
        item: DeviceItem,
        viewModels: MutableMap<String, BaseDetailsViewModel>,
        eventListener: DashboardViewCallbacks
    ): BaseDetailsViewModel {
        // The key joins device id and type, so the same id with a different type gets its own view
        // model.
        val key = item.deviceId + item.type
        // The map's value type is non-null, so a key that is present always yields a view model
        // for the !! below.
        if (viewModels.containsKey(key)) {
            return viewModels[key]!!
        }

        val smartHomeRepository = RepositoryProvider.smartHomeRepository
        val connectionStateHandler = RepositoryProvider.connectionStateHandler
        // For example, a DeviceType.BUTTON item gets a ButtonItemViewModel, while any type not
        // listed falls through to DeviceTypeItemViewModel, which is the only device view model
        // that also receives eventListener.
        val viewModel: BaseDetailsViewModel = when (item.type) {
            DeviceType.BULB ->
                LightBulbItemViewModel(
                    smartHomeRepository,
                    connectionStateHandler,
                    item.deviceId,
                    item.boxId
                )

            DeviceType.SWITCH ->
                SwitchItemViewModel(
                    smartHomeRepository,
                    connectionStateHandler,
                    item.deviceId,
                    item.boxId
                )

            DeviceType.THERMOSTAT ->
                ThermostatItemViewModel2(
                    smartHomeRepository,
                    connectionStateHandler,
                    item.deviceId,
                    item.boxId
                )

            DeviceType.TEMPERATURE_SENSOR ->
                TemperatureSensorItemViewModel(
                    smartHomeRepository,
                    connectionStateHandler,
                    item.deviceId,
                    item.boxId
                )

            DeviceType.MOTOR_BLIND ->
                MotorBlindItemViewModel(
                    smartHomeRepository,
                    connectionStateHandler,
                    item.deviceId,
                    item.boxId
                )

            DeviceType.OPEN_CLOSE_SENSOR ->
                OpenCloseViewModel(
                    smartHomeRepository,
                    connectionStateHandler,
                    item.deviceId,
                    item.boxId
                )

            DeviceType.BUTTON ->
                ButtonItemViewModel(
                    smartHomeRepository,
                    connectionStateHandler,
                    item.deviceId,
                    item.boxId
                )

            DeviceType.ENERGY_METER ->
                EnergyMeterItemViewModel(
                    smartHomeRepository,
                    connectionStateHandler,
                    item.deviceId,
                    item.boxId
                )

            else ->
                DeviceTypeItemViewModel(
                    smartHomeRepository,
                    connectionStateHandler,
                    item.deviceId,
                    item.boxId,
                    eventListener
                )
        }
        // Storing under the key means the next call for this device and type returns this same
        // instance instead of building another.
        viewModels[key] = viewModel
        return viewModel
    }

    /**
     * Groups are keyed by groupId plus the string form of their DeviceCategory, so one group id
     * seen with two categories gets two view models.
     */
    private fun createGroupViewModel(
        item: GroupItem,
        viewModels: MutableMap<String, BaseDetailsViewModel>,
        eventListener: DashboardViewCallbacks
    ): BaseDetailsViewModel {
        val key = item.groupId + item.type
        if (viewModels.containsKey(key)) {
            return viewModels[key]!!
        }

        val smartHomeRepository = RepositoryProvider.smartHomeRepository
        val connectionStateHandler = RepositoryProvider.connectionStateHandler
        // Thermostat groups use GroupItemsViewModel and switch groups use GroupViewModel;
        // categories not listed get UnknownGroupItemViewModel, the only group view model given
        // eventListener.
        val viewModel: BaseDetailsViewModel = when (item.type) {
            DeviceCategory.THERMOSTAT ->
                GroupItemsViewModel(
                    smartHomeRepository,
                    connectionStateHandler,
                    item.groupId,
                    item.boxId
                )

            DeviceCategory.SWITCH ->
                GroupViewModel(
                    smartHomeRepository,
                    connectionStateHandler,
                    item.groupId,
                    item.boxId
                )

            DeviceCategory.BULB ->
                LightBulbGroupViewModel(
                    smartHomeRepository,
                    connectionStateHandler,
                    item.groupId,
                    item.boxId
                )

            else ->
                UnknownGroupItemViewModel(
                    smartHomeRepository,
                    connectionStateHandler,
                    item.groupId,
                    item.boxId,
                    eventListener
                )
        }
        viewModels[key] = viewModel
        return viewModel
    }

    /**
     * Routine items are keyed by routineId alone, with no type suffix, so whatever view model is
     * already cached under that id is returned.
     */
    private fun createActionViewModel(
        item: RoutineItem,
        viewModels: MutableMap<String, BaseDetailsViewModel>,
        onShowMessage: (TextResource) -> Unit
    ): BaseDetailsViewModel {
        val key = item.routineId
        if (viewModels.containsKey(key)) {
            return viewModels[key]!!
        }

        val smartHomeRepository = RepositoryProvider.smartHomeRepository
        val connectionStateHandler = RepositoryProvider.connectionStateHandler
        // The new view model is stored through also, so it is cached and returned in a single
        // expression.
        return RoutineToggleViewModel(
            smartHomeRepository,
            connectionStateHandler,
            item.routineId,
            item.boxId,
            onShowMessage
        ).also { viewModels[key] = it }
    }

    private fun createTextViewModel(
        item: ScenarioItem,
        viewModels: MutableMap<String, BaseDetailsViewModel>,
        onShowMessage: (TextResource) -> Unit
    ): BaseDetailsViewModel {
        // Unlike the other creators, this one reuses a cached entry only if it is a
        // ScenarioItemViewModel. Otherwise a new one is built and overwrites whatever was stored
        // under that scenario id.
        val key = item.scenarioId
        if (viewModels.containsKey(key) && viewModels[key] is ScenarioItemViewModel) {
            return viewModels[key]!!
        }

        val smartHomeRepository = RepositoryProvider.smartHomeRepository
        val connectionStateHandler = RepositoryProvider.connectionStateHandler
        return ScenarioItemViewModel(
            smartHomeRepository,
            connectionStateHandler,
            item.scenarioId,
            item.boxId,
            onShowMessage
        ).also { viewModels[key] = it }
    }

    /**
     * Template items are keyed by templateId alone and reuse any cached entry under that id,
     * whatever its class.
     */
    private fun createMessageViewModel(
        item: TemplateItem,
        viewModels: MutableMap<String, BaseDetailsViewModel>,
        onShowMessage: (TextResource) -> Unit
    ): BaseDetailsViewModel {
        val key = item.templateId
        if (viewModels.containsKey(key)) {
            return viewModels[key]!!
        }

        val smartHomeRepository = RepositoryProvider.smartHomeRepository
        val connectionStateHandler = RepositoryProvider.connectionStateHandler
        return TemplateItemViewModel(
            smartHomeRepository,
            connectionStateHandler,
            item.templateId,
            item.boxId,
            onShowMessage,
        ).also { viewModels[key] = it }
    }

    /**
     * Unlike the creators above, nothing is cached here: every call wraps the two click handlers
     * in a new ActionButtonsItem.
     */
    fun createActionHandlers(
        onPrimaryActionClick: (View) -> Unit,
        onSecondaryActionClick: (View) -> Unit
    ): ActionButtonsItem {
        return ActionButtonsItem(onPrimaryActionClick, onSecondaryActionClick)
    }

    /**
     * Callers can run this on every bind, because an item with the same key and the same map comes
     * back as the same view model instance.
     */
    fun createViewModel(
        item: DashboardItem,
        viewModels: MutableMap<String, BaseDetailsViewModel>,
        eventListener: DashboardViewCallbacks
    ): BaseDetailsViewModel {
        // Item types not listed here throw IllegalArgumentException; message callbacks are
        // forwarded to eventListener.showMessage.
        return when (item) {
            is ScenarioItem -> createTextViewModel(item, viewModels) { text ->
                eventListener.showMessage(text)
            }

            is TemplateItem -> createMessageViewModel(item, viewModels) { text ->
                eventListener.showMessage(text)
            }

            is RoutineItem -> createActionViewModel(item, viewModels) { text ->
                eventListener.showMessage(text)
            }

            is GroupItem -> createGroupViewModel(item, viewModels, eventListener)

            is DeviceItem -> createDeviceViewModel(item, viewModels, eventListener)

            else -> throw IllegalArgumentException("DashboardItem $item not supported")
        }
    }
}
