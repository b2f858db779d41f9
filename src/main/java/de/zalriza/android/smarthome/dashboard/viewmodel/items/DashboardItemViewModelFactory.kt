package de.zalriza.android.smarthome.dashboard.viewmodel.items

import android.view.View
import blinds.DashboardItem
import blinds.DescribedBlind
import blinds.GroupedBlind
import blinds.NamedBlind
import blinds.SubtitledBlind
import blinds.TitledBlind
import de.zalriza.android.smarthome.commondata.models.Message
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
     * Returns the cached view model for this device if there is one, otherwise builds one for
     * item.type and caches it.
     */
    private fun createDeviceViewModel(
        item: NamedBlind,
        viewModels: MutableMap<String, BaseDetailsViewModel>,
        eventListener: DashboardViewCallbacks
    ): BaseDetailsViewModel {
        // The key joins name and type, so the same name with a different type gets its own view
        // model.
        val key = item.name + item.type
        if (viewModels.containsKey(key)) {
            return viewModels[key]!!
        }

        val smartHomeRepository = RepositoryProvider.smartHomeRepository
        val connectionStateHandler = RepositoryProvider.connectionStateHandler
        // Every branch gets the same repository, connection handler, name and timeout; only the
        // default branch also gets the event listener.
        val viewModel: BaseDetailsViewModel = when (item.type) {
            DeviceType.BULB ->
                LightBulbDetailsViewModel(
                    smartHomeRepository,
                    connectionStateHandler,
                    item.name,
                    item.timeout
                )

            DeviceType.SWITCH ->
                SwitchItemViewModel(
                    smartHomeRepository,
                    connectionStateHandler,
                    item.name,
                    item.timeout
                )

            DeviceType.THERMOSTAT ->
                ThermostatItemViewModel2(
                    smartHomeRepository,
                    connectionStateHandler,
                    item.name,
                    item.timeout
                )

            DeviceType.TEMPERATURE_SENSOR ->
                TemperatureSensorItemViewModel(
                    smartHomeRepository,
                    connectionStateHandler,
                    item.name,
                    item.timeout
                )

            DeviceType.MOTOR_BLIND ->
                MotorBlindItemViewModel(
                    smartHomeRepository,
                    connectionStateHandler,
                    item.name,
                    item.timeout
                )

            DeviceType.OPEN_CLOSE_SENSOR ->
                OpenCloseViewModel(
                    smartHomeRepository,
                    connectionStateHandler,
                    item.name,
                    item.timeout
                )

            DeviceType.BUTTON ->
                ButtonItemViewModel(
                    smartHomeRepository,
                    connectionStateHandler,
                    item.name,
                    item.timeout
                )

            DeviceType.ENERGY_METER ->
                EnergyMeterItemViewModel(
                    smartHomeRepository,
                    connectionStateHandler,
                    item.name,
                    item.timeout
                )

            else ->
                DeviceTypeItemViewModel(
                    smartHomeRepository,
                    connectionStateHandler,
                    item.name,
                    item.timeout,
                    eventListener
                )
        }
        viewModels[key] = viewModel
        return viewModel
    }

    /**
     * Same caching rule as for devices, keyed by groupId plus type.
     */
    private fun createGroupViewModel(
        item: GroupedBlind,
        viewModels: MutableMap<String, BaseDetailsViewModel>,
        eventListener: DashboardViewCallbacks
    ): BaseDetailsViewModel {
        val key = item.groupId + item.type
        if (viewModels.containsKey(key)) {
            return viewModels[key]!!
        }

        val smartHomeRepository = RepositoryProvider.smartHomeRepository
        val connectionStateHandler = RepositoryProvider.connectionStateHandler
        val viewModel: BaseDetailsViewModel = when (item.type) {
            DeviceCategory.THERMOSTAT ->
                GroupItemsViewModel(
                    smartHomeRepository,
                    connectionStateHandler,
                    item.groupId,
                    item.timeout
                )

            DeviceCategory.SWITCH ->
                GroupViewModel(
                    smartHomeRepository,
                    connectionStateHandler,
                    item.groupId,
                    item.timeout
                )

            DeviceCategory.BULB ->
                GroupViewModel2(
                    smartHomeRepository,
                    connectionStateHandler,
                    item.groupId,
                    item.timeout
                )

            else ->
                UnknownGroupItemViewModel(
                    smartHomeRepository,
                    connectionStateHandler,
                    item.groupId,
                    item.timeout,
                    eventListener
                )
        }
        viewModels[key] = viewModel
        return viewModel
    }

    private fun createActionViewModel(
        item: DescribedBlind,
        viewModels: MutableMap<String, BaseDetailsViewModel>,
        onShowMessage: (Message) -> Unit
    ): BaseDetailsViewModel {
        // The key is only the description, so it shares the map's key space with the title and
        // subtitle keys of the other item kinds.
        val key = item.description
        if (viewModels.containsKey(key)) {
            return viewModels[key]!!
        }

        val smartHomeRepository = RepositoryProvider.smartHomeRepository
        val connectionStateHandler = RepositoryProvider.connectionStateHandler
        return RoutineToggleViewModel(
            smartHomeRepository,
            connectionStateHandler,
            item.description,
            item.timeout,
            onShowMessage
        ).also { viewModels[key] = it }
    }

    private fun createTextViewModel(
        item: TitledBlind,
        viewModels: MutableMap<String, BaseDetailsViewModel>,
        onShowMessage: (Message) -> Unit
    ): BaseDetailsViewModel {
        val key = item.title
        // An entry under this key is reused only if it is a ScenarioItemViewModel; anything else
        // is replaced by a new one.
        if (viewModels.containsKey(key) && viewModels[key] is ScenarioItemViewModel) {
            return viewModels[key]!!
        }

        val smartHomeRepository = RepositoryProvider.smartHomeRepository
        val connectionStateHandler = RepositoryProvider.connectionStateHandler
        return ScenarioItemViewModel(
            smartHomeRepository,
            connectionStateHandler,
            item.title,
            item.timeout,
            onShowMessage
        ).also { viewModels[key] = it }
    }

    /**
     * Reuses whatever view model is already stored under the subtitle, without checking its type.
     */
    private fun createMessageViewModel(
        item: SubtitledBlind,
        viewModels: MutableMap<String, BaseDetailsViewModel>,
        onShowMessage: (Message) -> Unit
    ): BaseDetailsViewModel {
        val key = item.subtitle
        if (viewModels.containsKey(key)) {
            return viewModels[key]!!
        }

        val smartHomeRepository = RepositoryProvider.smartHomeRepository
        val connectionStateHandler = RepositoryProvider.connectionStateHandler
        return TemplateItemViewModel(
            smartHomeRepository,
            connectionStateHandler,
            item.subtitle,
            item.timeout,
            onShowMessage,
        ).also { viewModels[key] = it }
    }

    fun createActionHandlers(
        onPrimaryActionClick: (View) -> Unit,
        onSecondaryActionClick: (View) -> Unit
    ): ActionButtonsItem {
        return ActionButtonsItem(onPrimaryActionClick, onSecondaryActionClick)
    }

    /**
     * The order matters: the first matching is-check wins, so an item of more than one of these
     * types gets the earliest branch.
     */
    fun createViewModel(
        item: DashboardItem,
        viewModels: MutableMap<String, BaseDetailsViewModel>,
        eventListener: DashboardViewCallbacks
    ): BaseDetailsViewModel {
        // Item types not listed here throw IllegalArgumentException; message callbacks are
        // forwarded to eventListener.onShowMessage.
        return when (item) {
            is TitledBlind -> createTextViewModel(item, viewModels) { text ->
                eventListener.onShowMessage(text)
            }

            is SubtitledBlind -> createMessageViewModel(item, viewModels) { text ->
                eventListener.onShowMessage(text)
            }

            is DescribedBlind -> createActionViewModel(item, viewModels) { text ->
                eventListener.onShowMessage(text)
            }

            is GroupedBlind -> createGroupViewModel(item, viewModels, eventListener)

            is NamedBlind -> createDeviceViewModel(item, viewModels, eventListener)

            else -> throw IllegalArgumentException("DashboardItem $item not supported")
        }
    }
}
