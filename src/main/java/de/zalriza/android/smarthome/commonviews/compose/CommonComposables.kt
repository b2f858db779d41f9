/*
 * Shared Jetpack Compose building blocks for the app's screens: themed dividers, headers, switches
 * and dialogs, a rename dialog, a button that reports the start and end of a long press, and
 * scaffolded screens with top bars. DetailsScreen and ColorChangeableAppBar work as a pair. A
 * pinned scroll behavior is attached to the Scaffold through nestedScroll, and the resulting
 * overlappedFraction drives the bar's blended colors and the status bar icon mode. BaseScreen and
 * HorizontalPagerBaseScreen both wrap content in a Scaffold with BaseTopAppBar, and they share the
 * system-bar insets between the bar and the content padding. RenameDialog builds on this file's
 * AlertDialog wrapper.
 */
package de.zalriza.android.smarthome.commonviews.compose

import android.app.Activity
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.snap
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.dp
import components.HeaderText
import kotlinx.coroutines.launch
import resources.R
import theme.AppTheme
import util.StatusBarUtil

/**
 * Draws a 1 dp rule in the theme's divider color, used for example between the control and
 * metadata sections of DetailsScreen.
 */
@Composable
fun SectionDivider(modifier: Modifier = Modifier) {
    Divider(
        modifier = modifier,
        color = AppTheme.colors.divider,
        thickness = 1.dp
    )
}

@Composable
fun SectionHeader(
    text: String,
    modifier: Modifier = Modifier,
    isHighlighted: Boolean = false,
) {
    // Padding is zeroed so the caller's modifier alone sets spacing. With isHighlighted the header
    // is cut to one line with an ellipsis; otherwise it wraps without a line limit.
    HeaderText(
        text = text,
        modifier = modifier,
        padding = PaddingValues(),
        overflow = TextOverflow.Ellipsis,
        maxLines = if (isHighlighted) 1 else Int.MAX_VALUE,
    )
}

/**
 * Wraps the Material AlertDialog with theme colors and typography. The icon slot is rendered below
 * the message text, which lets callers add extra content such as RenameDialog's text field.
 */
@Composable
fun AlertDialog(
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    confirmButtonText: String,
    dialogTitle: String,
    dialogText: String,
    dismissButtonText: String? = null,
    dismissOnClickOutside: Boolean = true,
    icon: @Composable (() -> Unit)? = null,
) {
    // The dismiss button is built only for a non-null, non-blank label. Null and "  " both yield
    // null here, so the Material dialog shows no dismiss button at all.
    val dismissButton: @Composable (() -> Unit)? = if (dismissButtonText != null && dismissButtonText.isNotBlank()) {
        {
            TextButton(
                onClick = {
                    onDismissRequest()
                }
            ) {
                Text(
                    text = dismissButtonText,
                )
            }
        }
    } else {
        null
    }
    // Outside taps and back presses reach onDismissRequest through the Material dialog itself.
    // dismissOnClickOutside is only used below, as the enabled flag of the confirm button, so
    // passing false greys that button out.
    androidx.compose.material.AlertDialog(
        onDismissRequest = { onDismissRequest() },
        confirmButton = {
            TextButton(
                onClick = {
                    onConfirmation()
                },
                enabled = dismissOnClickOutside
            ) {
                Text(
                    text = confirmButtonText,
                )
            }
        },
        dismissButton = dismissButton,
        title = {
            Text(
                text = dialogTitle,
                color = AppTheme.colors.onBackground,
                style = AppTheme.typography.dialogTitle
            )
        },
        text = {
            Column {
                Text(
                    text = dialogText,
                    color = AppTheme.colors.onBackground,
                    style = AppTheme.typography.dialogText
                )
                // Optional content is placed under the message inside the same Column, so it
                // scrolls and aligns with the dialog text.
                icon?.invoke()
            }
        },
        backgroundColor = AppTheme.colors.dialogBackground
    )
}

