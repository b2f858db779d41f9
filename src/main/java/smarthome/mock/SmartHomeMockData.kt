package smarthome.mock

import android.content.Context
import app.common.SingletonHolder
import app.net.SerializerRegistry
import de.zalriza.efa.api.models.smarthome.SmartHomeTemplateList
import de.zalriza.efa.api.models.smarthome.SmartHomeTriggerList
import de.zalriza.efa.api.models.smarthome.common.Template
import de.zalriza.efa.api.models.smarthome.common.Trigger
import de.zalriza.efa.api.models.smarthome.converters.toTemplates
import de.zalriza.efa.api.models.smarthome.converters.toTriggers
import de.zalriza.efa.api.models.utils.XmlDataHelper
import logging.LoggerFacade

/**
 * Helper class that loads mocked smart home data from the app's assets.
 */
class SmartHomeMockData private constructor(private val context: Context) {

    /**
     * Template Data can be mocked in this scenario
     */
    enum class MockTemplateScenario {
        NO_MOCKING,
        BASIC
    }

    /**
     * Trigger Data can be mocked in this scenario
     */
    enum class MockTriggerScenario {
        NO_MOCKING,
        BASIC
    }

    enum class MockingMode {
        NO_MOCKING,
        BASIC,
        BECKER_RELAY_AND_ZIGBEE_PLUG
    }

    /**
     * One instance per process, built from the first Context passed to the holder.
     */
    companion object : SingletonHolder<SmartHomeMockData, Context>(::SmartHomeMockData)

    /*
     * *********************************************************************************************
     * Builds Templates
     * *********************************************************************************************
     */

    /**
     * Build template list
     *
     * @param scenario The scenario you want to mock
     *
     * @return List of [Template]
     */
    fun loadTemplateList(
        scenario: MockTemplateScenario
    ) : List<Template> {
        /**
         * Only BASIC has data; NO_MOCKING falls to the else branch and throws instead of returning
         * an empty list.
         */
        return when (scenario) {
            MockTemplateScenario.BASIC -> {
                // If the asset cannot be read, an empty string reaches the parser here, so failure
                // surfaces as a parse error rather than at the read.
                val fromXml = XmlDataHelper.fromXml(
                    readAssetFile(context, "templatelist_sampledata/SCENARIO_MULTIPLE_TEMPLATES.xml"),
                    SmartHomeTemplateList::class.java,
                    SerializerRegistry.getMatcher()
                )
                fromXml.toTemplates()
            }
            else -> throw IllegalArgumentException("TemplateListMockScenario $scenario is not supported")
        }
    }

    /*
     * *********************************************************************************************
     * Builds Triggers
     * *********************************************************************************************
     */

    /**
     * Builds [List] by [Trigger]s
     *
     * @param scenario The scenario you want to mock
     *
     * @return List of [Trigger]
     */
    fun loadTriggerList(
        scenario: MockTriggerScenario
    ) : List<Trigger> {
        // Only BASIC has data; NO_MOCKING falls to the else branch and throws.
        return when (scenario) {
            MockTriggerScenario.BASIC -> {
                val fromXml = XmlDataHelper.fromXml(
                    readAssetFile(context, "triggerlist_sampledata/SINGLE_TRIGGER.xml"),
                    SmartHomeTriggerList::class.java,
                    SerializerRegistry.getMatcher()
                )
                fromXml.toTriggers()
            }
            else -> throw IllegalArgumentException("TriggerListMockScenario $scenario is not supported")
        }
    }


    /**
     * Read failures are logged and turned into an empty string, so callers never see the I/O
     * exception.
     */
    private fun readAssetFile(context: Context, filePath: String): String {
        try {
            // The reader is closed after reading.
            return context.assets.open(filePath).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            LoggerFacade.instance.logError(
                "SmartHomeMockData",
                "Error while loading mock data from assets.",
                e
            )
            return ""
        }
    }
}
