/*
 * Writes TemplateGroupJoin rows. Reads by template id return Group2 entities, and
 * observeGroupNames streams a nullable list of nullable String names.
 */
package app.db

import androidx.lifecycle.LiveData
import app.automation2.Group2
import app.automation2.TemplateGroupJoin

interface TemplateGroupDao: BaseDao<TemplateGroupJoin> {
    fun findByTemplateId(templateId: String): List<Group2>

    fun observeGroupNames(groupId: String): LiveData<List<String?>?>

    fun removeByTemplateId(templateId: String)
}
