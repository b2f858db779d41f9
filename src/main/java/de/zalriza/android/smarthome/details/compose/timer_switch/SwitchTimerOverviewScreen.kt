package de.zalriza.android.smarthome.details.compose.timer_switch

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.automation.TimerData
import de.zalriza.android.smarthome.commonviews.compose.BaseScreen
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.IconResources
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerViewModel
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerViewState
import de.zalriza.android.smarthome.utils.NavigatorProvider
import fds.textviews.FdsBody2Regular
import fds.textviews.FdsBody2SemiBold
import fds.textviews.FdsCaptionRegular
import fds.textviews.FdsTextViewUtils
import tiles.FdsSelectionTile
import theme.AppTheme

@Composable
fun SwitchTimerOverviewScreen(
    viewModel: SwitchTimerViewModel,
    onNavigateBack: () -> Unit,
    onNavigateToWeekly: () -> Unit,
    onNavigateToDaily: () -> Unit,
    onNavigateToAstronomic: () -> Unit,
    onNavigateToRandom: () -> Unit,
    onNavigateToCountdown: () -> Unit,
    onNavigateToRhythmic: () -> Unit,
    onNavigateToOnce: () -> Unit,
) {
    val context = LocalContext.current
    // The UI state is collected with the lifecycle, so collection stops while the screen is below
    // STARTED and the last value is kept.
    val viewState = viewModel.uiState.collectAsStateWithLifecycle().value

    SwitchTimerOverviewView(
        state = viewState,
        onShare = { shareTimerUri(viewState, viewModel, context) },
        onNavigateBack = onNavigateBack,
        onNavigateToWeekly = onNavigateToWeekly,
        onNavigateToDaily = onNavigateToDaily,
        onNavigateToAstronomic = onNavigateToAstronomic,
        onNavigateToRandom = onNavigateToRandom,
        onNavigateToCountdown = onNavigateToCountdown,
        onNavigateToRhythmic = onNavigateToRhythmic,
        onNavigateToOnce = onNavigateToOnce,
    )
}

@Composable
private fun SwitchTimerOverviewView(
    state: SwitchTimerViewState,
    onShare: () -> Unit,
    onNavigateBack: () -> Unit,
    onNavigateToWeekly: () -> Unit,
    onNavigateToDaily: () -> Unit,
    onNavigateToAstronomic: () -> Unit,
    onNavigateToRandom: () -> Unit,
    onNavigateToCountdown: () -> Unit,
    onNavigateToRhythmic: () -> Unit,
    onNavigateToOnce: () -> Unit,
) {
    BaseScreen(stringResource(DetailsStrings.timerOverviewTitle), onNavigateBack, containerColor = AppTheme.colors.background) {
        // The astronomic navigation callback stops here, since Content has no astronomic tile to
        // bind it to.
        Content(
            state,
            onNavigateToWeekly,
            onNavigateToDaily,
            onNavigateToRandom,
            onNavigateToCountdown,
            onNavigateToRhythmic,
            onNavigateToOnce,
            onShare,
        )
    }
}

@Composable
private fun Content(
    state: SwitchTimerViewState,
    onNavigateToWeekly: () -> Unit,
    onNavigateToDaily: () -> Unit,
    onNavigateToRandom: () -> Unit,
    onNavigateToCountdown: () -> Unit,
    onNavigateToRhythmic: () -> Unit,
    onNavigateToOnce: () -> Unit,
    onShare: () -> Unit,
) {
    // ASTRONOMIC, CALENDAR and GROUP_TEMPERATURE_WEEKLY have no tile in the grid, so the notice
    // above it is shown for them. A null mode (no state yet) and DISABLED show no notice. The when
    // lists every TimerMode plus null, so adding a mode to the enum fails compilation here until
    // it is classified.
    val isUnsupportedMode = when (state.timerMode) {
        TimerData.TimerMode.WEEKLY -> false
        TimerData.TimerMode.DAILY -> false
        TimerData.TimerMode.ASTRONOMIC -> true
        TimerData.TimerMode.ONCE -> false
        TimerData.TimerMode.COUNTDOWN -> false
        TimerData.TimerMode.RANDOM -> false
        TimerData.TimerMode.RHYTHMIC -> false
        TimerData.TimerMode.DISABLED -> false
        TimerData.TimerMode.CALENDAR -> true
        TimerData.TimerMode.GROUP_TEMPERATURE_WEEKLY -> true
        null -> false
    }
    Column(
        modifier = Modifier.padding(
            horizontal = AppTheme.dimens.horizontal,
            vertical = AppTheme.dimens.vertical,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only the notice is animated; the grid below it is laid out either way and moves when the
        // notice appears or goes.
        AnimatedVisibility(
            visible = isUnsupportedMode,
        ) {
            SwitchTimerUnsupportedMode(onShare)
        }
        // Two fixed columns: the weekly and daily tiles take a full line each, and the four
        // smaller tiles fill two rows of two.
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(2),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            TimerTypeItems(
                state,
                onNavigateToWeekly,
                onNavigateToDaily,
                onNavigateToRandom,
                onNavigateToCountdown,
                onNavigateToRhythmic,
                onNavigateToOnce,
            )
        }
    }
}


/**
 * Exactly one tile is marked selected when the mode matches one of these six; for any other mode
 * none is.
 */
