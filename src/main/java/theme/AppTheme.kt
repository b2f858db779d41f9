/*
 * Provides the app's Compose theme and its design tokens. The AppTheme composable builds a
 * ThemeColors for the chosen mode, passes six of its colours into a Material3 colour scheme, and
 * publishes the mode through LocalDarkTheme. Inside that content, the colour getters of the
 * AppTheme object read the same local and build fresh mode-specific instances. Spacing, shape,
 * gradient and type tokens are fixed instances created once. Each colour class picks all its
 * values at construction from its dark flag, so a mode change reaches callers only through a new
 * read during composition.
 */
package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Whether the surrounding [AppTheme] shows its dark palette. */
val LocalDarkTheme = staticCompositionLocalOf { false }

/** The app's Compose theme: Material3 colours for the system's light or dark mode, and the app's own tokens. */
@Composable
fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // Built from the parameter, not from LocalDarkTheme, because the local is only provided below;
    // one mode value drives both the scheme and the local.
    val colors = ThemeColors(darkTheme)
    // Only primary, onPrimary, background, surface, onSurface and error come from ThemeColors.
    // Every other Material role keeps the default of darkColorScheme or lightColorScheme, so
    // Material components and AppTheme.colors can show different colours for those roles.
    val scheme = if (darkTheme) {
        darkColorScheme(primary = colors.primary, onPrimary = colors.onPrimary, background = colors.background, surface = colors.surface, onSurface = colors.onSurface, error = colors.error)
    } else {
        // The light branch passes the same six roles with the light values, e.g. primary
        // 0xFF0067B8 instead of 0xFF64B5F6.
        lightColorScheme(primary = colors.primary, onPrimary = colors.onPrimary, background = colors.background, surface = colors.surface, onSurface = colors.onSurface, error = colors.error)
    }
    // The provider wraps MaterialTheme, so content sees both the mode and the scheme. Because
    // LocalDarkTheme is a static local, a change of darkTheme recomposes the whole content, not
    // only its readers. Outside any AppTheme the local reads false, which selects the light
    // palette.
    CompositionLocalProvider(LocalDarkTheme provides darkTheme) {
        MaterialTheme(colorScheme = scheme, content = content)
    }
}

object AppTheme {
    val color: ThemeColor
        /**
         * Each read builds a new ThemeColor for the current mode; an instance held across a mode
         * change keeps the old values.
         */
        @Composable @ReadOnlyComposable get() = ThemeColor(LocalDarkTheme.current)
    /**
     * Call-syntax twin of the property, like the other no-argument functions here; it returns the
     * same result.
     */
    @Composable @ReadOnlyComposable fun color(): ThemeColor = color
    val colorScheme: ThemeColorScheme
        @Composable @ReadOnlyComposable get() = ThemeColorScheme(LocalDarkTheme.current)
    val colorSchemes: ThemeColorSchemes
        @Composable @ReadOnlyComposable get() = ThemeColorSchemes(LocalDarkTheme.current)
    val colors: ThemeColors
        /**
         * Matches the palette AppTheme built, because AppTheme provides the local from the same
         * darkTheme value it uses for the scheme.
         */
        @Composable @ReadOnlyComposable get() = ThemeColors(LocalDarkTheme.current)
    @Composable @ReadOnlyComposable fun colors(): ThemeColors = colors
    /**
     * Not mode-dependent: one instance, built when the object is first used, serves all screens.
     */
    val current: ThemeCurrent = ThemeCurrent()
    val dimens: ThemeDimens = ThemeDimens()
    val dimensions: ThemeDimensions = ThemeDimensions()
    @Composable @ReadOnlyComposable fun dimensions(): ThemeDimensions = dimensions
    val fdsEffects: ThemeFdsEffects
        /**
         * Like the colour groups, fdsEffects is rebuilt on each read, because its shadow colour
         * changes with the mode.
         */
        @Composable @ReadOnlyComposable get() = ThemeFdsEffects(LocalDarkTheme.current)
    val fdsSpacer: ThemeFdsSpacer = ThemeFdsSpacer()
    /**
     * Gradients do not change with the mode.
     */
    val gradients: ThemeGradients = ThemeGradients()
    val shapes: ThemeShapes = ThemeShapes()
    @Composable @ReadOnlyComposable fun shapes(): ThemeShapes = shapes
    val spacing: ThemeSpacing = ThemeSpacing()
    @Composable @ReadOnlyComposable fun spacing(): ThemeSpacing = spacing
    val spacings: ThemeSpacings = ThemeSpacings()
    val textStyles: ThemeTextStyles = ThemeTextStyles()
    val tokens: ThemeTokens = ThemeTokens()
    val typography: ThemeTypography = ThemeTypography()
    @Composable @ReadOnlyComposable fun typography(): ThemeTypography = typography
    val window: ThemeWindow = ThemeWindow()
}