/**
 * The details screen for a device or device table
 * @param title The screen title
 * @param controlContent The device controls can override this
 * @param metaDataContent The metadata content of a device e.g. device status
 * @param bottomContent The content at the bottom of the screen, for app specific content
 * @param onNavigateBack Controls navigating to the previous screen
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DetailsScreen(
    title: String,
    controlContent: LazyListScope.() -> Unit,
    metaDataContent: LazyListScope.() -> Unit,
    bottomContent: (LazyListScope.() -> Unit)? = null,
    onNavigateBack: () -> Unit,
) {
    // The app bar state is remembered here and shared through scrollBehavior. Its
    // overlappedFraction rises from 0 as the LazyColumn content scrolls under the bar, and
    // ColorChangeableAppBar reads it to blend colors.
    val topAppBarState = rememberTopAppBarState()
    // A pinned behavior keeps the bar fixed in place; only its overlap fraction changes, it never
    // collapses.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(topAppBarState)
    val windowInsets = WindowInsets.systemBars
    // In dark theme the back button's start and end colors are both iconDark, so it never changes
    // color while scrolling. In light theme it shifts from onBackground to iconOnPrimary as the
    // bar fills with the primary color.
    val backButtonColorFrom = if (isSystemInDarkTheme()) {
        AppTheme.colors.iconDark
    } else {
        AppTheme.colors.onBackground
    }
    val backButtonColorTo = if (isSystemInDarkTheme()) {
        AppTheme.colors.iconDark
    } else {
        AppTheme.colors.iconOnPrimary
    }

    // The nested scroll connection must sit on an ancestor of the LazyColumn so the list's scroll
    // deltas reach scrollBehavior. Without it the fraction would stay at 0 and the bar would keep
    // its "from" colors.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            ColorChangeableAppBar(
                title = title,
                modifier = Modifier.windowInsetsPadding(windowInsets.only(WindowInsetsSides.Top)),
                backgroundColorFrom = AppTheme.colors.background,
                backgroundColorTo = AppTheme.colors.primary,
                titleColorFrom = AppTheme.colors.onBackground,
                titleColorTo = AppTheme.colors.onPrimary,
                backButtonColorFrom = backButtonColorFrom,
                backButtonColorTo = backButtonColorTo,
                scrollBehavior = scrollBehavior,
                onNavigateBack = onNavigateBack
            )
        },
        contentWindowInsets = windowInsets
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background)
                .padding(innerPadding)
        ) {
            // Sections are emitted in a fixed order: the controls, one divider item, the metadata,
            // then optionally a 32 dp spacer item followed by bottomContent.
            controlContent()
            item { SectionDivider() }
            metaDataContent()
            // The spacer is added only together with bottomContent, so a screen without bottom
            // content ends directly after the metadata.
            if (bottomContent != null) {
                item { Spacer(modifier = Modifier.height(32.dp)) }
                bottomContent()
            }
        }
    }
}

/**
 * A customized switch in the app's colors.
 */
@Composable
fun GreenSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // Both track alphas are forced to 1f, so the track colors from AppTheme show at full opacity
    // rather than the switch's default translucent track.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = AppTheme.colors.switchThumbChecked,
            checkedTrackColor = AppTheme.colors.switchTrackChecked,
            checkedTrackAlpha = 1f,
            uncheckedThumbColor = AppTheme.colors.switchThumbUnchecked,
            uncheckedTrackColor = AppTheme.colors.switchTrackUnchecked,
            uncheckedTrackAlpha = 1f
        )
    )
}

/**
 * Shows an AlertDialog with a single-line text field prefilled with name. It calls
 * onConfirmRenaming with the edited text, and it keeps the confirm button disabled while the text
 * is blank.
 */
@Composable
fun RenameDialog(
    name: String,
    dialogTitle: String,
    dialogMessage: String,
    onDismissDialog: () -> Unit,
    onConfirmRenaming: (String) -> Unit,
) {
    // Null is a marker for "not yet seeded from name". rememberSaveable keeps the edited text
    // across configuration changes.
    var newName by rememberSaveable { mutableStateOf<String?>(null) }
    // On the first composition, or after a confirm or dismiss reset it to null, the field is
    // seeded again from the current name. This way, reopening the dialog starts from the latest
    // name, not from the last edit.
    if (newName == null) {
        newName = name
    }
    // derivedStateOf reads the newName state, so validity is recomputed on each edit without keys.
    // For example, "Lamp" is valid, while "" and "   " are not, because isNullOrBlank is true for
    // them.
    val isNameValid by remember { derivedStateOf { !newName.isNullOrBlank() } }
    // Button labels are upper-cased using the current locale list, so case mapping follows the
    // user's language.
    val confirmButtonText = stringResource(R.string.button_confirm).toUpperCase(LocaleList.current)
    val dismissButtonText = stringResource(R.string.button_cancel).toUpperCase(LocaleList.current)

    // The validity flag is passed as dismissOnClickOutside, which this file's AlertDialog uses
    // only to enable the confirm button. Blank input therefore disables confirming but still
    // allows cancelling.
    AlertDialog(
        onDismissRequest = {
            onDismissDialog()
            newName = null
        },
        onConfirmation = {
            newName?.let {
                // The text is passed exactly as typed, including any leading or trailing spaces,
                // since only blankness is checked.
                onConfirmRenaming(it)
                newName = null
            }
        },
        confirmButtonText = confirmButtonText,
        dialogTitle = dialogTitle,
        dialogText = dialogMessage,
        dismissButtonText = dismissButtonText,
        dismissOnClickOutside = isNameValid,
        icon = {
            Column {
                Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing))
                // The null fallback only guards the type. After the seeding above, newName holds a
                // string while the dialog is shown.
                OutlinedTextField(
                    value = newName ?: "",
                    onValueChange = { newName = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = {},
                    singleLine = true,
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        textColor = AppTheme.colors.onBackground,
                        unfocusedBorderColor = AppTheme.colors.border,
                        placeholderColor = AppTheme.colors.hint
                    )
                )
            }
        }
    )
}

