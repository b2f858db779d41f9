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
import entity.FritzBox
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import app.smarthome3.CoroutineLauncher
import app.devices.mapping.TimerMappers
import thermostat.ThermostatUnit
import thermostat.ThermostatUnitWindowOpenSelectedSubDeviceJoin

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

	private suspend fun refreshAllDevices(telbeViaList: List<FritzBox>) {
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
}
