/*
 * Extends BaseDao for MotorBlindUnit with a nullable lookup and LiveData stream by id, overview
 * updates, and retainUnits taking the ids to keep.
 */
package app.data.db

import androidx.lifecycle.LiveData
import app.db.BaseDao
import thermostat.MotorBlindUnit
import thermostat.MotorBlindUnitOverview

interface ConfigOverviewRepository: BaseDao<MotorBlindUnit> {

    fun findById(id: String): MotorBlindUnit?

    fun observeById(id: String): LiveData<MotorBlindUnit?>

    fun updateOverview(unitOverview: MotorBlindUnitOverview)

    fun retainUnits(unitIdsToKeep: Set<String>)

}
