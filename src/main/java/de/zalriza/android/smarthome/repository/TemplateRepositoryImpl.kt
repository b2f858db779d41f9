/*
 * Reads color templates for a box from the local database and sends template commands to the box
 * through a FritzClient. Every read maps a stored TemplateHolder to a Template with toSceneModel.
 * Observing reads wrap DAO LiveData in switchMap, so each database emission builds a fresh inner
 * LiveData. Only the single-template reads first hydrate the template with its related devices,
 * sub-devices, groups and unit configurations, either on databaseScope or inside a transaction.
 * The writes build anonymous ApiCommand objects, start them with run() and return the resulting
 * LiveData of Resource.
 */
package de.zalriza.android.smarthome.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.automation.Template
import app.automation.SmartHomeDevice2
import app.automation2.Template2
import app.automation3.DeviceWithSubDevices
import app.automation3.TemplateHolder
import app.devices.mapping.toSceneModel
import app.db.DeviceDao
import app.db.DeviceTemplateDao
import app.db.TemplateGroupDao
import app.db.TemplateSlotDao
import app.db.TemplateSubDeviceDao
import app.db.TemplateUnitDao
import app.localconfig.ColorTemplate
import app.localconfig.HslColorTemplate
import app.localconfig.TemperatureColorTemplate
import app.repository.ColorTemplateRepository
import app.smarthome3.CoroutineLauncher
import app.smarthome3.UnitHelper
import de.zalriza.android.smarthome.database.Database
import de.zalriza.android.smarthome.network.boxconnection.BoxConnectionManager
import de.zalriza.android.smarthome.repository.remote.ApiCommand
import de.zalriza.android.smarthome.repository.remote.Resource
import fritz.client.FritzClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch

/**
 * networkScope is handed only to ApiCommand, while databaseScope also runs hydration and the
 * template-id filters below.
 */