/**
 * Values are chosen once in the constructor. Color(Long) reads the literal as 0xAARRGGBB, so a
 * leading FF means fully opaque.
 */
class ThemeColor(private val dark: Boolean) {
    val blackPrimary: Color = Color(if (dark) 0xFFF2F2F2 else 0xFF1A1A1A)
    /**
     * 0xFFFFFFFF in both modes, so the dark flag does not change it. The same holds for onPrimary,
     * contrastText, onError, iconOnPrimary and iconPrimary in ThemeColors.
     */
    val onPrimary: Color = Color(if (dark) 0xFFFFFFFF else 0xFFFFFFFF)
    /**
     * Uses the same light and dark pair as error and destructive in ThemeColors.
     */
    val redS300: Color = Color(if (dark) 0xFFEF5350 else 0xFFD32F2F)
}

class ThemeColorScheme(private val dark: Boolean) {
    /**
     * Holds the same pair as ThemeColors.background, as does
     * ThemeColorSchemes.bottomSheetBackground. They are separate fields, so changing one leaves
     * the others as they are.
     */
    val bottomSheetContainer: Color = Color(if (dark) 0xFF1E1E1E else 0xFFFFFFFF)
}

class ThemeColorSchemes(private val dark: Boolean) {
    val bottomSheetBackground: Color = Color(if (dark) 0xFF1E1E1E else 0xFFFFFFFF)
}

/**
 * Most names here share one of a few light/dark pairs. For example, accent, actionColor, primary
 * and linkText all give 0xFF0067B8 in light and 0xFF64B5F6 in dark. Each is its own field, so
 * changing a colour means editing every name that carries it. The no-argument functions return
 * their field for callers that use call syntax.
 */
