/*
 * Turns a box event id into the handler for it. A handler is created on first use and then reused
 * from the map by later calls on the same factory. Unknown ids return null and are not cached.
 */
package de.zalriza.android.smarthome.cloudmessages.handler

import de.zalriza.android.smarthome.repository.RepositoryProvider

/**
 * Picks the handler for a box message by its event id; one handler per event id is kept.
 */
class AcmHandlerFactory {
    private val handlers = HashMap<Int, AcmHandler<*>>()

    /**
     * A cached handler is returned even when a different repositoryProvider is passed. Reusing it
     * also keeps its pending delayed jobs, so debouncing spans all messages of that event id.
     */
    fun getHandler(eventId: Int, repositoryProvider: RepositoryProvider): AcmHandler<*>? =
        handlers[eventId] ?: create(eventId, repositoryProvider)?.also { handlers[eventId] = it }

    private fun create(eventId: Int, repositoryProvider: RepositoryProvider): AcmHandler<*>? =
        when (eventId) {
            46 -> SmartHomeSwitchHandler(repositoryProvider)
            101 -> ThermostatTemperatureHandler(repositoryProvider)
            102 -> ErrorMessageHandler(repositoryProvider)
            104 -> SmartHomeConnectivityHandler(repositoryProvider)
            106 -> SmartHomeTemplateHandler(repositoryProvider)
            107 -> SmartHomeButtonHandler(repositoryProvider)
            108 -> SmartHomeBatteryLowHandler(repositoryProvider)
            109 -> SmartHomeCustomMessageHandler(repositoryProvider)
            850 -> BoxMigrationHandler(repositoryProvider)
            else -> null
        }
}
