/*
 * Extension setters that apply ActionCardView's styling to the views in its CardItemBinding;
 * ActionCardView's init calls most of them while it reads XML attributes, and callers can call
 * them again later. Every setter reads viewBinding, so none may run before init has inflated it.
 * The style setters take the raw attribute integer and index an enum's values() with it, so a
 * value outside the enum throws ArrayIndexOutOfBoundsException. Most setters only reveal or fill
 * views; only setTopBarStyle with GONE hides one again.
 */
@file:JvmName("ActionCardViewKt")

package de.zalriza.android.adc.actioncard

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import actioncard.ActionCardColors
import actioncard.ActionCardDimens
import actioncard.ActionCardDrawables
import app.actioncard.ActionCardLayouts
import app.actioncard.BindingIds
import app.actioncard.ButtonData
import compat.ColorResolver
import de.zalriza.android.adc.molecules.AvmButton
import com.google.android.flexbox.JustifyContent

/**
 * DEFAULT only sets a flat colour, while BLUE and ORANGE swap in a gradient and recolour the text,
 * separator and buttons; a later switch to DEFAULT leaves those text and button changes in place.
 */
fun ActionCardView.setBackgroundStyle(type: Int) {
    val baseBackgroundColor = ColorResolver.getColor(context, ActionCardColors.defaultBackground)
    // Holds the default title colour, which ORANGE uses for the text on its gradient.
    val blueBackgroundColor = ColorResolver.getColor(context, ActionCardColors.defaultTitle)
    val backgroundStyle = ActionCardView.BackgroundStyle.values()[type]

    when (backgroundStyle) {
        ActionCardView.BackgroundStyle.DEFAULT -> viewBinding.cardView.setBackgroundColor(
            baseBackgroundColor
        )
        ActionCardView.BackgroundStyle.BLUE -> {
            viewBinding.cardView.background =
                ColorResolver.getDrawable(context, ActionCardDrawables.blueGradient)

            // Text and separator take the default background colour so they stand out from the
            // gradient.
            viewBinding.subtitle.setTextColor(baseBackgroundColor)
            viewBinding.title.setTextColor(baseBackgroundColor)
            viewBinding.separator.setBackgroundColor(baseBackgroundColor)
            viewBinding.footerButton3.colorOverride = baseBackgroundColor
            viewBinding.tertiaryButton.colorOverride = baseBackgroundColor

            // The two secondary buttons get their own background drawable in both gradient styles.
            viewBinding.footerButton2.background =
                ColorResolver.getDrawable(context, ActionCardDrawables.buttonBackground)
            viewBinding.secondaryButton.background =
                ColorResolver.getDrawable(context, ActionCardDrawables.buttonBackground)
        }
        ActionCardView.BackgroundStyle.ORANGE -> {
            viewBinding.cardView.background =
                ColorResolver.getDrawable(context, ActionCardDrawables.orangeGradient)

            viewBinding.subtitle.setTextColor(blueBackgroundColor)
            viewBinding.title.setTextColor(blueBackgroundColor)
            viewBinding.separator.setBackgroundColor(blueBackgroundColor)
            viewBinding.footerButton3.colorOverride = baseBackgroundColor
            viewBinding.tertiaryButton.colorOverride = baseBackgroundColor

            viewBinding.footerButton2.background =
                ColorResolver.getDrawable(context, ActionCardDrawables.buttonBackground)
            viewBinding.secondaryButton.background =
                ColorResolver.getDrawable(context, ActionCardDrawables.buttonBackground)
        }
    }
}

/**
 * 1 aligns to the start, 2 aligns to the end, and any other value, 0 included, centres the text;
 * the chip row's justify changes only for 1 and 2, so switching back to 0 keeps the previous
 * value.
 */
fun ActionCardView.setContentAlignment(alignment: Int) {
    when (alignment) {
        1 -> {
            // The subtitle follows the direction of its own text, while the title follows the
            // view's layout direction.
            viewBinding.subtitle.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            viewBinding.title.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            // the card's own left coordinate is passed as justify value
            viewBinding.chipsLayout.justifyContent = JustifyContent.FLEX_START
        }
        2 -> {
            viewBinding.subtitle.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
            viewBinding.title.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
            // the card's own right coordinate is passed as justify value
            viewBinding.chipsLayout.justifyContent = JustifyContent.FLEX_END
        }
        else -> {
            viewBinding.subtitle.textAlignment = View.TEXT_ALIGNMENT_CENTER
            viewBinding.title.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }
    }
}

fun ActionCardView.setTitleColor(color: Int) {
    viewBinding.title.setTextColor(color)
}

fun ActionCardView.setTitle(text: String) {
    viewBinding.title.text = text
}

/**
 * Each call replaces leftFrame's children with a new headerIcon layout; the ImageView is looked up
 * from the whole card, and a missing view is skipped without error.
 */
fun ActionCardView.setHeaderIcon(drawable: Drawable) {
    viewBinding.leftFrame.run {
        visibility = View.VISIBLE
        removeAllViews()
        inflater.inflate(ActionCardLayouts.headerIcon, this, true)
        this@setHeaderIcon.findViewById<ImageView>(BindingIds.headerIconImage)?.setImageDrawable(drawable)
    }
}

/**
 * Only WITH_PADDING changes anything; FILLED keeps leftFrame's padding from the layout.
 */