class ThemeColors(private val dark: Boolean) {
    val accent: Color = Color(if (dark) 0xFF64B5F6 else 0xFF0067B8)
    val actionColor: Color = Color(if (dark) 0xFF64B5F6 else 0xFF0067B8)
    val actionPrimary: Color = Color(if (dark) 0xFF64B5F6 else 0xFF0067B8)
    /**
     * background, surface, onSurface, onPrimary, error and primary also feed the Material scheme
     * in AppTheme, so editing them changes Material components too.
     */
    val background: Color = Color(if (dark) 0xFF1E1E1E else 0xFFFFFFFF)
    val backgroundDefault: Color = Color(if (dark) 0xFF1E1E1E else 0xFFFFFFFF)
    val backgroundVariant: Color = Color(if (dark) 0xFF1E1E1E else 0xFFFFFFFF)
    val bigDivider: Color = Color(if (dark) 0xFF3C4043 else 0xFFDADCE0)
    val border: Color = Color(if (dark) 0xFF3C4043 else 0xFFDADCE0)
    val bottomBar: Color = Color(if (dark) 0xFF1E1E1E else 0xFFFFFFFF)
    val buttonGroupBackground: Color = Color(if (dark) 0xFF1E1E1E else 0xFFFFFFFF)
    /**
     * Translucent black: alpha 0x66 (102 of 255, about 40%) in dark mode and 0x33 (51 of 255, 20%)
     * in light mode.
     */
    val cModalBackground: Color = Color(if (dark) 0x66000000 else 0x33000000)
    val cardBackground: Color = Color(if (dark) 0xFF1E1E1E else 0xFFFFFFFF)
    val checkedControl: Color = Color(if (dark) 0xFF64B5F6 else 0xFF0067B8)
    val connectionActiveBackground: Color = Color(if (dark) 0xFF64B5F6 else 0xFF0067B8)
    val connectionActiveText: Color = Color(if (dark) 0xFFF2F2F2 else 0xFF1A1A1A)
    val connectionInactiveBackground: Color = Color(if (dark) 0xFF757575 else 0xFF9E9E9E)
    val connectionInactiveText: Color = Color(if (dark) 0xFF757575 else 0xFF9E9E9E)
    val connectionNeutralText: Color = Color(if (dark) 0xFFF2F2F2 else 0xFF1A1A1A)
    val containerBackground: Color = Color(if (dark) 0xFF1E1E1E else 0xFFFFFFFF)
    val contentBackground: Color = Color(if (dark) 0xFF1E1E1E else 0xFFFFFFFF)
    val contentColor: Color = Color(if (dark) 0xFFF2F2F2 else 0xFF1A1A1A)
    fun contentColor() = contentColor
    /**
     * A Dp inside a colour class. It does not depend on the mode and equals
     * ThemeDimens.contentPadding, 16 dp; imagePadding and itemSpacing below are also 16 dp.
     */
    val contentPadding: Dp = 16.dp
    val contrastText: Color = Color(if (dark) 0xFFFFFFFF else 0xFFFFFFFF)
    val controlBackground: Color = Color(if (dark) 0xFF1E1E1E else 0xFFFFFFFF)
    val controlDisabled: Color = Color(if (dark) 0xFF757575 else 0xFF9E9E9E)
    fun controlDisabled() = controlDisabled
    val controlSelected: Color = Color(if (dark) 0xFF64B5F6 else 0xFF0067B8)
    fun controlSelected() = controlSelected
    val controlStrong: Color = Color(if (dark) 0xFF64B5F6 else 0xFF0067B8)
    val controlUnselected: Color = Color(if (dark) 0xFF757575 else 0xFF9E9E9E)
    fun controlUnselected() = controlUnselected
    /**
     * darkSurface and surfaceDark hold their own pair, not the background pair: 0xFF121212 in dark
     * and 0xFF202124 in light.
     */
    val darkSurface: Color = Color(if (dark) 0xFF121212 else 0xFF202124)
    val destructive: Color = Color(if (dark) 0xFFEF5350 else 0xFFD32F2F)
    val dialogBackground: Color = Color(if (dark) 0xFF1E1E1E else 0xFFFFFFFF)
    val disabled: Color = Color(if (dark) 0xFF757575 else 0xFF9E9E9E)
    val disabledBackground: Color = Color(if (dark) 0xFF757575 else 0xFF9E9E9E)
    val disabledControl: Color = Color(if (dark) 0xFF757575 else 0xFF9E9E9E)
    val disabledText: Color = Color(if (dark) 0xFF757575 else 0xFF9E9E9E)
    val divider: Color = Color(if (dark) 0xFF3C4043 else 0xFFDADCE0)
    fun divider() = divider
    val error: Color = Color(if (dark) 0xFFEF5350 else 0xFFD32F2F)
    fun error() = error
    val errorBackground: Color = Color(if (dark) 0xFFEF5350 else 0xFFD32F2F)
    fun errorBackground() = errorBackground
    val errorText: Color = Color(if (dark) 0xFFEF5350 else 0xFFD32F2F)
    val foreground: Color = Color(if (dark) 0xFFF2F2F2 else 0xFF1A1A1A)
    val headerBackground: Color = Color(if (dark) 0xFF1E1E1E else 0xFFFFFFFF)
    val hint: Color = Color(if (dark) 0xFF757575 else 0xFF9E9E9E)
    val hintBackground: Color = Color(if (dark) 0xFF1E1E1E else 0xFFFFFFFF)
    fun hintBackground() = hintBackground
    val hintBorder: Color = Color(if (dark) 0xFF757575 else 0xFF9E9E9E)
    fun hintBorder() = hintBorder
    val icon: Color = Color(if (dark) 0xFFF2F2F2 else 0xFF1A1A1A)
    val iconBackground: Color = Color(if (dark) 0xFF1E1E1E else 0xFFFFFFFF)
    val iconDark: Color = Color(if (dark) 0xFFF2F2F2 else 0xFF1A1A1A)
    val iconDisabled: Color = Color(if (dark) 0xFF757575 else 0xFF9E9E9E)
    val iconEnabled: Color = Color(if (dark) 0xFFF2F2F2 else 0xFF1A1A1A)
    val iconOnPrimary: Color = Color(if (dark) 0xFFFFFFFF else 0xFFFFFFFF)
    val iconPrimary: Color = Color(if (dark) 0xFFFFFFFF else 0xFFFFFFFF)
    val iconTint: Color = Color(if (dark) 0xFFF2F2F2 else 0xFF1A1A1A)
    fun iconTint() = iconTint
    val imagePadding: Dp = 16.dp
    val inactiveTrack: Color = Color(if (dark) 0xFF757575 else 0xFF9E9E9E)
    val itemSpacing: Dp = 16.dp
    val label: Color = Color(if (dark) 0xFFF2F2F2 else 0xFF1A1A1A)
    val layerBackground: Color = Color(if (dark) 0xFF1E1E1E else 0xFFFFFFFF)
    val line: Color = Color(if (dark) 0xFF3C4043 else 0xFFDADCE0)
    val linkText: Color = Color(if (dark) 0xFF64B5F6 else 0xFF0067B8)
    val markerText: Color = Color(if (dark) 0xFFF2F2F2 else 0xFF1A1A1A)
    val metaDataBackground: Color = Color(if (dark) 0xFF1E1E1E else 0xFFFFFFFF)
    val onBackground: Color = Color(if (dark) 0xFFF2F2F2 else 0xFF1A1A1A)
    val onError: Color = Color(if (dark) 0xFFFFFFFF else 0xFFFFFFFF)
    /**
     * Uses the text pair, not one of the background pairs.
     */
    val onOffSectionBackground: Color = Color(if (dark) 0xFFF2F2F2 else 0xFF1A1A1A)
    fun onOffSectionBackground() = onOffSectionBackground
    val onPrimary: Color = Color(if (dark) 0xFFFFFFFF else 0xFFFFFFFF)
    fun onPrimary() = onPrimary
    val onPrimaryDisabled: Color = Color(if (dark) 0xFF757575 else 0xFF9E9E9E)
    val onSurface: Color = Color(if (dark) 0xFFF2F2F2 else 0xFF1A1A1A)
    fun onSurface() = onSurface
    val pageBackground: Color = Color(if (dark) 0xFF1E1E1E else 0xFFFFFFFF)
    val placeholder: Color = Color(if (dark) 0xFF757575 else 0xFF9E9E9E)
    val primary: Color = Color(if (dark) 0xFF64B5F6 else 0xFF0067B8)
    fun primary() = primary
    val primaryDisabled: Color = Color(if (dark) 0xFF757575 else 0xFF9E9E9E)
    val primaryLight: Color = Color(if (dark) 0xFF64B5F6 else 0xFF0067B8)
    val primaryText: Color = Color(if (dark) 0xFFF2F2F2 else 0xFF1A1A1A)
    val progressIndicator: Color = Color(if (dark) 0xFF64B5F6 else 0xFF0067B8)
    val radioSelected: Color = Color(if (dark) 0xFF64B5F6 else 0xFF0067B8)
    val radioUnselected: Color = Color(if (dark) 0xFF757575 else 0xFF9E9E9E)
    val screenBackground: Color = Color(if (dark) 0xFF1E1E1E else 0xFFFFFFFF)
    /**
     * secondary, secondaryBackground, secondaryText and textSecondary share one pair, which
     * TextColors.Default reads through textSecondary.
     */
    val secondary: Color = Color(if (dark) 0xFFB0B3B8 else 0xFF5F6368)
    val secondaryBackground: Color = Color(if (dark) 0xFFB0B3B8 else 0xFF5F6368)
    val secondaryText: Color = Color(if (dark) 0xFFB0B3B8 else 0xFF5F6368)
    val sectionBackground: Color = Color(if (dark) 0xFF1E1E1E else 0xFFFFFFFF)
    fun sectionBackground() = sectionBackground
    val selectedBackground: Color = Color(if (dark) 0xFF64B5F6 else 0xFF0067B8)
    val selectedContent: Color = Color(if (dark) 0xFFF2F2F2 else 0xFF1A1A1A)
    val selectionBackground: Color = Color(if (dark) 0xFF64B5F6 else 0xFF0067B8)
    val selectionContainer: Color = Color(if (dark) 0xFF64B5F6 else 0xFF0067B8)
    fun selectionContainer() = selectionContainer
    val selectionControl: Color = Color(if (dark) 0xFF64B5F6 else 0xFF0067B8)
    val sheetBackground: Color = Color(if (dark) 0xFF1E1E1E else 0xFFFFFFFF)
    val sliderTick: Color = Color(if (dark) 0xFF3C4043 else 0xFFDADCE0)
    val sliderTrack: Color = Color(if (dark) 0xFF3C4043 else 0xFFDADCE0)
    val surface: Color = Color(if (dark) 0xFF1E1E1E else 0xFFFFFFFF)
    fun surface() = surface
    val surfaceDark: Color = Color(if (dark) 0xFF121212 else 0xFF202124)
    val surfaceVariant: Color = Color(if (dark) 0xFF1E1E1E else 0xFFFFFFFF)
    fun surfaceVariant() = surfaceVariant
    val switchThumbChecked: Color = Color(if (dark) 0xFF64B5F6 else 0xFF0067B8)
    val switchThumbUnchecked: Color = Color(if (dark) 0xFF757575 else 0xFF9E9E9E)
    /**
     * The checked track takes the border pair, while the checked thumb takes the primary pair.
     */
    val switchTrackChecked: Color = Color(if (dark) 0xFF3C4043 else 0xFFDADCE0)
    val switchTrackUnchecked: Color = Color(if (dark) 0xFF757575 else 0xFF9E9E9E)
    val tabBackground: Color = Color(if (dark) 0xFF1E1E1E else 0xFFFFFFFF)
    val tabText: Color = Color(if (dark) 0xFFF2F2F2 else 0xFF1A1A1A)
    val text: Color = Color(if (dark) 0xFFF2F2F2 else 0xFF1A1A1A)
    /**
     * Read by TextColors.Default.defaultTextColor and so by FdsUtils.Colors.defaultTextColor.
     */
    val textDefault: Color = Color(if (dark) 0xFFF2F2F2 else 0xFF1A1A1A)
    fun textDefault() = textDefault
    val textLink: Color = Color(if (dark) 0xFF64B5F6 else 0xFF0067B8)
    val textPrimary: Color = Color(if (dark) 0xFFF2F2F2 else 0xFF1A1A1A)
    val textSecondary: Color = Color(if (dark) 0xFFB0B3B8 else 0xFF5F6368)
    val titleText: Color = Color(if (dark) 0xFFF2F2F2 else 0xFF1A1A1A)
    val tooltipBackground: Color = Color(if (dark) 0xFF1E1E1E else 0xFFFFFFFF)
    val topBar: Color = Color(if (dark) 0xFF1E1E1E else 0xFFFFFFFF)
    val topBarBackground: Color = Color(if (dark) 0xFF1E1E1E else 0xFFFFFFFF)
    fun topBarBackground() = topBarBackground
    val topBarText: Color = Color(if (dark) 0xFFF2F2F2 else 0xFF1A1A1A)
    fun topBarText() = topBarText
    val uncheckedControl: Color = Color(if (dark) 0xFF757575 else 0xFF9E9E9E)
    val unselectedBackground: Color = Color(if (dark) 0xFF757575 else 0xFF9E9E9E)
}

