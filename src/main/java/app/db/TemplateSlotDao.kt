/*
 * Writes Template2 rows, plus TemplateAction rows through insertActions. Reads return
 * TemplateHolder by id or box id, blocking or through LiveData or Flow. findByIds alone returns
 * bare Template2.
 */
package app.db

import androidx.lifecycle.LiveData
import app.automation2.Template2
import app.automation2.TemplateAction
import app.automation3.TemplateHolder
import kotlinx.coroutines.flow.Flow

interface TemplateSlotDao: BaseDao<Template2> {

    fun findById(id: String): TemplateHolder?

    fun observeById(id: String): LiveData<TemplateHolder?>

    fun observeByBoxId(id: Long): LiveData<List<TemplateHolder>>

    fun insertActions(vararg obj: TemplateAction)

    fun findByBoxId(id: Long): List<TemplateHolder>?

    fun removeByTemplateId(templateId: String)

    fun findByIds(ids: List<String>): List<Template2>

    /**
     * Accepts a null set and null ids inside it.
     */
    fun removeByIds(templateIds: Set<String?>?)

    /**
     * Accepts a null id.
     */
    fun removeById(id: String?)

    fun observeByBoxIdFlow(id: Long): Flow<List<TemplateHolder>>

    fun replaceTemplates(boxId: Long, templateIds: Set<String>)
}
