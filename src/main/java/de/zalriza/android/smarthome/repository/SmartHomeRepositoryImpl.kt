package de.zalriza.android.smarthome.repository

import fritz.client.FritzClient
import de.zalriza.android.smarthome.commondata.models.units.MarkerUnit
import de.zalriza.android.smarthome.network.boxconnection.BoxConnectionManager
import de.zalriza.android.smarthome.repository.remote.ApiCommand
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.efa.api.models.smarthome.rest.HelperUnitTimer
import domain.HeatingTimeEntry
import domain.TemperatureRangeLock
import app.automation2.DeviceConfig
import app.automation.TelbeVia2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import app.smarthome3.CoroutineLauncher
import app.devices.mapping.TimerMappers
import thermostat.ThermostatUnitWindowOpenSelectedSubDeviceJoin
import app.automation2.GroupConfig
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit
import de.zalriza.android.smarthome.commondata.models.units.CountUnit
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import app.localconfig.ColorUnitFat

class SmartHomeRepositoryImpl {

	private suspend fun configureTemperatureRangeLock(
		requestJob: Job,
		result: Ref.ObjectRef<Resource<TemperatureRangeLock>?>,
		temperatureRangeLock: TemperatureRangeLock,
		subDeviceId: String,
	): Resource<TemperatureRangeLock> {
		// The request job must finish before result is read, since the job fills result.element.
		requestJob.join()
		result.element?.data?.let { lock ->
			database.runInTransaction {
				applyTemperatureRangeLock(subDeviceId, lock)
			}
		}
		// When the request produced nothing, the error carries the lock that was asked for, so
		// callers can still show the intended values.
		return result.element ?: Resource.error(-1, "", temperatureRangeLock)
	}

	private fun applyTemperatureRangeLock(subDeviceId: String, lock: TemperatureRangeLock) {
		val unitRepo = database.deviceUnitRepository
		unitRepo.findBySubDeviceId(subDeviceId)?.let { unit ->
			unit.temperatureRangeLockMinimum = lock.level
			unit.temperatureRangeLockMaximum = lock.maxLevel
			unit.temperatureRangeLockEnabled = lock.isEnabled
			unitRepo.upsert(unit)
			// The unit id is also notified, so observers keyed by unit see the new lock values.
			subDeviceUpdates.send(unit.id)
		}
		// Listeners for the sub-device id are notified even when no unit was found, so observers
		// refresh after every completed request.
		subDeviceUpdates.send(subDeviceId)
	}

	private suspend fun holidayTemperatureLookup(thermostatUnit: ThermostatUnit?): Int {
		// Without a thermostat unit, or when no stored unit or value exists, 32 is returned as the
		// holiday temperature.
		if (thermostatUnit == null) return 32
		return database
			.deviceUnitRepository
			.findById(thermostatUnit.id)
			?.holidayPeriodTemperature
			?: 32
	}

	private suspend fun configureThermostatTimerSchedule(
		requestJob: Job,
		result: Ref.ObjectRef<Resource<List<HeatingTimeEntry>>?>,
		subDeviceId: String,
		timerMode: HelperUnitTimer.TimerMode,
	): Resource<List<HeatingTimeEntry>> {
		requestJob.join()
		result.element?.data?.let { list ->
			database.runInTransaction {
				applyTimerSchedule(subDeviceId, timerMode, list)
			}
		}
		// A missing result becomes an error with no data, unlike the lock and sensor paths, which
		// echo the request.
		return result.element
			?: Resource.error(-1, "", null)
	}

	private fun applyTimerSchedule(
		subDeviceId: String,
		mode: HelperUnitTimer.TimerMode,
		list: List<HeatingTimeEntry>,
	) {
		val subDeviceDao = database.subDeviceDao
		subDeviceDao.findSubDeviceById(subDeviceId)?.let { timer ->
			timer.timerMode = TimerMappers.toTimerModeDto(mode)
			subDeviceDao.upsert(timer)
			// Old schedule rows are deleted before the new list is inserted, so the stored
			// schedule is replaced, not merged; an empty list leaves the sub-device with no
			// heating times.
			database.heatingTimeDao.deleteBySubDeviceId(timer.subDeviceId)
			list.forEach { entry ->
				database.insertHeatingTimeEntry(entry)
			}
		}
		subDeviceUpdates.send(subDeviceId)
	}