/**
 * Fixed list spacing: every value is 16 dp, each with a call-syntax twin, shared through
 * AppTheme.current.
 */
class ThemeCurrent {
    val bulletIndent: Dp = 16.dp
    fun bulletIndent() = bulletIndent
    val bulletTextSpacing: Dp = 16.dp
    fun bulletTextSpacing() = bulletTextSpacing
    val itemSpacing: Dp = 16.dp
    fun itemSpacing() = itemSpacing
    val nestedIndent: Dp = 16.dp
    fun nestedIndent() = nestedIndent
    val numberTextSpacing: Dp = 16.dp
    fun numberTextSpacing() = numberTextSpacing
}

/**
 * Fixed dimensions, mostly 16 dp. The small scale is 4 dp (extraSmallSpacing, paddingExtraSmall),
 * 8 dp (the small names) and 24 dp (the large and section names), and dividerThickness is 1 dp.
 * Names overlap with ThemeDimensions and ThemeSpacing, but each class holds its own values.
 */
class ThemeDimens {
    val bottom: Dp = 16.dp
    val buttonSpacing: Dp = 16.dp
    fun buttonSpacing() = buttonSpacing
    val captionTopSpacing: Dp = 16.dp
    val cardPadding: Dp = 16.dp
    val contentPadding: Dp = 16.dp
    val dividerThickness: Dp = 1.dp
    val dividerTopSpacing: Dp = 16.dp
    fun dividerTopSpacing() = dividerTopSpacing
    val edgePadding: Dp = 16.dp
    fun edgePadding() = edgePadding
    val extraSmallSpacing: Dp = 4.dp
    val fieldPadding: Dp = 16.dp
    val headerPadding: Dp = 16.dp
    val headerTopSpacing: Dp = 16.dp
    fun headerTopSpacing() = headerTopSpacing
    val headerVerticalSpacing: Dp = 16.dp
    fun headerVerticalSpacing() = headerVerticalSpacing
    val hintSpacing: Dp = 16.dp
    val horizontal: Dp = 16.dp
    val horizontalPadding: Dp = 16.dp
    val horizontalSpacing: Dp = 16.dp
    fun horizontalSpacing() = horizontalSpacing
    val iconPadding: Dp = 16.dp
    fun iconPadding() = iconPadding
    val iconSpacing: Dp = 16.dp
    val itemSpacing: Dp = 16.dp
    fun itemSpacing() = itemSpacing
    val large: Dp = 24.dp
    val margin: Dp = 16.dp
    val medium: Dp = 16.dp
    val mediumSpacing: Dp = 16.dp
    val padding: Dp = 16.dp
    val paddingExtraSmall: Dp = 4.dp
    val paddingLarge: Dp = 24.dp
    val paddingSmall: Dp = 8.dp
    val placeholderSpacing: Dp = 16.dp
    val screenPadding: Dp = 16.dp
    val sectionSpacing: Dp = 24.dp
    val sliderTopPadding: Dp = 16.dp
    val small: Dp = 8.dp
    val smallSpacing: Dp = 8.dp
    val spaceHeight: Dp = 16.dp
    val spaceHeightLarge: Dp = 24.dp
    val spacing: Dp = 16.dp
    val spacingInlineS: Dp = 16.dp
    val spacingInsetCardOuter: Dp = 16.dp
    val spacingMedium: Dp = 16.dp
    val spacingScreenVertical: Dp = 16.dp
    val spacingSection: Dp = 24.dp
    val spacingSmall: Dp = 8.dp
    val textPadding: Dp = 16.dp
    fun textPadding() = textPadding
    val textSpacing: Dp = 16.dp
    val tileHorizontal: Dp = 16.dp
    val tileVertical: Dp = 16.dp
    val timelineSpacing: Dp = 16.dp
    val titlePadding: Dp = 16.dp
    val tooltipPadding: Dp = 16.dp
    val vertical: Dp = 16.dp
    val verticalPadding: Dp = 16.dp
    val verticalSpacing: Dp = 16.dp
}