/**
 * Top bar whose background, title and back button colors are each linearly blended between a
 * "from" and a "to" color by scrollBehavior.state.overlappedFraction, a value between 0 and 1.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColorChangeableAppBar(
    title: String,
    modifier: Modifier = Modifier,
    backgroundColorFrom: Color,
    backgroundColorTo: Color,
    titleColorFrom: Color,
    titleColorTo: Color,
    backButtonColorFrom: Color,
    backButtonColorTo: Color,
    scrollBehavior: TopAppBarScrollBehavior,
    onNavigateBack: (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
) {
    val context = LocalContext.current
    // Reading the fraction here makes this composable recompose as the content scrolls under the
    // bar.
    val fraction = scrollBehavior.state.overlappedFraction
    // snap() applies each new target at once, so the colors follow the scroll position frame by
    // frame instead of lagging behind. For example, a fraction of 0.5 gives the color halfway
    // between backgroundColorFrom and backgroundColorTo.
    val animatedBackgroundColor by animateColorAsState(
        targetValue = lerp(backgroundColorFrom, backgroundColorTo, fraction),
        animationSpec = snap(),
        label = "animatedBackgroundColor"
    )
    val animatedTitleColor by animateColorAsState(
        targetValue = lerp(titleColorFrom, titleColorTo, fraction),
        animationSpec = snap(),
        label = "animatedTitleColor"
    )
    val animatedBackButtonColor by animateColorAsState(
        targetValue = lerp(backButtonColorFrom, backButtonColorTo, fraction),
        animationSpec = snap(),
        label = "animatedBackButtonColor"
    )

    // Switch the status bar icons once the bar is mostly colored
    if (!LocalInspectionMode.current) {
        // The threshold is 0.75: below it setLightStatusBar gets false, and at 0.75 or more it
        // gets true. This requires the composition's context to be an Activity, since the cast
        // throws otherwise. Previews skip the call through the LocalInspectionMode check.
        if (fraction < 0.75f) {
            StatusBarUtil.setLightStatusBar(context as Activity, false)
        } else {
            StatusBarUtil.setLightStatusBar(context as Activity, true)
        }
    }

    // The blended color is painted by this Box while the bar's containers are set to transparent.
    // The Box therefore also colors the area under any inset padding the caller puts on modifier,
    // such as DetailsScreen's status bar inset.
    Box(modifier = Modifier.background(animatedBackgroundColor)) {
        CenterAlignedTopAppBar(
            title = {
                TopBarTitle(title, animatedTitleColor)
            },
            modifier = modifier,
            navigationIcon = {
                if (onNavigateBack != null) {
                    NavigationIcon(
                        onClick = onNavigateBack,
                        tint = animatedBackButtonColor
                    )
                }
            },
            actions = actions,
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                containerColor = Color.Transparent,
                scrolledContainerColor = Color.Transparent
            ),
            scrollBehavior = scrollBehavior
        )
    }
}

/**
 * The navigation icon for the top bar
 * @param onClick The onClick for the nav icon
 */
@Composable
fun NavigationIcon(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    tint: Color = AppTheme.colors.accent,
) {
    // Themed back arrow button. Its contentDescription is null, so screen readers get no label for
    // the icon.
    IconButton(
        onClick = onClick,
        modifier = modifier,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_back),
            contentDescription = null,
            tint = tint
        )
    }
}

