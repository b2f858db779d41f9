/*
 * A settings preference that draws its row with Compose and opens a web link when tapped. XML
 * attributes are read once at construction into observable fields, and each field's setter calls
 * notifyChanged so the row is bound again. Binding looks up the ComposeView in the row layout and
 * passes it the current title, summary and link fields. A tap inside the composable clicks the row
 * view, which leads to onClick and then openLink. openLink starts a browsable view intent and
 * reports the result through the optional callbacks.
 */
package de.zalriza.android.adc.preferences.screen

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import androidx.compose.ui.platform.ComposeView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import composables.LinkPreference
import theme.ComposeContainer
import compat.ColorResolver
import app.settings.ui.ColorResourceIds
import app.settings.ui.IdRes
import app.settings.ui.StyleableRes

/**
 * A  preference which shows an ComposeView to display the text and
 * opens an URL when clicked.
 */
open class LinkPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Preference(context, attrs) {

    /**
     * If no url attribute is set, this stays null and openLink sends a view intent with no data.
     */
    protected open var url: String? = null
    /**
     * When false, openLink limits the intent to this app's own package.
     */
    private var allowAnyApp: Boolean = true

    /**
     * onSuccess runs after startActivity returns, onNotFound when no activity matches, and onError
     * for any other exception.
     */
    var onSuccess: (() -> Unit)? = null
    var onNotFound: (() -> Unit)? = null
    var onError: ((Throwable) -> Unit)? = null

    /**
     * Resource ID handed to the link's composable
     */
    var textResId: Int = 0
        set(value) {
            field = value
            // notifyChanged asks for a rebind, which is how a new value reaches the composable.
            notifyChanged()
        }

    /**
     * Color of the link
     */
    var color: Int = ColorResolver.resolveColor(context, ColorResourceIds.firstColorId)
        set(value) {
            field = value
            notifyChanged()
        }

    /**
     * highlighted should be the link be highlighted or not
     */
    var isHighlighted: Boolean = false
        set(value) {
            field = value
            notifyChanged()
        }

    /**
     * Text shown with the link
     */

    var text: String = ""
        set(value) {
            field = value
            notifyChanged()
        }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableRes.LinkPreference, 0, 0)
        url = typedArray.getString(StyleableRes.url)
        allowAnyApp = typedArray.getBoolean(StyleableRes.allowAnyApp, true)
        textResId = typedArray.getResourceId(StyleableRes.textResId, 0)
        // The fallback is the color resolved in the field initializer, so the attribute only
        // overrides it when present.
        color = typedArray.getColor(StyleableRes.color, color)
        isHighlighted = typedArray.getBoolean(StyleableRes.highlighted, false)
        text = typedArray.getString(StyleableRes.text) ?: ""

        // The TypedArray must not be read after recycle, so every attribute is read before this
        // line.
        typedArray.recycle()
    }

    /**
     * Opens a link from the specified url attributes in this preference.
     */
    protected open fun openLink() {
        try {
            val uri = url?.let { Uri.parse(it) }
            val intent =
                Intent(
                    Intent.ACTION_VIEW,
                    uri,
                ).addCategory(Intent.CATEGORY_BROWSABLE)

            if (!allowAnyApp) {
                // Restricted to this app, a URL that no activity here handles throws
                // ActivityNotFoundException and ends in onNotFound.
                intent.`package` = context.packageName
            }
            context.startActivity(intent)
            onSuccess?.invoke()
        } catch (_: ActivityNotFoundException) {
            onNotFound?.invoke()
        } catch (ex: Exception) {
            onError?.invoke(ex)
        }
    }

    fun performClickOnHolder(holder: PreferenceViewHolder) {
        // Clicking the row view reuses the preference's own click handling instead of calling
        // openLink directly.
        holder.itemView.performClick()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // The row layout must contain this ComposeView, or binding throws.
        val composeView: ComposeView = holder.itemView.findViewById(IdRes.preferenceComposable)
            ?: throw IllegalArgumentException("LinkPreference requires a layout with a ComposeView (id: preference_composable)")

        composeView.setContent {
            ComposeContainer {
                // A null title or summary is passed on as an empty string.
                LinkPreference(
                    title = title?.toString() ?: "",
                    summary = summary?.toString() ?: "",
                    textResId = textResId,
                    color = color,
                    highlighted = isHighlighted,
                    text = text,
                    onClick = { performClickOnHolder(holder) },
                )
            }
        }
    }

    override fun onClick() {
        openLink()
    }
}