/**
 * Mostly 16 dp as well. The fullest scale runs paddingXxs 2, paddingXs 4, paddingSmall 8, paddingM
 * 16, paddingLarge 24 and paddingXl 32 dp. sectionTop, sectionBottom, sectionPadding and
 * sectionSpacing are 24 dp.
 */
class ThemeDimensions {
    val animationTopSpacing: Dp = 16.dp
    val blockSpacing: Dp = 16.dp
    val bottomSpacing: Dp = 16.dp
    val buttonGroupPaddingNarrow: Dp = 16.dp
    val buttonGroupPaddingWide: Dp = 16.dp
    val buttonGroupSpacingHorizontal: Dp = 16.dp
    val buttonGroupSpacingVertical: Dp = 16.dp
    val buttonSpacing: Dp = 16.dp
    val cardPadding: Dp = 16.dp
    val cardTopSpacing: Dp = 16.dp
    val contentPadding: Dp = 16.dp
    fun contentPadding() = contentPadding
    val contentSpacing: Dp = 16.dp
    val contentTopPadding: Dp = 16.dp
    val defaultSpacing: Dp = 16.dp
    val elementSpacing: Dp = 16.dp
    val fieldEndPadding: Dp = 16.dp
    val fieldTopPadding: Dp = 16.dp
    val hintSpacing: Dp = 16.dp
    val horizontalPadding: Dp = 16.dp
    fun horizontalPadding() = horizontalPadding
    val iconSpacing: Dp = 16.dp
    fun iconSpacing() = iconSpacing
    val iconStart: Dp = 16.dp
    val imageSpacing: Dp = 16.dp
    val indicatorStartPadding: Dp = 16.dp
    val indicatorTopPadding: Dp = 16.dp
    val infoTopSpacing: Dp = 16.dp
    val itemEndPadding: Dp = 16.dp
    val itemPadding: Dp = 16.dp
    val itemSpacing: Dp = 16.dp
    val labelEndPadding: Dp = 16.dp
    val labelStart: Dp = 16.dp
    val large: Dp = 24.dp
    val listItemVerticalPadding: Dp = 16.dp
    val listPadding: Dp = 16.dp
    val marginHorizontal: Dp = 16.dp
    val medium: Dp = 16.dp
    val paddingL: Dp = 16.dp
    val paddingLarge: Dp = 24.dp
    val paddingM: Dp = 16.dp
    val paddingMedium: Dp = 16.dp
    val paddingS: Dp = 16.dp
    val paddingSmall: Dp = 8.dp
    val paddingXl: Dp = 32.dp
    val paddingXs: Dp = 4.dp
    val paddingXxs: Dp = 2.dp
    val placeholderPadding: Dp = 16.dp
    val placeholderTopPadding: Dp = 16.dp
    val screenHorizontalPadding: Dp = 16.dp
    val screenPadding: Dp = 16.dp
    val screenVerticalPadding: Dp = 16.dp
    val sectionBottom: Dp = 24.dp
    val sectionPadding: Dp = 24.dp
    val sectionSpacing: Dp = 24.dp
    val sectionTop: Dp = 24.dp
    val sliderLabelPadding: Dp = 16.dp
    val small: Dp = 8.dp
    val smallSpacing: Dp = 8.dp
    val spaceSmall: Dp = 8.dp
    val spaceXSmall: Dp = 4.dp
    val spacing: Dp = 16.dp
    val spacingBottom: Dp = 16.dp
    val spacingDefault: Dp = 16.dp
    val spacingExtraSmall: Dp = 4.dp
    val spacingLarge: Dp = 24.dp
    val spacingMedium: Dp = 16.dp
    val spacingSmall: Dp = 8.dp
    val spacingTiny: Dp = 2.dp
    val textPaddingBottom: Dp = 16.dp
    fun textPaddingBottom() = textPaddingBottom
    val textPaddingTop: Dp = 16.dp
    fun textPaddingTop() = textPaddingTop
    val textSpacing: Dp = 16.dp
    val titleBottomPadding: Dp = 16.dp
    val titleBottomPaddingWithSubtitle: Dp = 16.dp
    val titleSpacing: Dp = 16.dp
    val topBarTitlePadding: Dp = 16.dp
    val topSpacing: Dp = 16.dp
    val trailingEndPadding: Dp = 16.dp
    val verticalPadding: Dp = 16.dp
    fun verticalPadding() = verticalPadding
    val verticalSpacing: Dp = 16.dp
    val windowBottomPadding: Dp = 16.dp
    val windowHorizontalPadding: Dp = 16.dp
}