	private suspend fun configureHolidayTemperature(
		requestJob: Job,
		result: Ref.ObjectRef<Resource<Int>?>,
		subDeviceId: String,
	): Resource<Int> {
		requestJob.join()
		result.element?.data?.let { holidayTemp ->
			val temperature = holidayTemp
			database.runInTransaction {
				applyHolidayTemperature(subDeviceId, temperature)
			}
		}
		return result.element ?: Resource.error(-1, "", null)
	}

	private fun applyHolidayTemperature(subDeviceId: String, temperature: Int) {
		val unitRepo = database.deviceUnitRepository
		unitRepo.findBySubDeviceId(subDeviceId)?.let { unit ->
			unit.holidayPeriodTemperature = temperature
			unitRepo.upsert(unit)
			subDeviceUpdates.send(unit.id)
		}
		subDeviceUpdates.send(subDeviceId)
	}

	private suspend fun configureWindowOpenSensors(
		requestJob: Job,
		result: Ref.ObjectRef<Resource<List<String>>?>,
		sensorIds: List<String>,
		subDeviceId: String,
	): Resource<List<String>> {
		requestJob.join()
		result.element?.data?.let { sensors ->
			database.runInTransaction {
				applySensorLinks(subDeviceId, sensors)
			}
		}
		return result.element ?: Resource.error(-1, "", sensorIds)
	}

	private fun applySensorLinks(subDeviceId: String, sensors: List<String>) {
		val unitRepo = database.deviceUnitRepository
		val subDeviceGroupDao = database.subDeviceGroupDao
		val unitNameDao = database.unitNameDao
		unitRepo.findBySubDeviceId(subDeviceId)?.let { unit ->
			unitNameDao.removeById(unit.id)
			sensors.forEach { sensorId ->
				subDeviceGroupDao.findById(sensorId)?.let {
					unitNameDao.insertAndGetId(
						ThermostatUnitWindowOpenSelectedSubDeviceJoin(
							unit.id,
							sensorId,
						),
					)
				}
			}
		}
		subDeviceUpdates.send(subDeviceId)
	}

	private suspend fun refreshAllDevices(telbeViaList: List<TelbeVia2>) {
		// Boxes are refreshed one after another; a failure in one refresh stops the remaining
		// ones.
		telbeViaList.forEach {
			refreshDevice(it.id)
		}
	}

	private suspend fun refreshDeviceConfiguration(
		requestJob: Job,
		requestSuccessful: Ref.BooleanRef,
		deviceConfig: Ref.ObjectRef<DeviceConfig?>,
	) {
		requestJob.join()
		// Nothing is written unless the request reported success and delivered a config.
		if (!requestSuccessful.element) return
		if (deviceConfig.element == null) return

		database.runInTransaction {
			applyDeviceConfig(deviceConfig)
		}
	}

	private fun applyDeviceConfig(deviceConfig: Ref.ObjectRef<DeviceConfig?>) {
		// All units are stored in a first pass before any timer, so timers are written only after
		// every sub-device's units exist.
		deviceConfig.element?.subDevices?.forEach { subDevice ->
			storeUnits(subDevice.units)
		}
		deviceConfig.element?.subDevices?.forEach { subDevice ->
			subDevice.timer?.let {
				storeTimer(it)
			}
		}
	}

	/**
	 * Locks the device represented by [unit].
	 *
	 * @param unit the unit to lock.
	 */
	class LockDeviceRequest(
		telbeViaId: Long,
		private val unit: MarkerUnit,
		boxConnectionManager: BoxConnectionManager,
		networkScope: CoroutineLauncher,
		cacheScope: CoroutineScope,
	) : ApiCommand<Unit>(telbeViaId, boxConnectionManager, networkScope, cacheScope) {
		override fun execute(telbeViaClient: FritzClient) {
			lockDevice(telbeViaClient)
		}

		/**
		 * A lock request has no result to cache, so success needs no local update.
		 */
		override fun onSuccess(result: Unit) {
			// nothing to do
		}

		fun lockDevice(telbeViaClient: FritzClient) {
			telbeViaClient.deviceService.lock(unit.id)
		}
	}

