/*
 * Contract for device groups: loading them by box, by id or by id list, observing them, and
 * reading their members. Each member accessor is typed to one kind of unit from the imported unit
 * models. Plain getters return at once, loads suspend, and observers give LiveData or Flow. Member
 * counts come back as the nested GroupMemberCount.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.automation.DeviceWrapper
import app.automation.Group
import de.zalriza.android.smarthome.commondata.models.units.CountUnit
import de.zalriza.android.smarthome.commondata.models.units.MeasuringUnit
import de.zalriza.android.smarthome.commondata.models.units.ModeUnit
import de.zalriza.android.smarthome.commondata.models.units.SwitchableUnit
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import kotlinx.coroutines.flow.Flow

interface GroupRepository {
    suspend fun loadGroups(boxId: Long): List<Group>

    fun observeGroupMembers(groupId: String): LiveData<List<MeasuringUnit>>

    fun getGroupUnits(groupId: String): List<CountUnit>

    fun observeGroupState(id: String): Flow<DeviceWrapper>

    fun observeMemberCount(groupId: String): LiveData<GroupMemberCount>

    fun observeGroup(groupId: String): LiveData<Group>

    fun observeGroupEntries(groupId: String): LiveData<List<ThermostatUnit>>

    fun getGroupSubUnits(groupId: String): List<ModeUnit>

    fun observeGroupSubUnits(groupId: String): LiveData<List<SwitchableUnit>>

    fun getGroupUnitSet(groupId: String): List<SwitchableUnit>

    fun getGroupMembers(groupId: String): List<ThermostatUnit>

    fun getMemberCount(groupId: String): GroupMemberCount

    suspend fun loadGroupsByIds(groupIds: List<String>): List<Group>

    fun observeGroupStates(boxId: Long): Flow<List<DeviceWrapper>>

    suspend fun loadGroup(groupId: String): Group?

    fun observeGroupEntryList(groupId: String): LiveData<List<ModeUnit>>

    fun observeGroupsOnBox(boxId: Long): LiveData<List<Group>>

    /**
     * A plain class with hand-written equals, hashCode and toString over its three counts, so
     * instances compare by value as a data class would.
     */
    class GroupMemberCount(
        val allCount: Int,
        val presentCount: Int,
        val notPresentCount: Int,
    ) {
        // Checks identity, then type, then allCount, presentCount and notPresentCount in that
        // order, stopping at the first difference.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GroupMemberCount) return false

            if (allCount != other.allCount) return false
            if (presentCount != other.presentCount) return false
            if (notPresentCount != other.notPresentCount) return false

            return true
        }

        // Combines the same three fields that equals compares, so equal counts hash alike; for
        // counts 3, 2 and 1 it gives (3*31+2)*31+1 = 2946.
        override fun hashCode(): Int {
            var result = allCount.hashCode()
            result = 31 * result + presentCount.hashCode()
            result = 31 * result + notPresentCount.hashCode()
            return result
        }

        override fun toString(): String = "GroupMemberCount(allCount=$allCount, presentCount=$presentCount, notPresentCount=$notPresentCount)"
    }
}