/**
 * Mode-dependent like the colour classes; shadowModelVariant uses the same translucent-black pair
 * as ThemeColors.cModalBackground.
 */
class ThemeFdsEffects(private val dark: Boolean) {
    val shadowModelVariant: Color = Color(if (dark) 0x66000000 else 0x33000000)
}

/**
 * One fixed value, 16 dp, with its call-syntax twin.
 */
class ThemeFdsSpacer {
    val contentSpacing: Dp = 16.dp
    fun contentSpacing() = contentSpacing
}

class ThemeGradients {
    /**
     * A SolidColor brush paints one flat colour, so disabled can go wherever primary's Brush type
     * is expected.
     */
    val disabled: Brush = SolidColor(Color(0xFF9E9E9E))
    /**
     * With its default bounds, horizontalGradient runs from x = 0 to the full width of the area it
     * paints and blends the two colours from left to right. Neither stop changes with the mode.
     */
    val primary: Brush = Brush.horizontalGradient(listOf(Color(0xFF0067B8), Color(0xFF2A8AD4)))
}

/**
 * All three shapes round every corner by 8 dp.
 */
class ThemeShapes {
    val button: Shape = RoundedCornerShape(8.dp)
    val container: Shape = RoundedCornerShape(8.dp)
    fun container() = container
    val medium: Shape = RoundedCornerShape(8.dp)
}

