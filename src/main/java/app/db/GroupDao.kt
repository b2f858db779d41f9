/*
 * Group2 access keyed by box id or group id. Blocking reads and LiveData observers give nullable
 * results. The Flow variants emit GroupWithSubDevice instead of bare Group2.
 */
package app.db

import androidx.lifecycle.LiveData
import app.automation2.Group2
import app.automation3.GroupWithSubDevice
import kotlinx.coroutines.flow.Flow

interface GroupDao : BaseDao<Group2> {

    /**
     * Takes a box id with a Set of group ids, so duplicates cannot be passed.
     */
    fun replaceGroups(boxId: Long, groupIds: Set<String>)

    fun findByBoxId(id: Long): List<Group2>?

    fun observeGroups(id: Long): LiveData<List<Group2>?>

    fun findById(id: String): Group2?

    fun observeById(id: String): LiveData<Group2?>

    fun findByIds(groupIds: List<String>): List<Group2>?

    fun removeById(id: String)

    fun observeGroupsFlow(boxId: Long): Flow<List<GroupWithSubDevice>>

    fun findGroupIdById(id: String): Long?

    fun observeDeviceById(id: String): Flow<GroupWithSubDevice>
}
