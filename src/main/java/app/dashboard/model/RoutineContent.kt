package app.dashboard.model

import app.model.base.TimerAction
import app.model.base.TimerState

/**
 * Representation of routine content events.
 */
interface RoutineContent : BoxEvent {
    /**
     * The routine.
     */
    val routine: TimerAction

    /**
     * Get all routine targets.
     */
    val routineTargets: List<TimerState>
}
