/*
 * Writes TemplateSubDeviceJoin rows. Reads by template id return SubDevice entities, and a
 * LiveData streams a mutable, nullable name list for one sub-device id.
 */
package app.db

import androidx.lifecycle.LiveData
import app.automation2.SubDevice
import app.automation2.TemplateSubDeviceJoin

interface TemplateSubDeviceDao: BaseDao<TemplateSubDeviceJoin> {

    fun findByTemplateId(templateId: String): List<SubDevice>

    fun removeByTemplateId(templateId: String?)

    fun observeNamesBySubDeviceId(subDeviceId: String?): LiveData<MutableList<String?>?>
}
