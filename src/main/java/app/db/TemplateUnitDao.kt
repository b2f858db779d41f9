/*
 * Writes TemplateRoutineJoin rows and returns the Routine entities found by template id, possibly
 * as null.
 */
package app.db

import app.automation2.Routine
import app.automation2.TemplateRoutineJoin

interface TemplateUnitDao: BaseDao<TemplateRoutineJoin> {

    fun findByTemplateId(templateId: String): List<Routine>?

    fun removeByTemplateId(templateId: String)
}
