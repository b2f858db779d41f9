/*
 * Declares read-only scenario access: per-box lists as LiveData, Flow or a plain list, lookups by
 * ids, and single scenarios as nullable LiveData or a suspend fetch.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.automation.Scenario
import kotlinx.coroutines.flow.Flow

interface ScenarioRepository {
    fun getScenariosLiveData(boxId: Long): LiveData<List<Scenario>>
    fun getScenarios(boxId: Long): List<Scenario>
    fun getScenariosByIds(scenariosIds: List<String>): List<Scenario>
    fun getScenarioLiveData(scenarioId: String): LiveData<Scenario?>
    suspend fun fetchScenario(scenarioId: String): Scenario?
    fun observeScenarios(boxId: Long): Flow<List<Scenario>>
}
