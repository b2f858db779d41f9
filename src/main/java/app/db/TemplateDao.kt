/*
 * Writes TemplateSubTemplateJoin rows, while every read returns TemplateWithSubTemplates. Reads
 * are keyed by box id, template id, name-style lookup or an id list, as blocking results, LiveData
 * or a Flow.
 */
package app.db

import androidx.lifecycle.LiveData
import app.automation2.TemplateSubTemplateJoin
import app.automation3.TemplateWithSubTemplates
import kotlinx.coroutines.flow.Flow

interface TemplateDao : BaseDao<TemplateSubTemplateJoin> {

    fun findTemplatesByBoxId(id: Long): List<TemplateWithSubTemplates>

    /**
     * Accepts a null id list, yet its return type is a non-null list.
     */
    fun findTemplatesByIds(ids: List<String>?): List<TemplateWithSubTemplates>

    fun observeTemplateById(id: String): LiveData<TemplateWithSubTemplates?>

    fun observeTemplateList(id: Long): LiveData<List<TemplateWithSubTemplates>>

    fun observeTemplatesByBoxId(id: Long): Flow<List<TemplateWithSubTemplates>>

    fun findTemplateByName(id: String): TemplateWithSubTemplates?

    fun removeTemplateById(templateId: String)
}
