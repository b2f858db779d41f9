/*
 * Draws the timeline's centered top app bar in one of two modes chosen by isEventView. In list
 * mode the title is shown as a single heading. In event mode the title sits above an optional
 * event header line, and the event's end icon, if any, appears among the actions. The back
 * button's icon comes from a lambda held in TimeLineTopBarSingletons, and every click goes to
 * onNavigateBack.
 */
package app.timeline.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.timeline2.TimelineEvent
import fds.textviews.FdsCaptionRegular
import fds.textviews.FdsH4Regular
import fds.textviews.TextBody
import theme.AppTheme
import timeline.Strings

/**
 * The default title reads isEventView, so isEventView must stay declared before title; with
 * isEventView true and no title given, the text comes from Strings.eventViewTitle.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimeLineTopBar(
    isEventView: Boolean = false,
    title: String =
        stringResource(
            if (isEventView) Strings.eventViewTitle
            else
                Strings.timelineTitle
        ),
    event: TimelineEvent? = null,
    onNavigateBack: () -> Unit,
) {
    CenterAlignedTopAppBar(
        title = {
            if (!isEventView) {
                // List mode ignores event completely, even when one is passed.
                FdsH4Regular(
                    text = title,
                    padding = PaddingValues(0.dp),
                    color = AppTheme.colors.topBarText()
                )
            } else {
                // In event mode the title and the optional caption stack vertically, and each is
                // centered on its own through align inside the Column.
                Column {
                    TextBody(
                        text = title,
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        padding = PaddingValues(0.dp),
                        color = AppTheme.colors.topBarText()
                    )
                    // With a null event only the title is drawn, with no blank caption line.
                    event?.let {
                        FdsCaptionRegular(
                            text = it.eventHeaderText,
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            padding = PaddingValues(0.dp),
                            color = AppTheme.colors.topBarText()
                        )
                    }
                }
            }
        },
        navigationIcon = {
            IconButton(onClick = { onNavigateBack() }, content = TimeLineTopBarSingletons.topBarIconLambda)
        },
        actions = {
            if (isEventView) {
                // The end icon is read only in event mode, so list mode never shows an action
                // icon.
                val icon = event?.endIcon

                // endIcon is used as a drawable resource id, and nothing is drawn when it or the
                // event is null.
                icon?.let {
                    // Passing a null content description treats the icon as decorative, and the
                    // size is fixed at 40dp after the theme's icon padding.
                    Image(
                        painter = painterResource(id = it),
                        contentDescription = null,
                        modifier = Modifier.padding(AppTheme.dimens.iconPadding()).size(40.dp),
                    )
                }
            }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = AppTheme.colors.topBarBackground()
        ),
    )
}
