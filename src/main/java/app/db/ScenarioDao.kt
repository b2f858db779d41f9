/*
 * Extends BaseDao for LocalConfiguration with a nullable String-id lookup, a nullable LiveData
 * observer and removeById.
 */
package app.db

import androidx.lifecycle.LiveData
import app.automation2.LocalConfiguration

interface ScenarioDao: BaseDao<LocalConfiguration> {

    fun findById(id: String): LocalConfiguration?

    fun observeById(id: String): LiveData<LocalConfiguration?>

    fun removeById(id: String)
}
