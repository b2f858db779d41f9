/*
 * Stores box events through the event DAO and hands back the DAO's event stream for a box. To save
 * an event, the code first checks the timeline feature flag, then switches to the database scope's
 * context. It then turns the event into a wrapped record that matches its subtype and inserts that
 * record. Moving events to another box and observing them go straight to the DAO, with no flag
 * check and no change of context.
 */
package de.zalriza.android.smarthome.repository.worker

import de.zalriza.android.smarthome.database.Database
import de.zalriza.android.smarthome.database.dao.events.EventDao
import app.dashboard.model.BoxEvent
import app.dashboard.model.DeviceContent
import app.dashboard.model.GroupContent
import app.dashboard.model.RoutineContent
import app.dashboard.model.ScenarioContent
import app.dashboard.model.TemplateContent
import feature.FeatureFlag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import app.devices.mapping.toWrappedCompositeRecord
import app.devices.mapping.toWrappedDetailRecord
import app.devices.mapping.toWrappedRecord
import app.devices.mapping.toWrappedTextRecord
import app.devices.mapping.toWrappedTripleRecord
import app.repository.BoxEventRepository

/**
 * Implementation of [BoxEventRepository].
 */
class EventRepositoryImpl(
    database: Database,
    private val databaseScope: CoroutineScope,
) : BoxEventRepository {
    /**
     * The DAO is read once, at construction, and all three operations share it.
     */
    private val eventDao: EventDao = database.eventsDao

    override fun transferEvents(
        sourceBoxUdn: String,
        targetBoxUdn: String,
    ) {
        // Reassigns events stored under the source box's udn to the target udn, running on the
        // caller's thread.
        eventDao.updateTelbeViaUdn(
            oldUdn = sourceBoxUdn,
            newUdn = targetBoxUdn,
        )
    }

    override suspend fun saveEvent(event: BoxEvent) {
        // When the flag is off, the event is dropped without an error.
        if (FeatureFlag.TIMELINE.isAvailable()) {
            // Suspends the caller until the insert completes in the scope's context.
            withContext(databaseScope.coroutineContext) {
                // Subtypes are tested in this order, so an event matching several of them takes
                // the first branch. Any other event type throws here, but only while the flag is
                // on.
                when (event) {
                    is RoutineContent -> eventDao.insertEvent(event.toWrappedDetailRecord())
                    is GroupContent -> eventDao.insertEvent(event.toWrappedTextRecord())
                    is DeviceContent -> eventDao.insertEvent(event.toWrappedRecord())
                    is TemplateContent -> eventDao.insertEvent(event.toWrappedCompositeRecord())
                    is ScenarioContent -> eventDao.insertEvent(event.toWrappedTripleRecord())
                    else -> throw IllegalArgumentException(
                        "Object of type ${event::class.simpleName} not handled. Maybe a case is missing?",
                    )
                }
            }
        }
    }

    /**
     * The DAO's flow is returned as is, with no mapping.
     */
    override fun observeEvents(boxUdn: String): Flow<List<BoxEvent>> = eventDao.observeEvents(boxUdn)
}
