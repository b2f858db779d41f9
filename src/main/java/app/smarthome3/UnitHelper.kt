/*
 * Looks up units by id across the database's DAOs. getUnitsById gathers the non-null hits from
 * every DAO into one list. getUnitByIdAsync and getUnitsByMultipleIdsAsync instead pick a single
 * DAO from the requested class and return its observable query. Color units are mapped through
 * switchMap.
 */
package app.smarthome3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.automation3.ColorUnitState
import app.devices.mapping.toSmartDevice
import app.localconfig.ColorUnitFat
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit
import de.zalriza.android.smarthome.commondata.models.units.CountUnit
import de.zalriza.android.smarthome.commondata.models.units.LongValueUnit
import de.zalriza.android.smarthome.commondata.models.units.MarkerUnit
import de.zalriza.android.smarthome.commondata.models.units.MeasuringUnit
import de.zalriza.android.smarthome.commondata.models.units.ModeUnit
import de.zalriza.android.smarthome.commondata.models.units.PositionUnit
import de.zalriza.android.smarthome.commondata.models.units.StateUnit
import de.zalriza.android.smarthome.commondata.models.units.SwitchableUnit
import de.zalriza.android.smarthome.commondata.models.units.TemperatureUnit
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit
import de.zalriza.android.smarthome.database.Database
import java.util.LinkedList

object UnitHelper {
    /**
     * Appends one entry for each of eleven lookups, in a fixed order, and the entry is null when
     * that DAO has no row for id, so callers must drop nulls. Only the unitConfigDao result is
     * converted, through toSmartDevice, before it is added.
     */
    private fun collectUnits(list: LinkedList<BaseUnit?>, database: Database, id: String) {
        val groupUnit = database.groupDaoRepository.findById(id)
        list.add(groupUnit)

        val overviewUnit = database.unitOverviewDao.findById(id)
        list.add(overviewUnit)

        val cuS = database.unitConfigDao.findById(id)
        val colorUnitFat = cuS?.toSmartDevice()
        list.add(colorUnitFat)

        val roomItem = database.roomDao.findById(id)
        list.add(roomItem)

        val switchableUnit = database.settingsDao.findById(id)
        list.add(switchableUnit)

        val hubItem = database.hubDao.findById(id)
        list.add(hubItem)

        val modeDb = database.metaDao.findById(id)
        list.add(modeDb)

        val tempUnit = database.deviceConfigDao.findById(id)
        list.add(tempUnit)

        val thermostatUnitDb = database.deviceDao.findById(id)
        list.add(thermostatUnitDb)

        val markerUnit = database.userDao.findById(id)
        list.add(markerUnit)

        val tagDb = database.tagDao.findById(id)
        list.add(tagDb)
    }

    private fun toColorUnitLiveData(dbColorUnitLiveData: LiveData<ColorUnitState?>): LiveData<ColorUnitFat> {
        // switchMap swaps in a fresh LiveData on every database emission, so only the wrapper for
        // the newest ColorUnitState reaches observers.
        return dbColorUnitLiveData.switchMap { wrapColorUnit(it) }
    }

    private fun wrapColorUnit(colorUnitState: ColorUnitState?): LiveData<ColorUnitFat> {
        val liveData = MutableLiveData<ColorUnitFat>()

        // A null state yields a LiveData that never gets a value, so observers get no update for a
        // missing row rather than a null.
        if (colorUnitState != null) {
            liveData.postValue(colorUnitState.toSmartDevice())
        }

        return liveData
    }

    fun <T : BaseUnit> getUnitByIdAsync(clazz: Class<T>, id: String, database: Database): LiveData<T> {
        // Branches are tried in order, and each asks whether clazz is the listed type or one of
        // its supertypes. A class that is a supertype of several listed types therefore resolves
        // to the first of them, and a class matching none throws IllegalArgumentException.
        val dbLiveDataGeneric: LiveData<*> = when {
            clazz.isAssignableFrom(LongValueUnit::class.java) -> database.unitOverviewDao.observeById(id)
            clazz.isAssignableFrom(StateUnit::class.java) -> database.groupDaoRepository.observeById(id)
            clazz.isAssignableFrom(ThermostatUnit::class.java) -> database.deviceDao.observeById(id)
            clazz.isAssignableFrom(TemperatureUnit::class.java) -> database.deviceConfigDao.observeById(id)
            clazz.isAssignableFrom(ModeUnit::class.java) -> database.metaDao.observeById(id)
            clazz.isAssignableFrom(MeasuringUnit::class.java) -> database.hubDao.observeById(id)
            clazz.isAssignableFrom(CountUnit::class.java) -> database.roomDao.observeById(id)
            clazz.isAssignableFrom(ColorUnit::class.java) -> this.toColorUnitLiveData(database.unitConfigDao.observeById(id))
            clazz.isAssignableFrom(SwitchableUnit::class.java) -> database.settingsDao.observeById(id)
            clazz.isAssignableFrom(MarkerUnit::class.java) -> database.userDao.observeById(id)
            clazz.isAssignableFrom(PositionUnit::class.java) -> database.tagDao.observeById(id)
            else -> throw IllegalArgumentException("Unsupported Unit Type $clazz")
        }
        // The cast is unchecked because of type erasure, so nothing here verifies that the chosen
        // DAO's rows are of type T.
        return dbLiveDataGeneric as LiveData<T>
    }

    fun <T : BaseUnit> getUnitsByMultipleIdsAsync(clazz: Class<T>, ids: List<String>, database: Database): LiveData<List<T>> {
        // Only LongValueUnit, or a supertype of it, is accepted here; any other class throws
        // IllegalArgumentException.
        val dbLiveDataGeneric = when {
            clazz.isAssignableFrom(LongValueUnit::class.java) -> database.unitOverviewDao.observeAllById(ids)
            else -> throw IllegalArgumentException("Unsupported Unit Type $clazz")
        }

        @Suppress("UNCHECKED_CAST")
        return dbLiveDataGeneric as LiveData<List<T>>
    }

    fun getUnitsById(database: Database, id: String): List<BaseUnit> {
        val output = LinkedList<BaseUnit?>()

        // All unit tables are read within one transaction for a consistent snapshot.
        database.runInTransaction {
            collectUnits(output, database, id)
        }

        // The result keeps collectUnits' DAO order with the misses removed. For example, an id
        // found only by roomDao and tagDao gives a two-element list with the room entry first, and
        // an id found nowhere gives an empty list.
        return output.filterNotNull()
    }
}