/**
 * Another fixed scale: none 0, xs and extraSmall 4, s, small, compact and S1 8, m and medium 16,
 * the large and section names 24, and extraLarge and spacingXl 32 dp. spacingS, spacingM and
 * spacingL are all 16 dp, and the Modifier-named fields are plain Dp values.
 */
class ThemeSpacing {
    val S1: Dp = 8.dp
    val bottom: Dp = 16.dp
    val bottomSpacerModifier: Dp = 16.dp
    val buttonSpacing: Dp = 16.dp
    val buttonVertical: Dp = 16.dp
    val compact: Dp = 8.dp
    val contentPadding: Dp = 16.dp
    val contentSpacing: Dp = 16.dp
    val dividerSpacing: Dp = 16.dp
    val extraLarge: Dp = 32.dp
    val extraSmall: Dp = 4.dp
    val fieldEndPadding: Dp = 16.dp
    val fieldPadding: Dp = 16.dp
    val headerBottom: Dp = 16.dp
    val horizontal: Dp = 16.dp
    val horizontalPadding: Dp = 16.dp
    val imagePadding: Dp = 16.dp
    fun imagePadding() = imagePadding
    val itemSpacing: Dp = 16.dp
    val labelEndPadding: Dp = 16.dp
    val large: Dp = 24.dp
    val largeSpacing: Dp = 24.dp
    val m: Dp = 16.dp
    val medium: Dp = 16.dp
    /**
     * The only 0 dp value in the theme.
     */
    val none: Dp = 0.dp
    val s: Dp = 8.dp
    val screenPadding: Dp = 16.dp
    val screenTop: Dp = 16.dp
    val section: Dp = 24.dp
    val sectionBottom: Dp = 24.dp
    val sectionPadding: Dp = 24.dp
    val sectionSpacing: Dp = 24.dp
    val sectionTop: Dp = 24.dp
    val size: Dp = 16.dp
    val small: Dp = 8.dp
    val smallSpacing: Dp = 8.dp
    val spacingL: Dp = 16.dp
    val spacingM: Dp = 16.dp
    val spacingS: Dp = 16.dp
    val spacingXl: Dp = 32.dp
    val spacingXs: Dp = 4.dp
    val startSpacerModifier: Dp = 16.dp
    val textPadding: Dp = 16.dp
    val textPaddingBottom: Dp = 16.dp
    val textPaddingTop: Dp = 16.dp
    val titleSpacing: Dp = 16.dp
    val top: Dp = 16.dp
    val topSpacerModifier: Dp = 16.dp
    val topSpacing: Dp = 16.dp
    val vertical: Dp = 16.dp
    val verticalPadding: Dp = 16.dp
    val verticalSpacing: Dp = 16.dp
    val xs: Dp = 4.dp
}