private fun LazyStaggeredGridScope.TimerTypeItems(
    state: SwitchTimerViewState,
    onNavigateToWeekly: () -> Unit,
    onNavigateToDaily: () -> Unit,
    onNavigateToRandom: () -> Unit,
    onNavigateToCountdown: () -> Unit,
    onNavigateToRhythmic: () -> Unit,
    onNavigateToOnce: () -> Unit,
) {
    // The item order sets the grid order: weekly, daily, then random, countdown, rhythmic and once
    // in pairs.
    item(span = StaggeredGridItemSpan.FullLine) {
        WeeklyItem(state, onNavigateToWeekly)
    }
    item(span = StaggeredGridItemSpan.FullLine) {
        DailyItem(state, onNavigateToDaily)
    }
    item {
        RandomItem(state, onNavigateToRandom)
    }
    item {
        CountdownItem(state, onNavigateToCountdown)
    }
    item {
        RhythmicItem(state, onNavigateToRhythmic)
    }
    item {
        OnceItem(state, onNavigateToOnce)
    }
}

@Composable
private fun WeeklyItem(state: SwitchTimerViewState, onClick: () -> Unit) {
    // A tile counts as selected only when the view state's mode equals this tile's mode.
    TimerSelectionTile(
        icon = IconResources.weekly,
        title = stringResource(DetailsStrings.weeklyTitle),
        subtitle = stringResource(DetailsStrings.weeklySubtitle),
        isSelected = state.timerMode == TimerData.TimerMode.WEEKLY,
        onClick = onClick,
    )
}

@Composable
private fun DailyItem(state: SwitchTimerViewState, onClick: () -> Unit) {
    TimerSelectionTile(
        icon = IconResources.daily,
        title = stringResource(DetailsStrings.dailyTitle),
        subtitle = stringResource(DetailsStrings.dailySubtitle),
        isSelected = state.timerMode == TimerData.TimerMode.DAILY,
        onClick = onClick,
    )
}

@Composable
private fun RandomItem(state: SwitchTimerViewState, onClick: () -> Unit) {
    TimerSelectionTile(
        icon = IconResources.random,
        title = stringResource(DetailsStrings.randomTitle),
        subtitle = stringResource(DetailsStrings.randomSubtitle),
        isSelected = state.timerMode == TimerData.TimerMode.RANDOM,
        onClick = onClick,
    )
}

@Composable
private fun CountdownItem(state: SwitchTimerViewState, onClick: () -> Unit) {
    TimerSelectionTile(
        modifier = Modifier.fillMaxWidth(),
        icon = IconResources.countdown,
        title = stringResource(DetailsStrings.countdownTitle),
        subtitle = stringResource(DetailsStrings.countdownSubtitle),
        isSelected = state.timerMode == TimerData.TimerMode.COUNTDOWN,
        onClick = onClick,
    )
}

@Composable
private fun RhythmicItem(state: SwitchTimerViewState, onClick: () -> Unit) {
    TimerSelectionTile(
        icon = IconResources.rhythmic,
        title = stringResource(DetailsStrings.rhythmicTitle),
        subtitle = stringResource(DetailsStrings.rhythmicSubtitle),
        isSelected = state.timerMode == TimerData.TimerMode.RHYTHMIC,
        onClick = onClick,
    )
}

@Composable
private fun OnceItem(state: SwitchTimerViewState, onClick: () -> Unit) {
    TimerSelectionTile(
        icon = IconResources.once,
        title = stringResource(DetailsStrings.onceTitle),
        subtitle = stringResource(DetailsStrings.onceSubtitle),
        isSelected = state.timerMode == TimerData.TimerMode.ONCE,
        onClick = onClick,
    )
}

/**
 * The icon is a drawable resource id, loaded through painterResource in the content.
 */
@Composable
private fun TimerSelectionTile(
    modifier: Modifier = Modifier,
    icon: Int,
    title: String,
    subtitle: String,
    isSelected: Boolean,
    onClick: () -> Unit = {},
) {
    // Tapping the tile that is already selected does nothing, so the current mode's editor is only
    // reached from another tile, and a double tap cannot navigate twice.
    FdsSelectionTile(
        modifier = modifier,
        selected = isSelected,
        onItemClick = {
            if (!isSelected) onClick()
        },
    ) {
        // The same modifier is passed to the tile and to its content, so a modifier given by a
        // caller (as fillMaxWidth in CountdownItem) applies at both levels.
        TimerSelectionTileContent(
            modifier = modifier,
            title = title,
            subtitle = subtitle,
            icon = icon,
            isSelected = isSelected
        )
    }
}

@Composable
private fun TimerSelectionTileContent(
    modifier: Modifier,
    title: String,
    subtitle: String,
    icon: Int,
    isSelected: Boolean,
) {
    Column(
        modifier = modifier
            .padding(horizontal = AppTheme.dimens.tileHorizontal)
            .fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier
                .padding(vertical = AppTheme.dimens.tileVertical)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // The icon is treated as decoration: the title and subtitle text carry the meaning for
            // accessibility.
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(28.dp),
            )
            // The label is shown only on the selected tile, at the end of the row opposite the
            // icon because of SpaceBetween.
            if (isSelected) {
                FdsBody2Regular(
                    text = stringResource(DetailsStrings.selectedLabel),
                    color = FdsTextViewUtils.Defaults.linkTextColor(),
                )
            }
        }
        FdsBody2SemiBold(text = title)
        FdsCaptionRegular(
            text = subtitle,
            color = FdsTextViewUtils.Defaults.subTextColor(),
        )
    }
}

/**
 * Shares the box URI only when the state has a box id and the view model returns a URI for it;
 * otherwise the tap does nothing. The id is widened to Long before the lookup.
 */
private fun shareTimerUri(
    state: SwitchTimerViewState,
    viewModel: SwitchTimerViewModel,
    context: Context,
) {
    state.boxId?.let { boxId ->
        viewModel.getBoxUri(boxId = boxId.toLong())?.let { uri ->
            NavigatorProvider.getNavigator().shareUri(context, uri)
        }
    }
}
