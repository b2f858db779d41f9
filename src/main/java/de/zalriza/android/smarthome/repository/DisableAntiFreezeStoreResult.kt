package de.zalriza.android.smarthome.repository

import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit

internal class DisableAntiFreezeStoreResult(
    private val repository: SmartHomeRepositoryImpl,
    private val thermostatUnit: ThermostatUnit,
) {
    /**
     * Priority, flags and notification run in one transaction so observers never see half the
     * update.
     */
    fun run() = repository.database.runInTransaction {
        val unitRepository = repository.database.deviceDao
        // Priority stored for the unit once the anti freeze mode is switched off
        repository.setUnitPriority(
            unitId = thermostatUnit.id,
            unitRepository = unitRepository,
            priority = 253
        )
        // The unit may have been removed meanwhile; then only the priority and the change
        // notification apply.
        unitRepository.findById(thermostatUnit.id)?.let { unitEntity ->
            unitEntity.antiFreezeModeActive = false
            unitEntity.antiFreezeModeEndTimestamp = null
            unitRepository.upsert(unitEntity)
        }
        repository.eventService.notifyChanged(thermostatUnit.id)
    }
}
