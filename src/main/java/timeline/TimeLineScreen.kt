/*
 * Shows timeline events newest first and lets the user switch between the full list and the
 * history of one event's source. It also builds a fixed set of sample events. TimeLineScreen sorts
 * the given events and keeps two remembered values: a flag for the history view and the selected
 * event. The list, the top bar's back action and the history view all read and write these two
 * values, and AnimatedContent slides between the two views. createEvents collects factories with
 * timestamps set relative to the current time, then turns each one into a TimelineEvent through
 * create(context).
 */
package timeline

import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.with
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.timeline2.TimelineEvent
import app.timeline2.TimelineEventFactory
import app.timeline.screen.TimeLineEventHistoryList
import app.timeline.screen.TimeLineEventList
import app.timeline.views.TimeLineTopBar
import smarthome.timeline.ConnectionEvent
import smarthome.timeline.ConnectionState
import smarthome.timeline.CustomEvent
import smarthome.timeline.BatteryEvent
import smarthome.timeline.OnOffEvent
import smarthome.timeline.OnOffEventItem
import smarthome.timeline.OnOffGroupEvent
import smarthome.timeline.OnOffState
import smarthome.timeline.ScenarioEvent
import smarthome.timeline.TemplateEvent
import smarthome.devices.ProductType
import vf.AppTheme

@OptIn(ExperimentalAnimationApi::class)
@Composable fun TimeLineScreen(events: List<TimelineEvent>, backgroundColor: Color = AppTheme.colors.background, onNavigateBack: () -> Unit) {
    // The comparator compares b with a, so the order is descending: timestamps 1, 3, 2 become 3,
    // 2, 1. sortedWith is stable, so events with equal timestamps keep their input order.
    val state = events.sortedWith { a,b -> compareValues(b.timestamp, a.timestamp) }
    // When true, the history view is shown instead of the list; it is remembered so it survives
    // recomposition.
    val showDeviceHistory = remember { mutableStateOf(false) }
    // Holds the event whose source history is shown; null while the list is visible.
    val deviceHistoryIdentifier = remember { mutableStateOf<TimelineEvent?>(null) }
    Scaffold (topBar = {
        TimeLineTopBar(showDeviceHistory.value, event = deviceHistoryIdentifier.value ) {
            // In the list view, back leaves the screen. In the history view, back only returns to
            // the list.
            if (!showDeviceHistory.value) {
                onNavigateBack()
            }
            else {
                // The selection is cleared before the flag flips back to false, so the history
                // filter below has no source left.
                deviceHistoryIdentifier.value = null
                showDeviceHistory.value = !showDeviceHistory.value
            }
        }
    }) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues = paddingValues)) {
            // The scroll state and the expansion map sit outside AnimatedContent, so they survive
            // a trip to the history view and back.
            val listState = rememberLazyListState()
            val expandedStates = remember { mutableStateMapOf<TimelineEvent, Boolean>() }
            // A target of true means the list. Returning to the list slides it in from the default
            // side while the history leaves by its full width; opening the history does the
            // reverse with a fade-out.
            AnimatedContent(
                targetState = !showDeviceHistory.value,
                modifier = Modifier.fillMaxSize(),
                transitionSpec = {
                    if (targetState) {
                        (slideInHorizontally() + fadeIn()).with(slideOutHorizontally { it })
                    } else {
                        (slideInHorizontally { it } + fadeIn()).with(slideOutHorizontally() + fadeOut())
                    }
            }) {
                // it is the target state for this content, not the current flag, so each side of
                // the transition draws its own view.
                if (it) {
                    // The first callback writes an event's expanded flag into the map; its state
                    // parameter shadows the sorted list only inside that lambda. The second
                    // callback opens the history and picks from the sorted list the first event
                    // with the clicked identifier, which is the newest match.
                    TimeLineEventList(state, backgroundColor, listState, expandedStates,
                        { element, state -> expandedStates[element] = state},
                        { item -> showDeviceHistory.value = !showDeviceHistory.value
                            deviceHistoryIdentifier.value = state.first { it.identifier == item.identifier } })
                } else {
                    // Keeps every sorted event that shares the selected event's source. With no
                    // selection the list is empty, which also happens while the history view
                    // animates out after back.
                    val historyList = deviceHistoryIdentifier.value?.let { item -> state.filter { it.isSameSource(item) } } ?: emptyList()
                    TimeLineEventHistoryList(historyList)
                }
            }
        }
    }
}

