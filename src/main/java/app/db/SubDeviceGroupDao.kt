/*
 * Writes SubDevice rows but reads them back as SubDeviceWithUnits, by id as a nullable value or a
 * Flow. observeGroups alone returns plain SubDevice lists through LiveData.
 */
package app.db

import androidx.lifecycle.LiveData
import app.automation2.SubDevice
import app.automation3.SubDeviceWithUnits
import kotlinx.coroutines.flow.Flow

interface SubDeviceGroupDao : BaseDao<SubDevice> {

    fun findById(id: String): SubDeviceWithUnits?

    fun observeById(id: String): Flow<SubDeviceWithUnits?>

    fun findSubDevices(id: String): List<SubDeviceWithUnits>?

    fun removeSubDevices(boxId: Long, subDeviceIds: Set<String?>?)

    fun observeGroups(id: String): LiveData<List<SubDevice>>
}
