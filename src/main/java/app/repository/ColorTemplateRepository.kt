/*
 * Declares color-template access: Template values are read by id, id list or box, as LiveData,
 * Flow or a plain return, and saving a Template or applying a ColorTemplate reports its outcome as
 * LiveData of Resource.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.automation.Template
import app.localconfig.ColorTemplate
import de.zalriza.android.smarthome.repository.remote.Resource
import kotlinx.coroutines.flow.Flow

/**
 * Templates are exposed as Template, while applying one takes a ColorTemplate; the two types differ.
 */
interface ColorTemplateRepository {
    fun getColorTemplateLiveData(templateId: String): LiveData<Template?>
    fun getColorTemplate(templateId: String): Template?
    fun getColorTemplatesLiveData(boxId: Long): LiveData<List<Template>>
    fun getColorTemplates(boxId: Long): List<Template>
    fun getColorTemplatesByIds(templateIds: List<String>): List<Template>
    /**
     * The two id mappings run in opposite directions: group ids for one sub-device, and sub-device
     * ids for one group.
     */
    fun getTemplateGroupIds(subDeviceId: String): LiveData<List<String>>
    fun getTemplateSubDeviceIds(groupId: String): LiveData<List<String>>
    fun saveColorTemplate(template: Template): LiveData<Resource<Long>>
    fun applyColorTemplate(colorTemplate: ColorTemplate): LiveData<Resource<Unit>>
    fun observeColorTemplates(boxId: Long): Flow<List<Template>>
}
