/*
 * Writes TemplateDeviceJoin rows, while reads by template id return DeviceWithSubDevices rather
 * than join rows.
 */
package app.db

import app.automation2.TemplateDeviceJoin
import app.automation3.DeviceWithSubDevices

interface DeviceTemplateDao: BaseDao<TemplateDeviceJoin> {

    fun findByTemplateId(templateId: String): List<DeviceWithSubDevices>

    fun removeByTemplateId(templateId: String)
}
