/*
 * Turns stored templates with their sub-templates into Scenario objects, reloading each
 * sub-template's steps, conditions and routines from the database. Every public getter reads a DAO
 * query by box or id and sends the result through transformScenario, which calls fillTemplate once
 * per sub-template. Results come in four shapes: LiveData rebuilt by switchMap, a Flow remapped on
 * Dispatchers.Default, plain lists built on the caller's thread, and a suspend lookup run in
 * databaseScope's context. fillTemplate makes several non-suspending DAO calls and mutates the
 * loaded objects, so each path decides which thread that work runs on.
 */
package de.zalriza.android.smarthome.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.automation.Scenario
import app.automation2.Template2
import app.automation3.TemplateWithSubTemplates
import app.devices.mapping.toSceneModel
import app.repository.ScenarioRepository
import app.smarthome3.UnitHelper
import de.zalriza.android.smarthome.database.Database
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Default [ScenarioRepository] implementation backed by the [Database] DAOs.
 */
class ScenarioRepositoryImpl(
    private val database: Database,
    private val databaseScope: CoroutineScope
) : ScenarioRepository {

    companion object {}

    private val scenarioDao = database.energyDao
    private val templateDao = database.unitSettingsDao
    private val templateDeviceDao = database.unitStatusDao
    private val templateSettingDao = database.temperatureDao
    private val templateTriggerDao = database.powerDao
    private val templateOptionDao = database.humidityDao
    private val deviceDao = database.logDao

    /**
     * switchMap drops the LiveData built for the previous source list, so a late post from an
     * older launch lands in a LiveData nobody observes any more.
     */
    private fun mapToScenarios(
        templatesWithSubTemplates: LiveData<List<TemplateWithSubTemplates>>,
    ) : LiveData<List<Scenario>> =
        templatesWithSubTemplates.switchMap { templatesWithSubTemplatesList ->
            transformScenariosList(templatesWithSubTemplatesList)
        }

    /**
     * Maps synchronously, so getScenariosByIds and getScenarios run every fillTemplate query on
     * the caller's thread.
     */
    private fun mapToScenarioList(templatesWithSubTemplates: List<TemplateWithSubTemplates>): List<Scenario> =
        templatesWithSubTemplates.map { fullTemplate ->
            transformScenario(fullTemplate)
    }

    private fun transformScenariosList(
        templatesWithSubTemplatesList: List<TemplateWithSubTemplates>
    ) : LiveData<List<Scenario>> {
        // The returned LiveData starts without a value. A non-empty source list is filled later in
        // a coroutine on databaseScope and then posted. An empty source list posts emptyList() at
        // once, without launching a coroutine.
        val transformedTemplatesWithSubTemplatesLiveData = MutableLiveData<List<Scenario>>()
        if (templatesWithSubTemplatesList.isNotEmpty()) {
            // The list is filled completely before the single postValue, so observers never see a
            // partial list. For example, three source entries yield one post of three scenarios.
            ArrayList<Scenario>().let { scenarios ->
                databaseScope.launch {
                    templatesWithSubTemplatesList.forEach {
                        scenarios.add(transformScenario(it))
                    }
                    transformedTemplatesWithSubTemplatesLiveData.postValue(scenarios)
                }
                return transformedTemplatesWithSubTemplatesLiveData
            }
        } else {
            transformedTemplatesWithSubTemplatesLiveData.postValue(emptyList())
            return transformedTemplatesWithSubTemplatesLiveData
        }
    }

    private fun transformScenariosListAsFlow(
        scenariosFlow: Flow<List<TemplateWithSubTemplates>>
    ): Flow<List<Scenario>> =
        scenariosFlow.flatMapLatest { scenarios ->
            flow {
                if (scenarios.isNotEmpty()) {
                    val remapped = ArrayList<Scenario>()
                    scenarios.forEach { groupWithTemplates ->
                        remapped.add(transformScenario(groupWithTemplates))
                    }
                    emit(remapped)
                } else {
                    emit(emptyList())
                }
            }.flowOn(Dispatchers.Default)
        }

    private fun fillTemplate(
        template: Template2,
        database: Database,
    ): Template2 {
        // A template no longer stored is returned as passed in; otherwise only the id of the
        // passed template is used, all content is reloaded.
        val base = templateDao.findById(template.id)?.toSceneModel() ?: return template

        // Steps are the template's own devices followed by the devices of its triggers, in that
        // order; a trigger whose linked device is missing from the device table is skipped.
        base.steps = templateDeviceDao.findByTemplateId(base.id).map {

            // The device from the DAO result is changed in place. Each sub-device gets its units
            // looked up by its own id, and the parent's groups are replaced by those sub-devices.
            val workingDevice = it.device
            val deviceSubDevices = it.components.map { subDevice ->
                val subDeviceUnits = UnitHelper.getUnitsById(database, subDevice.device.id)
                subDevice.device.units = subDeviceUnits

                subDevice.device
            }

            workingDevice.groups = deviceSubDevices
            workingDevice
        } + templateTriggerDao.findByTemplateId(template.id).mapNotNull { templateTrigger ->

            // Sub-devices without a parent device are skipped; the others resolve to that device with its sub-devices.
            templateTrigger.vendorName?.let { groupId ->
                val triggerDevice = deviceDao.findByName(groupId) ?: return@mapNotNull null
                // A trigger with a null vendorName also maps to null and is dropped. A found
                // device is filled the same way as the template's own devices above.
                val workingDevice = triggerDevice.device
                val deviceSubDevices = triggerDevice.components.map { subDevice ->
                    val subDeviceUnits = UnitHelper.getUnitsById(database, subDevice.device.id)
                    subDevice.device.units = subDeviceUnits

                    subDevice.device
                }

                workingDevice.groups = deviceSubDevices
                workingDevice
            }
        }

        // Each setting has its units loaded by the setting's own id before it is kept as a
        // condition.
        base.conditions = templateSettingDao.findByTemplateId(template.id).map { settings ->
            val contentUnitEntities = UnitHelper.getUnitsById(database, settings.id)
            settings.setUnits(contentUnitEntities)
            settings
        }
        // A null DAO result becomes an empty list, so routines is never set to null here.
        base.routines = templateOptionDao.findByTemplateId(template.id).orEmpty()

        return base
    }

    /**
     * The root source is reused unchanged; only the sub-templates are reloaded. For example, two
     * items cost two fillTemplate calls, each running several DAO queries, and the result is a new
     * TemplateWithSubTemplates returned as a Scenario.
     */
    private fun transformScenario(templateWithSubTemplates: TemplateWithSubTemplates): Scenario {
        val root = templateWithSubTemplates.source
        val remapCaches = templateWithSubTemplates.items.map {
            fillTemplate(it, database)
        }
        return TemplateWithSubTemplates(root, remapCaches)
    }

    private fun mapToScenario(
        templateWithSubTemplatesLiveData: LiveData<TemplateWithSubTemplates?>,
    ) : LiveData<Scenario?> =
        templateWithSubTemplatesLiveData.switchMap { template ->
            transformScenarioLiveData(template)
        }

    /**
     * A null template posts null straight away. Otherwise the filled scenario is posted later from
     * databaseScope, so observers see no value until then.
     */
    private fun transformScenarioLiveData(template: TemplateWithSubTemplates?): LiveData<Scenario?> {
        val transformedLiveData = MutableLiveData<Scenario?>()
        if (template != null) {
            databaseScope.launch {
                transformedLiveData.postValue(transformScenario(template))
            }
            return transformedLiveData
        } else {
            transformedLiveData.postValue(null)
            return transformedLiveData
        }
    }

    override fun getScenariosLiveData(boxId: Long): LiveData<List<Scenario>> =
        mapToScenarios(scenarioDao.observeTemplateList(boxId))

    override fun observeScenarios(boxId: Long): Flow<List<Scenario>> =
        transformScenariosListAsFlow(scenarioDao.observeTemplatesByBoxId(boxId))

    override fun getScenariosByIds(scenariosIds: List<String>): List<Scenario> =
        mapToScenarioList(scenarioDao.findTemplatesByIds(scenariosIds))

    override suspend fun fetchScenario(scenarioId: String): Scenario? {
        // The lookup and filling run in databaseScope's coroutine context, not the caller's. A
        // missing template yields null without calling transformScenario.
        return withContext(databaseScope.coroutineContext) {
            scenarioDao.findTemplateByName(scenarioId)?.let {
                transformScenario(it)
            }
        }
    }

    override fun getScenarioLiveData(scenarioId: String): LiveData<Scenario?> =
        mapToScenario(scenarioDao.observeTemplateById(scenarioId))

    override fun getScenarios(boxId: Long): List<Scenario> =
        mapToScenarioList(scenarioDao.findTemplatesByBoxId(boxId))

}