/**
 * The three button spacings are 16 dp each; compact is 8 dp.
 */
class ThemeSpacings {
    val compact: Dp = 8.dp
    val primaryButton: Dp = 16.dp
    val secondaryButton: Dp = 16.dp
    val spacingM: Dp = 16.dp
    val tertiaryButton: Dp = 16.dp
}

/**
 * Equal to ThemeTypography.button, 14 sp SemiBold, but a separate instance.
 */
class ThemeTextStyles {
    val buttonLabel: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
}

/**
 * spacingXxl, 48 dp, is the largest spacing in the theme; spacingS, spacingM and spacingL are all
 * 16 dp.
 */
class ThemeTokens {
    val spacingL: Dp = 16.dp
    val spacingM: Dp = 16.dp
    val spacingS: Dp = 16.dp
    val spacingXs: Dp = 4.dp
    val spacingXxl: Dp = 48.dp
}

/**
 * Each style sets only font size and weight, and clickableText also underlines. Colour, family and
 * line height stay unspecified, so they merge with the defaults of the Text that receives the
 * style; a Material3 Text with no colour falls back to LocalContentColor. Sizes are in sp, so they
 * follow the user's font scale.
 */
class ThemeTypography {
    val body: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    val body2Regular: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal)
    val body2SemiBold: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    val bodyType1: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    val bodyType2: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    val button: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    val caption: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    val captionRegular: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    val captionSemiBold: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
    val captionType: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    /**
     * The only style with a decoration. body, bodyType1, bodyType2, dialogText, plainText and
     * h4Regular share its 16 sp Normal without the underline.
     */
    val clickableText: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, textDecoration = TextDecoration.Underline)
    fun clickableText() = clickableText
    val dialogText: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    val dialogTitle: TextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
    /**
     * Heading sizes step from 28 to 22, 18 and 16 sp for h1 to h4; the Regular and SemiBold
     * variants differ only in weight.
     */
    val h1: TextStyle = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.SemiBold)
    val h2Regular: TextStyle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Normal)
    fun h2Regular() = h2Regular
    val h2SemiBold: TextStyle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.SemiBold)
    fun h2SemiBold() = h2SemiBold
    val h3Regular: TextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Normal)
    val h3SemiBold: TextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
    val h4Regular: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    val h4SemiBold: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    val label: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    val plainText: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    fun plainText() = plainText
    /**
     * subtitle and title are identical at 20 sp SemiBold, between h3 and h2 in size.
     */
    val subtitle: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
    val title: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
    val topBarTitle: TextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
}

class ThemeWindow {
    val margin: Dp = 16.dp
}
