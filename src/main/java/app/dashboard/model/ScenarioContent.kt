package app.dashboard.model

import app.model.base.Colored
import app.model.base.Configurable
import app.model.base.Renamable

/**
 * Representation of scenario content events.
 */
interface ScenarioContent : BoxEvent {
    /**
     * The current scenario.
     */
    val scenario: Configurable

    /**
     * The current scenario steps.
     */
    val scenarioSteps: List<Renamable>

    /**
     * The current scenario conditions.
     */
    val scenarioConditions: List<Colored>
}