fun ActionCardView.setHeaderStyle(type: Int) {
    when (ActionCardView.HeaderStyle.values()[type]) {
        // Both tablet tags pad all four sides, and any other tag, null included, sets the bottom
        // to 0.
        ActionCardView.HeaderStyle.WITH_PADDING -> if (viewBinding.leftFrame.tag == "tablet720sw") {
            // getDimension returns pixels, and dividing by density gives the dp figure, which
            // setPadding then takes as pixels: 16dp at density 2.0 gives 32 / 2.0 = 16 px.
            val pxSlot = (resources.getDimension(ActionCardDimens.headerPadding) / resources.displayMetrics.density).toInt()
            viewBinding.leftFrame.setPadding(pxSlot, pxSlot, pxSlot, pxSlot)
        } else if (viewBinding.leftFrame.tag == "tablet1024w") {
            val pxSlot = (resources.getDimension(ActionCardDimens.headerPadding) / resources.displayMetrics.density).toInt()
            viewBinding.leftFrame.setPadding(pxSlot, pxSlot, pxSlot, pxSlot)
        } else {
            val pxSlot = (resources.getDimension(ActionCardDimens.headerPadding) / resources.displayMetrics.density).toInt()
            viewBinding.leftFrame.setPadding(pxSlot, pxSlot, pxSlot, 0)
        }
        ActionCardView.HeaderStyle.FILLED -> {
        }
    }
}

/**
 * init passes headerIcon when the attribute is absent, so that value does nothing; any other
 * layout replaces rightFrame's children and shows the separator.
 */
fun ActionCardView.setHeaderLayout(layoutRes: Int) {
    if (layoutRes == ActionCardLayouts.headerIcon) {
        return
    }

    viewBinding.rightFrame.run {
        visibility = View.VISIBLE
        removeAllViews()
        inflater.inflate(layoutRes, this, true)
    }

    viewBinding.separator.visibility = View.VISIBLE
}

/**
 * Null data is ignored. Each ButtonType maps to one fixed button, with GRADIENT going to
 * quaternaryButton, and a button that was shown stays visible on later calls.
 */
fun ActionCardView.setBottomButton(data: ButtonData?) {
    data ?: return

    val button = when (data.type) {
        AvmButton.ButtonType.PRIMARY -> viewBinding.primaryButton
        AvmButton.ButtonType.SECONDARY -> viewBinding.secondaryButton
        AvmButton.ButtonType.GRADIENT -> viewBinding.quaternaryButton
        AvmButton.ButtonType.TERTIARY -> viewBinding.tertiaryButton
    }

    button.visibility = View.VISIBLE
    button.setOnClickListener(data.onActionClick)
    button.setInProgress(data.isInProgress)
    button.setText(data.text)
    button.isEnabled = data.isEnabled
}

/**
 * Works like setBottomButton but uses the footer buttons, and it also reveals footerFrame.
 */
fun ActionCardView.setRightButton(data: ButtonData?) {
    data ?: return

    val button = when (data.type) {
        AvmButton.ButtonType.PRIMARY -> viewBinding.footerButton1
        AvmButton.ButtonType.TERTIARY -> viewBinding.footerButton3
        AvmButton.ButtonType.GRADIENT -> viewBinding.footerButton4
        // SECONDARY maps to the right secondary button in the right container.
        AvmButton.ButtonType.SECONDARY -> viewBinding.footerButton2
    }

    viewBinding.footerFrame.visibility = View.VISIBLE
    button.visibility = View.VISIBLE
    button.setOnClickListener(data.onActionClick)
    button.setInProgress(data.isInProgress)
    button.setText(data.text)
    button.isEnabled = data.isEnabled
}

fun ActionCardView.setSubtitleColor(@ColorInt color: Int) {
    viewBinding.subtitle.setTextColor(color)
}

fun ActionCardView.setSubtitle(text: String) {
    val textView = viewBinding.subtitle
    // Blank text is ignored, so the subtitle keeps its earlier text and visibility, and this
    // setter cannot clear it.
    if (text.isNotBlank()) {
        textView.visibility = View.VISIBLE
        textView.text = text
    }
}

fun ActionCardView.setTopBarImage(drawable: Drawable) {
    val imageView = viewBinding.icon
    imageView.visibility = View.VISIBLE
    imageView.setImageDrawable(drawable)
}

/**
 * In init this runs before setTopBarImage, so an XML topBarImage replaces the gradient and shows
 * the image even under GONE.
 */
fun ActionCardView.setTopBarStyle(type: Int) {
    val topBarType = ActionCardView.TopBarStyle.values()[type]
    val imageView = viewBinding.icon

    when (topBarType) {
        ActionCardView.TopBarStyle.GONE -> imageView.visibility = View.GONE
        ActionCardView.TopBarStyle.BLUE -> {
            imageView.visibility = View.VISIBLE
            imageView.setImageDrawable(
                    ColorResolver.getDrawable(context, ActionCardDrawables.blueGradient)
            )
        }
        ActionCardView.TopBarStyle.ORANGE -> {
            imageView.visibility = View.VISIBLE
            imageView.setImageDrawable(
                    ColorResolver.getDrawable(context, ActionCardDrawables.orangeGradient)
            )
        }
    }
}
