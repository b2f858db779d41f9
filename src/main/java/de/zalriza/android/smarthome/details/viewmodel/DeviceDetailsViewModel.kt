/*
 * Wraps one MetaDataItem and turns its optional resource ids, plain values and category into the
 * strings, drawables and flags a details row binds to. Each getter resolves against the Context it
 * is given and falls back to an empty string or null when the item has nothing to show. A click on
 * the row is passed to the listener together with the item and the view's context. The box and
 * client connection states are fetched from the detector once, at construction.
 */
package de.zalriza.android.smarthome.details.viewmodel

import android.content.Context
import android.view.View
import androidx.lifecycle.ViewModel
import compat.ColorResolver
import connection.ConnectionStateDetector
import de.zalriza.android.smarthome.details.ColorResources
import de.zalriza.android.smarthome.details.DetailsStrings
import app.devicelist.MetaDataItem

class DeviceDetailsViewModel(
    private val metaData: MetaDataItem,
    private val onClickListener: OnDetailsClickListener,
    connectionStateDetector: ConnectionStateDetector,
    boxId: Long
) : ViewModel() {

    /**
     * Categories that getLabel and getTintColor compare against metaData.category; getLabel has a
     * fixed label for only some of them, and the rest fall through to an empty label.
     */
    enum class DetailProperty {
        MODEL,
        IS_PRESENT,
        AUTOMATED,
        LOCKED,
        GROUP_MEMBERSHIP,
        GROUP_MEMBERS,
        BATTERY,
        HOLIDAY_MODE,
        HEATING,
        FRIENDLY_NAME,
        FIRMWARE_VERSION,
        HEADER,
        DEVICE,
        ADAPTIVE_HEATING,
        SCENARIO_GENERATED,
        SCENARIO,
        TEMPLATE,
        ROUTINE,
        USER_MANUAL_LINK
    }

    /**
     * Taken once for the boxId given at construction, so a later change of box needs a new view
     * model.
     */
    val connectionState = connectionStateDetector.getConnectionStateLiveData(boxId)
    val clientConnectionState = connectionStateDetector.observeClientState()

    /**
     * A listener interface to notify an action.
     */
    fun interface OnDetailsClickListener {
        /**
         * Called when the onClickListener action is performed.
         *
         * @param item  the current [MetaDataItem]
         * @param context current [Context]
         */
        fun onItemClick(item: MetaDataItem, context: Context)
    }

    /**
     * Lets the holder call the protected onCleared hook directly; this class does not override it.
     */
    fun clear() {
        onCleared()
    }

    fun getTitle(context: Context) =
        metaData.buttonTextResource?.let { context.getString(it) } ?: ""

    /**
     * A missing descriptionResource gives "". With descriptionArgs the resource is formatted with
     * the spread args; otherwise the inner return exits getValueText with the unformatted string.
     */
    fun getValueText(context: Context): String = metaData.descriptionResource?.let {
        metaData.descriptionArgs?.let {
            context.getString(metaData.descriptionResource!!, *it)
        } ?: return context.getString(metaData.descriptionResource!!)
    } ?: ""

    /**
     * headerTextResource wins over the plurals resource. The quantity, defaulting to 0, both
     * selects the plural form and fills the format argument, so a quantity of 3 picks the form for
     * 3 and inserts 3.
     */
    fun getDescription(context: Context): String =
        if (metaData.headerTextResource != null) {
            context.getString(metaData.headerTextResource!!)
        } else if (metaData.headerPluralsTextResource != null) {
            context.resources.getQuantityString(
                metaData.headerPluralsTextResource!!,
                metaData.headerPluralsQuantity ?: 0,
                metaData.headerPluralsQuantity ?: 0
            )
        } else {
            ""
        }

    /**
     * Null when the item has no icon; otherwise the value is converted to Int before the drawable
     * is looked up.
     */
    fun getIcon(context: Context) =
        metaData.icon?.let { ColorResolver.getDrawable(context, it.toInt()) }

    fun getSecondaryIcon(context: Context) =
        metaData.icon2?.let { ColorResolver.getDrawable(context, it.toInt()) }

    fun getStatusIcon(context: Context) =
        metaData.icon3?.let { ColorResolver.getDrawable(context, it.toInt()) }

    /**
     * A literal value is preferred over valueResource, and "" is returned when neither is set.
     */
    fun getInfoText(context: Context) = metaData.value
        ?: metaData.valueResource?.let {
            context.getString(it)
        }
        ?: ""

    /**
     * Precedence is literal title, then titleResource, then a fixed label per category, else "".
     */
    fun getLabel(context: Context) =
        metaData.title ?: metaData.titleResource?.let { context.getString(it) } ?: when {
            metaData.category == DetailProperty.FRIENDLY_NAME -> context.getString(DetailsStrings.labelFriendlyName)
            metaData.category == DetailProperty.FIRMWARE_VERSION -> context.getString(DetailsStrings.labelFirmwareVersion)
            metaData.category == DetailProperty.MODEL -> context.getString(DetailsStrings.labelModel)
            metaData.category == DetailProperty.IS_PRESENT -> context.getString(DetailsStrings.labelIsPresent)
            metaData.category == DetailProperty.AUTOMATED -> context.getString(DetailsStrings.labelAutomated)
            metaData.category == DetailProperty.LOCKED -> context.getString(DetailsStrings.labelLocked)
            metaData.category == DetailProperty.GROUP_MEMBERSHIP -> context.getString(DetailsStrings.labelGroupMembership)
            metaData.category == DetailProperty.BATTERY -> context.getString(DetailsStrings.labelBattery)
            metaData.category == DetailProperty.HOLIDAY_MODE -> context.getString(DetailsStrings.labelHolidayMode)
            metaData.category == DetailProperty.HEATING -> context.getString(DetailsStrings.labelHeating)
            metaData.category == DetailProperty.ADAPTIVE_HEATING -> context.getString(DetailsStrings.labelAdaptiveHeating)
            else -> ""
        }


    /**
     * Decides by the category which tint color applies.
     */
    fun getTintColor(context: Context): Int {
        // The battery tint applies only if the battery row has description args or a description
        // resource; every other case gets the default tint.
        if (metaData.category == DetailProperty.BATTERY) {
            if (!metaData.descriptionArgs.isNullOrEmpty() || metaData.descriptionResource != null) {
                return ColorResolver.getColor(context, ColorResources.batteryTint)
            }
        }
        return ColorResolver.getColor(context, ColorResources.defaultTint)
    }

    fun hasTitle() = metaData.buttonTextResource != null

    fun hasValue() = metaData.descriptionResource != null

    fun hasSecondaryIcon() = metaData.icon2 != null

    fun hasStatusIcon() = metaData.icon3 != null

    /**
     * Null, empty and whitespace-only text all count as no text.
     */
    fun hasText(text: String?) = text != null && !text.isBlank()

    /**
     * A null flag counts as off.
     */
    fun isToggleOn() = metaData.isWarningIconVisible == true

    fun onClick(view: View) = onClickListener.onItemClick(metaData, view.context)
}
