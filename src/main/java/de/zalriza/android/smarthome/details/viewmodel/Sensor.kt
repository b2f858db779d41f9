package de.zalriza.android.smarthome.details.viewmodel

import app.repository.SmartHomeRepository
import app.repository.TelbeViaRepository
import app.temperature.DeviceType
import connection.ConnectionStateDetector

/**
 * Base of the sensor details view models; the sensor screens share everything with the other
 * details and only add their own state.
 */
abstract class Sensor(
    smartHomeRepository: SmartHomeRepository,
    telbeViaRepository: TelbeViaRepository,
    connectionStateDetector: ConnectionStateDetector,
    boxId: Long,
    identifier: String,
    type: DeviceType
) : DetailsViewModel(smartHomeRepository, telbeViaRepository, connectionStateDetector, boxId, identifier, type)
