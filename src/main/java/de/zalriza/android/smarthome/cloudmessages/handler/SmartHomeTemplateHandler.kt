/*
 * Turns template and scenario notifications into saved events. An immediate message launches a
 * coroutine on the inherited scope, which looks the id up first as a scenario and then as a color
 * template. Whatever it finds is wrapped in the small adapter classes below, and the resulting
 * bundle goes to the worker repository. Delayed delivery is ignored and no handler key is
 * supplied. The adapters copy fields from the domain objects and the box into the shapes the
 * dashboard content interfaces expect, with id and version fixed at zero.
 */
package de.zalriza.android.smarthome.cloudmessages.handler

import android.content.Context
import app.automation.AutomationFeature
import app.automation.TelbeVia2
import app.automation.Scenario
import app.automation.PresenceState
import app.automation.Template
import app.dashboard.model.ScenarioContent
import app.dashboard.model.TemplateContent
import app.model.base.Colored
import app.model.base.Configurable
import app.model.base.Marker
import app.model.base.Renamable
import app.model.base.Tinted
import app.smarthome.message.Message
import app.smarthome.message.MessageParameterizedType
import message.SmartHomeTemplateMessage
import de.zalriza.android.smarthome.repository.RepositoryProvider
import kotlinx.coroutines.launch

class SmartHomeTemplateHandler(private val repoProvider: RepositoryProvider) :
        AcmHandler<SmartHomeTemplateMessage>(repoProvider) {

    private val templateRepository = repoProvider.smartHomeRepository

    private val messageParser = MessageParameterizedType(SmartHomeTemplateMessage::class.java)

    /**
     * Always null, so messages of this type carry no key.
     */
    override fun getHandlerKey(message: Message<SmartHomeTemplateMessage>): String? = null

    override fun getMessageType() = messageParser

    override fun handleImmediateMessage(data: Message<SmartHomeTemplateMessage>, box: TelbeVia2?, context: Context) {
        data.data?.let { m ->
            scope.launch {
                handleEvent(m.id, box, data.time.time)
            }
        }
    }

    override fun handleDelayedMessage(data: Message<SmartHomeTemplateMessage>, box: TelbeVia2?, context: Context) {}

    private suspend fun handleEvent(id: String, box: TelbeVia2?, timestampMillis: Long) {
        // The event titles come from box.host2, so a message without a box is dropped before any
        // lookup.
        if (box == null) return
        val group = templateRepository.fetchScenario(id)
        // The scenario lookup takes precedence; the color template is consulted only when no
        // scenario has this id.
        val bundle = when {
            group != null -> {
                val event = TemplateEvent(group, id, box, timestampMillis)
                // Generic groups carry their entries, all others the functions of their entries
                EventBundle(
                        event,
                        if (group.presence == null || group.presence == PresenceState.GENERIC) group.items.map {
                            TemplateEntry(it)
                        } else listOf(),
                        if (group.presence == null || group.presence == PresenceState.GENERIC) listOf() else group.items.flatMap { it.functions }
                                .map { ActionItem(it) }
                )
            }
            else -> {
                val template = templateRepository.getColorTemplate(id)
                // A bundle is built only when the template exists and its isEnabled flag is false;
                // in every other case the bundle stays null and nothing is saved.
                if (template != null && !template.isEnabled) {
                    val event = GenericEvent(id, template, box, timestampMillis)
                    SingleEventBundle(event, template.functions.toList().map { ActionEntry(it) })
                } else {
                    null
                }
            }
        }
        bundle?.let {
            repoProvider.workerRepository.saveEvent(it)
        }
    }

    /**
     * Presents one automation feature as a Colored scenario condition; like the other adapters it
     * reports id and version as 0.
     */
    class ActionItem(override val color: AutomationFeature) : Colored {
        override val id: Long = 0

        override val version = 0L
    }

    class ActionEntry(override val tint: AutomationFeature) : Tinted {
        override val id: Long = 0

        override val version = 0L
    }

    /**
     * Takes its tag from the template id and its newName from the template label.
     */
    class TemplateEntry(item: Template) : Renamable {
        override val id: Long = 0

        override val tag = item.id
        override val version = 0L
        override val newName = item.label
    }

    class GenericEvent(
            override val subtitle: String,
            template: Template,
            box: TelbeVia2,
            override val timestamp: Long
    ) : Marker {
        override val id: Long = 0

        override val title = box.host2
        override val displayName = template.label
    }

    /**
     * The title comes from the box's host2, the priority from the scenario source's sort order
     * (nullable), and the settings from the scenario's presence, which may also be null.
     */
    class TemplateEvent(
            template: Scenario,
            override val subtitle: String,
            box: TelbeVia2,
            override val timestamp: Long
    ) : Configurable {
        override val id: Long = 0

        override val title = box.host2
        override val priority: Int? = template.source.sortOrder
        override val displayName: String = template.name
        override val settings = template.presence
    }

    class EventBundle(
            override val scenario: TemplateEvent,
            override val scenarioSteps: List<TemplateEntry>,
            override val scenarioConditions: List<ActionItem>,
    ) : ScenarioContent {}

    class SingleEventBundle(
            override val template: GenericEvent,
            override val templateItems: List<ActionEntry>,
    ) : TemplateContent {}
}