/**
 * Each event gets a distinct timestamp: a day offset minus a small step. Sorting descending
 * therefore returns them in the order they are added here.
 */
fun createEvents(context: Context): List<TimelineEvent> {
    val eventList = mutableListOf<TimelineEventFactory>()
    val now = System.currentTimeMillis()
    // Each step back is 86400000 ms, a full day, so secondDay is 24 hours before now.
    val secondDay = System.currentTimeMillis() - (1 * 86400000)
    // thirdDay is 2 × 86400000 = 172800000 ms before the current time. Each value reads the clock
    // separately, so it can differ from now by a few milliseconds.
    val thirdDay = System.currentTimeMillis() - (2 * 86400000)
    val fourthDay = System.currentTimeMillis() - (3 * 86400000)
    val fifthDay = System.currentTimeMillis() - (4 * 86400000)

    // These two events sit 1 and 2 ms before now, so they are the newest entries.
    eventList.add(BatteryEvent("FRITZ!SMART THERMO 302", ProductType.THERMOSTAT,
        "HKR-Whz", now-1, ain = "1"))
    eventList.add(BatteryEvent("FRITZ!DECT 350", ProductType.SENSOR,
        "Kuechenfenster", now-2, ain = "1"))
    // These three events share ain "2" with the OnOff lamp events further down.
    eventList.add(ConnectionEvent("FRITZ!DECT 500", "Leselampe",
        secondDay-1, ConnectionState.CONNECTED, "2"))
    eventList.add(ConnectionEvent("FRITZ!DECT 500", "Leselampe",
        secondDay-2, ConnectionState.DISCONNECTED, "2"))
    eventList.add(ConnectionEvent("FRITZ!DECT 500", "Leselampe",
        secondDay-3, ConnectionState.ADDED, "2"))
    eventList.add(ConnectionEvent("FRITZ!DECT 200", "IrgendwasAnderes",
        thirdDay-1, ConnectionState.CONNECTED, "3"))
    eventList.add(ConnectionEvent("FRITZ!DECT 210", "IrgendwasAnderes",
        thirdDay-2, ConnectionState.DISCONNECTED, "3"))
    eventList.add(ConnectionEvent("FRITZ!DECT 440", "IrgendwasAnderes",
        thirdDay-3, ConnectionState.ADDED, "3"))
    // Two OnOff events from the same device model, 1 and 2 ms before fourthDay.
    eventList.add(OnOffEvent("FRITZ!DECT 500", ProductType.LAMP,"Theos Leselampe",
        fourthDay-1, OnOffState.ON, "2"))
    eventList.add(OnOffEvent("FRITZ!DECT 500", ProductType.LAMP, "Opas Leselampe",
        fourthDay-2, OnOffState.OFF, "2"))
    // Group events carry their member items as a list; each group has its own ain, from "5" to
    // "9".
    eventList.add(
        OnOffGroupEvent("SteckdosenGruppe", fourthDay-3, OnOffState.OFF,
            listOf(OnOffEventItem("FRITZ!DECT 200", ProductType.SOCKET,
                    OnOffState.OFF, "Steckdosen1", "2"),
                OnOffEventItem("FRITZ!DECT 210", ProductType.SOCKET,
                    OnOffState.OFF, "Steckdosen2", "2"),
                OnOffEventItem("FRITZ!DECT 200", ProductType.SOCKET,
                    OnOffState.OFF, "Steckdosen3", "2")
        ), ain = "5"))
    eventList.add(
        OnOffGroupEvent("Acme&Fremd-MixGruppe", fourthDay-4, OnOffState.OFF,
            listOf(OnOffEventItem("FRITZ!DECT 200", ProductType.SOCKET,
                    OnOffState.OFF, "Steckdosen1", "2"),
                OnOffEventItem("FUNHAN", ProductType.LAMP,
                    OnOffState.OFF, "Steckdosen2", "2")
        ), ain = "6"))
    eventList.add(
        OnOffGroupEvent("SteckdosenLampenGruppe", fourthDay-5, OnOffState.OFF,
            listOf(OnOffEventItem("FRITZ!DECT 200", ProductType.SOCKET,
                    OnOffState.OFF, "Steckdosen1", "2"),
                OnOffEventItem("FRITZ!DECT 210", ProductType.SOCKET,
                    OnOffState.OFF, "Steckdosen2", "2"),
                OnOffEventItem("FRITZ!DECT 500", ProductType.LAMP,
                    OnOffState.OFF, "Lampe1", "2")
        ), ain = "7"))
    eventList.add(
        OnOffGroupEvent("FremdSteckdosenGruppe", fourthDay-6, OnOffState.OFF,
            listOf(OnOffEventItem("HANFUN", ProductType.SOCKET,
                    OnOffState.OFF, "Steckdosen1", "2"),
                OnOffEventItem("FUNHAN", ProductType.SOCKET,
                    OnOffState.OFF, "Steckdosen2", "2")
        ), ain = "8"))
    eventList.add(
            OnOffGroupEvent("FremdMixGruppe", fourthDay-7, OnOffState.OFF,
                listOf(OnOffEventItem("HANFUN", ProductType.SOCKET,
                        OnOffState.OFF, "Steckdosen1", "2"),
                    OnOffEventItem("FUNHAN", ProductType.LAMP,
                        OnOffState.OFF, "Steckdosen2", "2")
            ), ain = "9"))
    /* Custom Event */
    eventList.add(
        CustomEvent(
            eventTitle = "Wohnungstür geöffnet",
            timestamp = fifthDay-1,
            ain = "10",
            message = "Benutzerdefinierte Message"
        )
    )
    /* Template Event */
    eventList.add(
        TemplateEvent(
            timestamp = fifthDay-2,
            templateName = "MeinTemplate",
            ain = "11",
            eventItems = listOf("Urlaubsschaltung anwenden", "Zeitschaltung anwenden")
        )
    )
    // eventItems is omitted here, so the TemplateEvent default applies.
    eventList.add(
        TemplateEvent(
            timestamp = fifthDay-3,
            templateName = "MeinTemplate2",
            ain = "12",
        )
    )
    /* Scenario Event */
    eventList.add(
        ScenarioEvent(
            timestamp = fifthDay-4,
            icon = TimeLineIcons.scenario,
            scenarioName = "MeinSzenario",
            ain = "20",
            eventActions = listOf("Wifi umschalten")
        )
    )
    // Only eventMembers is set; eventActions takes its default.
    eventList.add(
        ScenarioEvent(
            timestamp = fifthDay-5,
            icon = TimeLineIcons.scenario,
            scenarioName = "MeinSzenario2",
            ain = "21",
            eventMembers = listOf("Wifi umschalten")
        )
    )
    // Both lists are passed as null explicitly, so the factory must accept null members and
    // actions.
    eventList.add(
        ScenarioEvent(
            timestamp = fifthDay-6,
            icon = TimeLineIcons.scenario,
            scenarioName = "MeinSzenario3",
            ain = "22",
            eventMembers = null,
            eventActions = null,
            )
    )
    // Each factory is turned into a TimelineEvent with the context, keeping the order in which
    // they were added.
    val eventListFinal = mutableListOf<TimelineEvent>()
    eventList.forEach {
        eventListFinal.add(it.create(context))
    }
    return eventListFinal
}