	/**
	 * Unlocks the device represented by [unit].
	 *
	 * @param unit the unit to unlock.
	 */
	class UnlockDeviceRequest(
		telbeViaId: Long,
		private val unit: MarkerUnit,
		boxConnectionManager: BoxConnectionManager,
		networkScope: CoroutineLauncher,
		cacheScope: CoroutineScope,
	) : ApiCommand<Unit>(telbeViaId, boxConnectionManager, networkScope, cacheScope) {
		override fun execute(telbeViaClient: FritzClient) {
			unlockDevice(telbeViaClient)
		}

		/**
		 * An unlock request has no result to cache, so success needs no local update.
		 */
		override fun onSuccess(result: Unit) {
			// nothing to do
		}

		fun unlockDevice(telbeViaClient: FritzClient) {
			telbeViaClient.deviceService.unlock(unit.id)
		}
	}


    private class SetThermostatTargetRequest(
        telbeViaId: Long,
        private val value: Int,
        private val thermostatUnit: ThermostatUnit,
        private val repository: SmartHomeRepositoryImpl,
        boxConnectionManager: BoxConnectionManager,
        networkScope: CoroutineLauncher,
        coroutineScope: CoroutineScope
    ) : ApiCommand<Int>(telbeViaId, boxConnectionManager, networkScope, coroutineScope) {

        override fun execute(telbeViaClient: FritzClient): Int {
            // 253 and 254 are special values, all others are a temperature in half-degree steps
            when (value) {
                253 -> telbeViaClient.deviceService.turnOff(thermostatUnit.id)
                254 -> telbeViaClient.deviceService.turnOn(thermostatUnit.id)
                else -> telbeViaClient.deviceService.setTargetTemperature(
                    thermostatUnit.id,
                    value.toFloat() / 2
                )
            }
            // The raw encoded value is returned rather than degrees, so onResult stores the same
            // encoding.
            return value
        }

        override fun onResult(result: Int) {
            // The local state is updated only after execute returns, with the encoded value
            // including 253 and 254.
            repository.setThermostatTarget(thermostatUnit.id, value)
        }
    }

    private class ConfigureThermostatWindowOpenDuration(
        private val requestJob: Job,
        private val result: Ref.ObjectRef<Resource<Int>>,
        private val duration: Int,
        private val repository: SmartHomeRepositoryImpl,
        private val subDeviceId: String
    ) {

        /**
         * The job is joined first because the result ref is filled by that job; reading it earlier
         * could see null.
         */
        suspend fun runAsync(): Resource<Int> {
            requestJob.join()
            // Only a response carrying data updates the local row, so a failed or empty request
            // leaves the stored duration unchanged.
            result.element?.data?.let { newDuration ->
                repository.database.runInTransaction {
                    val deviceUnitRepository = repository.database.deviceUnitRepository()
                    deviceUnitRepository.findBySubDeviceId(subDeviceId)?.apply {
                        internalWindowOpenDurationMinutes = newDuration
                        deviceUnitRepository.upsert(this)
                        // The row's own id is signalled as well, because observers may track the
                        // unit by either id.
                        repository.changedIds.trySend(id)
                    }
                    // The sub-device id is always signalled, even when no row matched, so
                    // observers keyed on it still re-read.
                    repository.changedIds.trySend(subDeviceId)
                }
            }
            // When the request produced no resource at all, an error carrying the requested
            // duration is returned in its place.
            return result.element ?: Resource.error(-1, "", duration)
        }
    }