/**
 * Button that mirrors the Material button layout but is built on combinedClickable. It calls
 * onLongClickStarted when a long press is recognized and onLongClickEnded once that press is
 * released.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LongPressableButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClickStarted: () -> Unit,
    onLongClickEnded: (() -> Unit)? = null,
    enabled: Boolean = true,
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
    shape: Shape = MaterialTheme.shapes.small,
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
    // One interaction source is shared by the click handling, the pressed-state tracking and the
    // elevation. All three therefore react to the same touches.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // Set by onLongClick and cleared when the effect below is disposed. It limits the end callback
    // to presses that actually became long presses.
    var isLongPressed by remember { mutableStateOf(false) }

    // Reports the end of a long press once the press is released
    if (isPressed && isLongPressed) {
        // The effect enters composition only while a long press is held. When the finger lifts,
        // isPressed turns false, this branch leaves composition and onDispose runs. The same
        // happens if the button leaves composition mid-press.
        DisposableEffect(Unit) {
            // Clearing isLongPressed here means the next ordinary tap will not trigger
            // onLongClickEnded.
            onDispose {
                onLongClickEnded?.invoke()
                isLongPressed = false
            }
        }
    }

    // The content color's alpha is split off: the Surface gets the color at full alpha, and the
    // original alpha is provided through LocalContentAlpha below. Disabled dimming therefore still
    // reaches the Text and Icon children.
    val contentColor by colors.contentColor(enabled)
    // A null elevation yields 0.dp. Otherwise the elevation follows the enabled flag and the
    // shared interaction source, so it changes on press.
    Surface(
        modifier = modifier
            .clip(shape)
            .combinedClickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                enabled = enabled,
                role = Role.Button,
                onLongClick = {
                    isLongPressed = true
                    onLongClickStarted()
                },
                onClick = onClick
            ),
        shape = shape,
        color = colors.backgroundColor(enabled).value,
        contentColor = contentColor.copy(alpha = 1f),
        border = border,
        elevation = elevation?.elevation(enabled, interactionSource)?.value ?: 0.dp
    ) {
        // Content inherits the button text style and is centered within Material's minimum button
        // size after contentPadding is applied.
        CompositionLocalProvider(LocalContentAlpha provides contentColor.alpha) {
            ProvideTextStyle(value = MaterialTheme.typography.button) {
                Row(
                    modifier = Modifier
                        .defaultMinSize(
                            minWidth = ButtonDefaults.MinWidth,
                            minHeight = ButtonDefaults.MinHeight
                        )
                        .padding(contentPadding),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                    content = content
                )
            }
        }
    }
}

/**
 * The title shown in the top bar
 * @param title The top bar title
 * @param color The text color (defaults to the theme's onPrimary color)
 */
@Composable
fun TopBarTitle(title: String, color: Color = AppTheme.colors.onPrimary) {
    // Single line title; longer titles end in an ellipsis.
    Text(
        text = title,
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTheme.typography.topBarTitle
    )
}

/**
 * The top bar of the base screen
 * @param title  The title shown in the top bar
 * @param actions  Used to expand the right side of the top bar
 *
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BaseTopAppBar(
    title: String,
    appliedWindowInset: WindowInsets,
    onNavigateBack: () -> Unit,
    actions: @Composable RowScope.() -> Unit,
    containerColor: Color = AppTheme.colors.primary,
) {
    // The Box fills the full width with containerColor, while the bar inside is padded by the top
    // inset. The color therefore also extends under the status bar.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(containerColor)
    ) {
        // Only the top side of the given insets is applied here. The Scaffold receives the same
        // insets as contentWindowInsets for the content padding.
        CenterAlignedTopAppBar(
            title = {
                TopBarTitle(title)
            },
            modifier = Modifier.windowInsetsPadding(appliedWindowInset.only(WindowInsetsSides.Top)),
            navigationIcon = {
                NavigationIcon(onClick = onNavigateBack)
            },
            actions = {
                actions()
            },
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = containerColor)
        )
    }
}

/**
 * The base screen.
 * @param title The title shown in the top bar
 * @param actions Used to expand the right side of the top bar
 * @param isHighlighted Whether the content scrolls vertically
 * @param content The screen content
 */
@Composable
fun BaseScreen(
    title: String = "",
    onNavigateBack: () -> Unit = {},
    onLongClick: () -> Unit = {},
    containerColor: Color = AppTheme.colors.background,
    isHighlighted: Boolean = true,
    actions: @Composable RowScope.() -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit = {},
) {
    // Created unconditionally so the scroll position is remembered even when isHighlighted is
    // false and scrolling is not applied.
    val scrollState = rememberScrollState()
    val windowInsets = WindowInsets.systemBars
    // BaseTopAppBar is called without a containerColor, so the bar always uses the theme's primary
    // color. The containerColor parameter here only colors the content Column.
    Scaffold(
        topBar = {
            BaseTopAppBar(title, windowInsets, onNavigateBack, actions)
        },
        bottomBar = bottomBar,
        contentWindowInsets = windowInsets
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(containerColor)
                .conditional(isHighlighted) {
                    // The scroll modifier is applied through conditional with isHighlighted,
                    // before the inner padding. When it applies, the padding lies inside the
                    // scrolling content and moves with it.
                    verticalScroll(scrollState)
                }
                .pointerInput(Unit) {
                    // The long-press detector sits before padding, so it covers the whole Column,
                    // including the padded edges. Children that handle the same gestures take them
                    // first.
                    detectTapGestures(onLongPress = { onLongClick() })
                }
                .padding(innerPadding)
        ) {
            content()
        }
    }
}

