/*
 * Builds a card view whose look comes from XML attributes: the constructor wraps the context in a
 * theme picked by AvmButton.resolveStyle, and init inflates CardItemBinding into the card, then
 * hands each styled attribute to the extension setters in ActionCardViewKt. viewBinding is
 * lateinit and assigned only outside edit mode, so any setter called in a layout preview would
 * throw. The setters run in a fixed order, so setBackgroundStyle runs after setTitleColor and
 * setSubtitleColor, and BLUE or ORANGE overwrite the colours those two just set.
 */
package de.zalriza.android.adc.actioncard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.cardview.widget.CardView
import compat.ColorResolver
import actioncard.ActionCardColors
import app.actioncard.ActionCardLayouts
import actioncard.ColorTimeSlot
import de.zalriza.android.adc.molecules.AvmButton
import ui.binding.cards.CardItemBinding

class ActionCardView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(ContextThemeWrapper(context, AvmButton.resolveStyle(context, attrs)), attrs, defStyleAttr) {

    /**
     * The order of the constants matters: the setters index values() with the raw attribute
     * integer, so 0 is GONE, 1 is BLUE and 2 is ORANGE.
     */
    enum class TopBarStyle {
        GONE, BLUE, ORANGE
    }

    enum class HeaderStyle {
        WITH_PADDING, FILLED
    }

    enum class BackgroundStyle {
        DEFAULT, BLUE, ORANGE
    }

    /**
     * Built from the theme-wrapped context, so the views it inflates use the resolved style.
     */
    internal val inflater: LayoutInflater = LayoutInflater.from(this.context)

    lateinit var viewBinding: CardItemBinding

    init {
        if (!isInEditMode) {
            viewBinding = CardItemBinding.inflate(inflater, this, true)

            context.obtainStyledAttributes(attrs, ColorTimeSlot.attributes).run {
                setTopBarStyle(getInt(ColorTimeSlot.topBarStyle, 0))
                getDrawable(ColorTimeSlot.topBarImage)?.let { setTopBarImage(it) }
                getDrawable(ColorTimeSlot.headerIcon)?.let { setHeaderIcon(it) }
                setHeaderStyle(getInt(ColorTimeSlot.headerStyle, 0))
                setHeaderLayout(
                    getResourceId(
                            ColorTimeSlot.headerLayout,
                            ActionCardLayouts.headerIcon
                    )
                )
                getString(ColorTimeSlot.subtitle)?.let { setSubtitle(it) }
                setSubtitleColor(
                        getColor(ColorTimeSlot.subtitleColor, ColorResolver.getColor(context, ActionCardColors.defaultSubtitle))
                )
                // A missing title attribute sets an empty title instead of keeping the layout's
                // text.
                getString(ColorTimeSlot.title)?.let { setTitle(it) } ?: setTitle("")
                setTitleColor(
                        getColor(ColorTimeSlot.titleColor, ColorResolver.getColor(context, ActionCardColors.defaultTitle))
                )
                setBackgroundStyle(getInt(ColorTimeSlot.backgroundStyle, 0))
                setContentAlignment(getInt(ColorTimeSlot.contentAlignment, 0))

                recycle()
            }
        }
    }
}
