/*
 * Presents a Template as a scenario: name, timestamp, id and presence are read from the source
 * template, while items hold the child templates. hasItems depends only on items, and
 * iconAndColors passes the template's sortOrder through IconResolver to get an icon plus matching
 * icon and background colors. Implementers must supply source and items; the other properties are
 * default getters they may override.
 */
package app.automation

import de.zalriza.android.smarthome.commonresources.ScenarioColors
import de.zalriza.android.smarthome.commonresources.ScenarioIcons

/**
 * A group view over a Template; most properties read straight from source unless overridden.
 */
interface Scenario {
    /**
     * Backing template that every default getter reads on each access; nothing here caches its
     * values.
     */
    val source: Template

    public open val name: String
        get() = source.label

    public open val updatedAt: Long
        get() = source.lastModified

    public open val id: String
        get() = source.id

    public open val presence: PresenceState?
        get() = source.settings

    /**
     * Reads items, so an implementer that overrides items changes this result too unless hasItems
     * is overridden as well.
     */
    public open val hasItems: Boolean
        get() = items.isNotEmpty()

    /**
     * The template's sortOrder serves as the icon id, so a null sortOrder or any value outside 1
     * to 13 yields a null icon and transparent colors.
     */
    public open val iconAndColors: ScenarioIconAndColors
        get() = IconResolver.resolve(iconId = source.sortOrder)

    val items: List<Template>

    // Maps a scenario icon id to its drawable and color resources; unknown ids get no icon.
    companion object IconResolver {
        public fun resolve(iconId: Int?): ScenarioIconAndColors {
            // Ids share color sets: 1 and 2 use set 3; 3, 6 and 9 use set 1; 4 and 11 set 4; 5 and
            // 10 set 5; 7 and 8 set 2; 12 and 13 set 6. For example resolve(6) returns
            // scenarioIcon6 with iconColor1 and backgroundColor1.
            return when (iconId) {
                1 -> ScenarioIconAndColors(
                    icon = ScenarioIcons.scenarioIcon1,
                    iconColor = ScenarioColors.iconColor3,
                    backgroundColor = ScenarioColors.backgroundColor3)
                2 -> ScenarioIconAndColors(
                    icon = ScenarioIcons.scenarioIcon2,
                    iconColor = ScenarioColors.iconColor3,
                    backgroundColor = ScenarioColors.backgroundColor3)
                3 -> ScenarioIconAndColors(
                    icon = ScenarioIcons.scenarioIcon3,
                    iconColor = ScenarioColors.iconColor1,
                    backgroundColor = ScenarioColors.backgroundColor1)
                4 -> ScenarioIconAndColors(
                    icon = ScenarioIcons.scenarioIcon4,
                    iconColor = ScenarioColors.iconColor4,
                    backgroundColor = ScenarioColors.backgroundColor4)
                5 -> ScenarioIconAndColors(
                    icon = ScenarioIcons.scenarioIcon5,
                    iconColor = ScenarioColors.iconColor5,
                    backgroundColor = ScenarioColors.backgroundColor5)
                6 -> ScenarioIconAndColors(
                    icon = ScenarioIcons.scenarioIcon6,
                    iconColor = ScenarioColors.iconColor1,
                    backgroundColor = ScenarioColors.backgroundColor1)
                7 -> ScenarioIconAndColors(
                    icon = ScenarioIcons.scenarioIcon7,
                    iconColor = ScenarioColors.iconColor2,
                    backgroundColor = ScenarioColors.backgroundColor2)
                8 -> ScenarioIconAndColors(
                    icon = ScenarioIcons.scenarioIcon8,
                    iconColor = ScenarioColors.iconColor2,
                    backgroundColor = ScenarioColors.backgroundColor2)
                9 -> ScenarioIconAndColors(
                    icon = ScenarioIcons.scenarioIcon9,
                    iconColor = ScenarioColors.iconColor1,
                    backgroundColor = ScenarioColors.backgroundColor1)
                10 -> ScenarioIconAndColors(
                    icon = ScenarioIcons.scenarioIcon10,
                    iconColor = ScenarioColors.iconColor5,
                    backgroundColor = ScenarioColors.backgroundColor5)
                11 -> ScenarioIconAndColors(
                    icon = ScenarioIcons.scenarioIcon11,
                    iconColor = ScenarioColors.iconColor4,
                    backgroundColor = ScenarioColors.backgroundColor4)
                12 -> ScenarioIconAndColors(
                    icon = ScenarioIcons.scenarioIcon12,
                    iconColor = ScenarioColors.iconColor6,
                    backgroundColor = ScenarioColors.backgroundColor6)
                13 -> ScenarioIconAndColors(
                    icon = ScenarioIcons.scenarioIcon13,
                    iconColor = ScenarioColors.iconColor6,
                    backgroundColor = ScenarioColors.backgroundColor6)
                else -> ScenarioIconAndColors(
                    icon = null,
                    iconColor = android.R.color.transparent,
                    backgroundColor = android.R.color.transparent)
            }
        }
    }

    /**
     * Holds Android resource ids; resolve leaves icon null only in its fallback branch, and both
     * colors are non-null Int values.
     */
    public data class ScenarioIconAndColors(
        val icon: Int?,
        val iconColor: Int,
        val backgroundColor: Int
    )
}