    private class ConfigureThermostatWindowOpenSensitivity(
        private val requestJob: Job,
        private val result: Ref.ObjectRef<Resource<ThermostatUnit.SliderPosition>>,
        private val sensitivity: ThermostatUnit.SliderPosition,
        private val repository: SmartHomeRepositoryImpl,
        private val subDeviceId: String
    ) {

        suspend fun runAsync(): Resource<ThermostatUnit.SliderPosition> {
            requestJob.join()
            // The same pattern applies here: nothing is written unless the response holds a slider
            // position.
            result.element?.data?.let { newSensitivity ->
                repository.database.runInTransaction {
                    val deviceUnitRepository = repository.database.deviceUnitRepository()
                    deviceUnitRepository.findBySubDeviceId(subDeviceId)?.apply {
                        internalWindowOpenSensitivity = newSensitivity
                        deviceUnitRepository.upsert(this)

                        repository.changedIds.trySend(id)
                    }
                    repository.changedIds.trySend(subDeviceId)
                }
            }
            // Without a result, the requested sensitivity comes back inside an error resource, so
            // callers still see what was asked for.
            return result.element ?: Resource.error(-1, "", sensitivity)
        }
    }

    private class ConfigureThermostatComfortTemperature(
        private val requestJob: Job,
        private val result: Ref.ObjectRef<Resource<Int>>,
        private val newComfortTemperature: Int,
        private val repository: SmartHomeRepositoryImpl,
        private val subDeviceId: String
    ) {

        suspend fun runAsync(): Resource<Int> {
            requestJob.join()
            // The comfort temperature is stored exactly as the response reports it, not as it was
            // requested.
            result.element?.data?.let { comfortTemperature ->
                repository.database.runInTransaction {
                    val deviceUnitRepository = repository.database.deviceUnitRepository()
                    deviceUnitRepository.findBySubDeviceId(subDeviceId)?.apply {
                        temperatureComfort = comfortTemperature
                        deviceUnitRepository.upsert(this)

                        repository.changedIds.trySend(id)
                    }
                    repository.changedIds.trySend(subDeviceId)
                }
            }
            // A missing result turns into an error that carries the requested comfort temperature.
            return result.element ?: Resource.error(-1, "", newComfortTemperature)
        }
    }

    private class RefreshGroupConfiguration(
        private val requestJob: Job,
        private val requestSuccessful: Ref.BooleanRef,
        private val groupConfig: Ref.ObjectRef<GroupConfig>,
        private val repository: SmartHomeRepositoryImpl
    ) {

        suspend fun applyGroupConfigAsync() {
            requestJob.join()
            // Nothing is applied unless the request succeeded and also produced a config.
            if (!requestSuccessful.element) return
            val groupConfig = this.groupConfig.element ?: return
            // Units and timer are written in one transaction, so readers see both or neither.
            repository.database.runInTransaction { applyGroupConfig(groupConfig, repository) }
        }

        companion object {
            private fun applyGroupConfig(groupConfig: GroupConfig, repository: SmartHomeRepositoryImpl) {
                // When the group config has no sub-device or no units, the timer is skipped as
                // well, since the early return leaves the function.
                repository.updateUnits(groupConfig.subDevice?.units ?: return)
                groupConfig.subDevice?.timer?.let {
                    repository.updateTimer(it)
                }
            }
        }
    }

    private class SetLevelRequest(
        telbeViaId: Long,
        private val countUnit: CountUnit,
        private val level: Int,
        private val repository: SmartHomeRepositoryImpl,
        boxConnectionManager: BoxConnectionManager,
        networkScope: CoroutineLauncher,
        coroutineScope: CoroutineScope
    ) : ApiCommand<Int>(telbeViaId, boxConnectionManager, networkScope, coroutineScope) {
        override fun execute(telbeViaClient: FritzClient): Int {
            telbeViaClient.deviceService.setLevel(countUnit.id, level)
            return level
        }

        override fun onResult(result: Int) {
            // If no config unit has this id, nothing is written.
            val configUnitRepository = repository.database.configUnitRepository()
            repository.database.runInTransaction {
                configUnitRepository
                    .findById(countUnit.id)
                    ?.apply { level = this@SetLevelRequest.level }
                    ?.let { configUnitRepository.upsert(it) }
            }
        }
    }

