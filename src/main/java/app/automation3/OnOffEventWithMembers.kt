/*
 * Loads an on/off event with the members whose origin equals the event id. It presents the pair as
 * routine content, with the event as the routine and the members as its targets.
 */
package app.automation3

import androidx.room.Embedded
import androidx.room.Relation
import app.dashboard.model.RoutineContent
import events.OnOffEvent
import events.OnOffEventMember

data class OnOffEventWithMembers(
    @Embedded internal val event: OnOffEvent,
    @Relation(parentColumn = "id", entityColumn = "origin")
    val members: List<OnOffEventMember>
) : RoutineContent {
    override val routine: OnOffEvent
        get() = event

    override val routineTargets: List<OnOffEventMember>
        get() = members
}