/**
 * Screen with a scrollable tab row under the top bar and a HorizontalPager with one page per entry
 * in tabEntries. The pager's currentPage is the single source of the selected tab, and tapping a
 * tab animates the pager to that page.
 */
@Composable
fun <T> HorizontalPagerBaseScreen(
    title: String = "",
    onNavigateBack: () -> Unit = {},
    onLongClick: () -> Unit = {},
    containerColor: Color = AppTheme.colors.background,
    actions: @Composable RowScope.() -> Unit = {},
    tabEntries: List<T>,
    tabText: @Composable (T) -> Unit,
    tabContent: @Composable (T, BaseScreenContentPadding) -> Unit,
) {
    val windowInsets = WindowInsets.systemBars
    val scope = rememberCoroutineScope()
    // The page count is read through a lambda, so a changed tabEntries size is picked up. An empty
    // list gives zero pages and no tabs.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { tabEntries.size })
    // currentPage changes as the pager settles on a page, so both tab clicks and swipes update the
    // highlighted tab.
    val selectedTab = pagerState.currentPage

    Scaffold(
        topBar = {
            BaseTopAppBar(title, windowInsets, onNavigateBack, actions)
        },
        contentWindowInsets = windowInsets
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(containerColor)
                .pointerInput(Unit) {
                    detectTapGestures(onLongPress = { onLongClick() })
                }
        ) {
            // The tab row takes the top padding, the pages get the rest
            val tabPadding = BaseScreenContentPadding(
                start = innerPadding.calculateStartPadding(LocalLayoutDirection.current),
                top = innerPadding.calculateTopPadding(),
                end = innerPadding.calculateEndPadding(LocalLayoutDirection.current),
                bottom = innerPadding.calculateBottomPadding()
            )
            // The primary-colored Box extends behind the top inset padding, so the status bar area
            // matches the tab row.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(AppTheme.colors.primary)
            ) {
                // The row is padded with the Scaffold's top, start and end insets. edgePadding is
                // 0 dp, so the first tab starts right at the padded edge.
                ScrollableTabRow(
                    selectedTabIndex = selectedTab,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = tabPadding.top, start = tabPadding.start, end = tabPadding.end),
                    backgroundColor = AppTheme.colors.primary,
                    edgePadding = 0.dp,
                    indicator = { tabPositions ->
                        if (selectedTab < tabPositions.size) {
                            // The bounds check above skips the indicator whenever selectedTab is
                            // not a valid index into tabPositions, for example with an empty
                            // tabEntries. Indexing would throw in that case.
                            TabRowDefaults.Indicator(
                                modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTab]),
                                color = AppTheme.colors.accent
                            )
                        }
                    },
                    divider = {}
                ) {
                    // Each tab scrolls the pager in the remembered coroutine scope, because
                    // animateScrollToPage suspends and cannot run in the click callback itself.
                    tabEntries.forEachIndexed { index, entry ->
                        Tab(
                            selected = selectedTab == index,
                            onClick = {
                                scope.launch { pagerState.animateScrollToPage(index) }
                            },
                            text = { tabText(entry) }
                        )
                    }
                }
            }
            // Pages receive the same side and bottom padding with top set to 0 dp, since the tab
            // row above has already consumed the top inset. Each page's own content applies the
            // bottom inset.
            HorizontalPager(state = pagerState) { page ->
                tabContent(tabEntries[page], tabPadding.copy(top = 0.dp))
            }
        }
    }
}

/**
 * An invisible overlay over the whole box that catches clicks.
 */
@Composable
fun BoxScope.ClickInterceptorBox(
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    // matchParentSize takes the size of the enclosing Box after its other children are measured,
    // so it covers them without enlarging the Box. Alpha 0 makes it invisible but still clickable.
    // Declared after the siblings, it sits on top of them and receives their taps first.
    Box(
        modifier = Modifier
            .matchParentSize()
            .alpha(0f)
            .clickable(enabled = enabled, onClick = onClick)
    )
}
