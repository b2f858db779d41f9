package de.zalriza.android.smarthome.repository

import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit

internal class DisableBoostModeStoreResult (
        private val repository: SmartHomeRepositoryImpl,
        private val thermostatUnit: ThermostatUnit,
) {
    /**
     * All updates share one transaction; priority is set before the flags are cleared.
     */
    fun run() = repository.database.runInTransaction {
        val unitRepository = repository.database.deviceDao
        // Priority stored for the unit once the boost mode is switched off
        repository.setUnitPriority(
                unitId = thermostatUnit.id,
                unitRepository = unitRepository,
                priority = 254
        )
        unitRepository.findById(thermostatUnit.id)?.let { unitEntity ->
            unitEntity.boostModeActive = false
            unitEntity.boostModeEndTimestamp = null
            unitRepository.upsert(unitEntity)
            // Unlike the anti freeze store, no notification is sent when the unit is missing.
            repository.eventService.notifyChanged(thermostatUnit.id)
        }
    }

}