    private class SetBrightnessRequest(
        telbeViaId: Long,
        private val colorUnitFat: ColorUnitFat,
        private val hue: Int,
        private val saturation: Int,
        private val repository: SmartHomeRepositoryImpl,
        private val colorUnit: ColorUnit,
        boxConnectionManager: BoxConnectionManager,
        networkScope: CoroutineLauncher,
        coroutineScope: CoroutineScope,
    ) : ApiCommand<Int>(
        telbeViaId,
        boxConnectionManager,
        networkScope,
        coroutineScope
    ) {

        override fun execute(telbeViaClient: FritzClient): Int {
            telbeViaClient.deviceService.setBrightness(colorUnitFat.id, hue, saturation)
            // The hue is returned as the result, but onResult uses the stored field instead.
            return hue
        }

        override fun onResult(result: Int) {
            val iconUnitRepository = repository.database.iconUnitRepository()
            repository.database.runInTransaction {
                // Only the target hue is kept. The actual colour values are cleared, so they stay
                // unknown until the device reports them again.
                repository.updateColorUnit(colorUnit.id, iconUnitRepository) { colorUnit ->
                    colorUnit.targetHue = hue
                    colorUnit.hue = null
                    colorUnit.colorTemperature = null
                    colorUnit.saturation = null
                    colorUnit.brightness = null
                    // This request marks the unit as off locally, unlike SetHueSaturationRequest,
                    // which marks it on.
                    colorUnit.on = false
                }
            }
        }
    }

    private class SetHueSaturationRequest(
        telbeViaId: Long,
        private val colorUnit: ColorUnit,
        private val saturation: Int?,
        private val colorTemperature: Int,
        private val hue: Int,
        private val targetSaturation: Int,
        private val repository: SmartHomeRepositoryImpl,
        boxConnectionManager: BoxConnectionManager,
        networkScope: CoroutineLauncher,
        coroutineScope: CoroutineScope,
    ) : ApiCommand<Unit>(
        telbeViaId,
        boxConnectionManager,
        networkScope,
        coroutineScope
    ) {
        override fun execute(telbeViaClient: FritzClient) {
            // The saturation may be null and is passed through to the device unchanged.
            telbeViaClient.deviceService.setHueSaturation(colorUnit.id, saturation, colorTemperature, hue, targetSaturation)
        }

        override fun onResult(result: Unit) {
            val iconUnitRepository = repository.database.iconUnitRepository()
            repository.database.runInTransaction {
                repository.updateColorUnit(colorUnit.id, iconUnitRepository) { colorUnit ->
                    colorUnit.hue = hue
                    colorUnit.colorTemperature = colorTemperature
                    // The stored hue and colour temperature are replaced, while saturation and
                    // brightness are cleared; the unit is marked on.
                    colorUnit.saturation = null
                    colorUnit.brightness = null
                    colorUnit.on = true
                }
            }
        }
    }

    private class SetColorTemperatureRequest(
        telbeViaId: Long,
        private val colorUnit: ColorUnit,
        private val brightness: Int,
        private val saturation: Int,
        private val temperature: Int,
        private val repository: SmartHomeRepositoryImpl,
        boxConnectionManager: BoxConnectionManager,
        networkScope: CoroutineLauncher,
        coroutineScope: CoroutineScope,
    ) : ApiCommand<Unit>(telbeViaId, boxConnectionManager, networkScope, coroutineScope) {

        override fun execute(telbeViaClient: FritzClient) {
            telbeViaClient.deviceService.setColorTemperature(
                colorUnit.id,
                brightness,
                saturation,
                temperature
            )
        }

        override fun onResult(result: Unit) {
            val iconUnitRepository = repository.database.iconUnitRepository()
            repository.database.runInTransaction {
                repository.updateColorUnit(colorUnit.id, iconUnitRepository) { colorUnit ->
                    colorUnit.saturation = saturation
                    colorUnit.brightness = brightness
                    colorUnit.hue = null
                    colorUnit.colorTemperature = null
                    colorUnit.on = false
                }
            }
        }
    }
}