class TemplateRepositoryImpl(
    private val database: Database,
    private val boxConnectionManager: BoxConnectionManager,
    private val networkScope: CoroutineLauncher,
    private val databaseScope: CoroutineScope
) : ColorTemplateRepository {

    /**
     * All six DAOs are taken once from the Database at construction; the DAO each field receives
     * is the one its Database property returns, whatever that property is called.
     */
    private val templateDao: TemplateSlotDao = database.unitSettingsDao
    private val deviceRelationDao: DeviceTemplateDao = database.unitStatusDao
    private val groupDao: TemplateGroupDao = database.temperatureDao
    private val subDeviceDao: TemplateSubDeviceDao = database.powerDao
    private val templateConfigDao: TemplateUnitDao = database.humidityDao
    private val deviceDao: DeviceDao = database.logDao

    companion object {}

    /**
     * hydrateTemplate is not called here, so the list and Flow reads map templates only as stored.
     */
    private fun toTemplate(templateWithActions: TemplateHolder): Template {
        return templateWithActions.toSceneModel()
    }

    /**
     * Fills steps, conditions and routines from four DAOs and loads units for each device through
     * UnitHelper with the passed database. It performs several blocking queries, so callers run it
     * inside databaseScope or runInTransaction.
     */
    private fun hydrateTemplate(template: Template2, database: Database): Template2 {
        // Hydration re-reads the template by id. A template deleted since the caller loaded it
        // is returned as passed in.
        var hydratedTemplate = templateDao.findById(template.id)?.template ?: return template
        // Each related device is cast to SmartHomeDevice2, and any other stored type makes the
        // cast throw. Its groups are replaced with the component devices, each loaded with its own
        // units.
        val otherDevicesWithStates =
            deviceRelationDao.findByTemplateId(hydratedTemplate.id).map {
                (it.device as SmartHomeDevice2).apply {
                    groups = it.components.map { it.device.apply { this.units = UnitHelper.getUnitsById(database, this.id) } }
                }
            }
        val subDeviceWithActions =
            subDeviceDao.findByTemplateId(template.id).map {
                // A row with a null vendorName yields a null device, and filterNotNull drops it. A
                // non-null name is used to look up the parent device with findByName.
                val name = it.vendorName
                var device: SmartHomeDevice2? = null
                if (name != null) {
                    // A sub-device row whose parent device is not stored is skipped, like a unit
                    // without a parent device (a group's unit).
                    val nonNull: DeviceWithSubDevices = deviceDao.findByName(name) ?: return@map null
                    device =
                        (nonNull.device as SmartHomeDevice2).apply {
                            groups = nonNull.components.map {
                                it.device.apply {
                                    this.units = UnitHelper.getUnitsById(database, this.id)
                                }
                            }
                        }
                }
                device
            }.filterNotNull()
        // Steps hold the related devices first, then the devices resolved from sub-device rows.
        // Rows without a parent device contribute nothing.
        hydratedTemplate.steps = otherDevicesWithStates + subDeviceWithActions
        // Each group row receives the units stored under its own id through setUnits.
        hydratedTemplate.conditions =
            groupDao.findByTemplateId(template.id).map { e -> e.apply { setUnits(UnitHelper.getUnitsById(database, this.id)) } }
        // A null routine result becomes an empty list.
        hydratedTemplate.routines = templateConfigDao.findByTemplateId(template.id).orEmpty()
        return hydratedTemplate
    }


    /**
     * Keeps only the ids that have neither sub-device rows nor device-relation rows. For example,
     * with ids [a, b], where a has one sub-device row and b has no rows, the list [b] is posted.
     * Empty input sets an empty list synchronously. Otherwise the LiveData holds no value until
     * the background query posts.
     */
    private fun groupOnlyTemplateIdsLiveData(templateIds: List<String>): LiveData<List<String>> {
        val templateIdsLiveData = MutableLiveData<List<String>>()
        if (templateIds.isNotEmpty()) {
            databaseScope.launch {
                val idList = mutableListOf<String>()
                templateIds.forEach {
                    val subDevices = subDeviceDao.findByTemplateId(it)
                    val otherDevices = deviceRelationDao.findByTemplateId(it)
                    if (subDevices.isEmpty() && otherDevices.isEmpty()) {
                        idList.add(it)
                    }
                }
                // Posted, since this runs on the database thread.
                templateIdsLiveData.postValue(idList)
            }
        } else {
            templateIdsLiveData.value = emptyList()
        }
        return templateIdsLiveData
    }

    /**
     * This mirrors groupOnlyTemplateIdsLiveData but excludes ids that have group rows or
     * device-relation rows. Ids that have only sub-device rows, or no rows at all, remain.
     */
    private fun subDeviceOnlyTemplateIdsLiveData(templateIds: List<String>): LiveData<List<String>> {
        val templateIdsLiveData = MutableLiveData<List<String>>()
        if (templateIds.isNotEmpty()) {
            databaseScope.launch {
                val idList = mutableListOf<String>()
                templateIds.forEach {
                    val groups = groupDao.findByTemplateId(it)
                    val otherDevices = deviceRelationDao.findByTemplateId(it)
                    if (groups.isEmpty() && otherDevices.isEmpty()) {
                        idList.add(it)
                    }
                }
                templateIdsLiveData.postValue(idList)
            }
        } else {
            templateIdsLiveData.value = emptyList()
        }
        return templateIdsLiveData
    }

    /**
     * A null holder, such as a template that no longer exists, is published as a null Template so
     * observers of getTemplateById still receive an update.
     */
    private fun templateLiveData(templateWithActions: TemplateHolder?): LiveData<Template?> {
        val liveData = MutableLiveData<Template?>()
        if (templateWithActions != null) {
            databaseScope.launch {
                // The holder's template is replaced by the hydrated copy before mapping, so the
                // emitted Template carries steps, conditions and routines.
                templateWithActions.template = hydrateTemplate(templateWithActions.template, database)
                liveData.postValue(toTemplate(templateWithActions))
            }
        } else {
            // switchMap calls this on the main thread, so the null can be set directly instead of
            // posted.
            liveData.value = null
        }
        return liveData
    }

    /**
     * Mutates the holder that is passed in. getColorTemplate calls it inside runInTransaction, so
     * the several hydration reads run within one transaction.
     */
    private fun hydrateTemplateInPlace(templateWithActions: TemplateHolder) {
        templateWithActions.template = hydrateTemplate(templateWithActions.template, database)
    }

    /**
     * Each new list from the DAO replaces the previous inner LiveData. These templates are not
     * hydrated.
     */
    private fun mapToTemplateLiveData(templatesWithActionsLiveData: LiveData<List<TemplateHolder>>): LiveData<List<Template>> {
        return templatesWithActionsLiveData.switchMap { templateList ->
            toTemplateList(templateList)
        }
    }

    /**
     * Both branches set the value synchronously, so switchMap emits within the same dispatch as
     * the source list.
     */
    private fun toTemplateList(templateList: List<TemplateHolder>): LiveData<List<Template>> {
        val liveData = MutableLiveData<List<Template>>()
        if (templateList.isNotEmpty()) {
            liveData.value = templateList.map { toTemplate(it) }
        } else {
            liveData.value = emptyList()
        }
        return liveData
    }

    /**
     * A one-shot query in which a null DAO result becomes an empty list.
     */
    override fun getColorTemplates(boxId: Long): List<Template> {
        return templateDao.findByBoxId(boxId).orEmpty().map { toTemplate(it) }
    }

    /**
     * Each list the DAO Flow emits is mapped element by element and re-emitted once.
     */
    override fun observeColorTemplates(boxId: Long): Flow<List<Template>> {
        return templateDao.observeByBoxIdFlow(boxId).transform { list ->
            emit(list.map { toTemplate(it) })
        }
    }

    /**
     * Each emission for this id starts a new hydration on databaseScope. A template that is
     * missing or deleted emits null.
     */
    override fun getColorTemplateLiveData(templateId: String): LiveData<Template?> {
        return templateDao.observeById(templateId).switchMap { templateWithActions ->
            templateLiveData(templateWithActions)
        }
    }

    /**
     * Returns null when no row exists. Otherwise the found holder is hydrated in a transaction and
     * then mapped.
     */
    override fun getColorTemplate(templateId: String): Template? {
        return templateDao.findById(templateId)?.apply {
            database.runInTransaction {
                hydrateTemplateInPlace(this)
            }
        }?.let { toTemplate(it) }
    }

    /**
     * The command is keyed by the template's boxId. onResult is empty, so nothing is written to
     * the local database after the box call.
     */
    override fun applyColorTemplate(colorTemplate: ColorTemplate): LiveData<Resource<Unit>> =
        object : ApiCommand<Unit>(colorTemplate.boxId, boxConnectionManager, networkScope, databaseScope) {
            override fun execute(telbeViaClient: FritzClient) {
                executeOnClient(telbeViaClient)
            }

            fun executeOnClient(telbeViaClient: FritzClient) {
                // Only TemperatureColorTemplate and HslColorTemplate trigger a request. Any other
                // ColorTemplate returns from execute without a call.
                if (colorTemplate is TemperatureColorTemplate) {
                    telbeViaClient.deviceService.createWhiteGroup(
                        colorTemplate.ainList,
                        colorTemplate.name,
                        colorTemplate.levelInPercent,
                        colorTemplate.temperatureInKelvin
                    )
                } else if (colorTemplate is HslColorTemplate) {
                    telbeViaClient.deviceService.createColorGroup(
                        colorTemplate.ainList,
                        colorTemplate.name,
                        colorTemplate.levelInPercent,
                        colorTemplate.hue,
                        colorTemplate.saturation,
                        colorTemplate.isColorPreset
                    )
                }
            }

            override fun onResult(result: Unit) {
            }
        }.run()

    /**
     * Null names are dropped before filtering, and every new emission of group names starts a new
     * background filter.
     */
    override fun getTemplateSubDeviceIds(groupId: String): LiveData<List<String>> {
        return groupDao.observeGroupNames(groupId).switchMap { list ->
            groupOnlyTemplateIdsLiveData(list.orEmpty().filterNotNull())
        }
    }

    override fun getColorTemplatesLiveData(boxId: Long): LiveData<List<Template>> {
        return mapToTemplateLiveData(templateDao.observeByBoxId(boxId))
    }

    /**
     * Null names are removed, and each emission is filtered by subDeviceOnlyTemplateIdsLiveData,
     * which excludes templates that have groups or device relations.
     */
    override fun getTemplateGroupIds(subDeviceId: String): LiveData<List<String>> {
        return subDeviceDao.observeNamesBySubDeviceId(subDeviceId).switchMap { list ->
            subDeviceOnlyTemplateIdsLiveData(list.orEmpty().filterNotNull())
        }
    }

    /**
     * The DAO result is returned as is, without toTemplate mapping or hydration.
     */
    override fun getColorTemplatesByIds(templateIds: List<String>): List<Template> {
        return templateDao.findByIds(templateIds)
    }



    override fun saveColorTemplate(template: Template): LiveData<Resource<Long>> {

        // The first ApiCommand argument is the Template's lastModified value, whereas
        // applyColorTemplate passes a box id in that position.
        return object : ApiCommand<Long>(template.lastModified, boxConnectionManager, networkScope, databaseScope) {

            /**
             * The box is asked to apply the template by id. The Long result is the wall-clock time
             * in milliseconds when that call returns.
             */
            override fun execute(telbeViaClient: FritzClient): Long {
                telbeViaClient.deviceService.applyTemplate(template.id)
                return System.currentTimeMillis()
            }

            /**
             * The returned timestamp is discarded here rather than stored.
             */
            override fun onResult(result: Long) {
            }
        }.run()
    }

}
