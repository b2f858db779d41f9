package de.zalriza.android.smarthome.details.viewmodel

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import app.automation.SmartHomeDevice2
import app.connection.ScopedViewModel
import compat.ColorResolver
import app.repository.SmartHomeRepository
import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit
import de.zalriza.android.smarthome.details.ColorResources

/**
 * Base for detail screens that render a device from its units; subclasses supply the icon, title,
 * background, state text and active check.
 */
abstract class UnitDetailViewModel(
    val smartHomeRepository: SmartHomeRepository,
    val device: SmartHomeDevice2
) : ScopedViewModel() {

    /** The device shown. */
    val selectedDevice: SmartHomeDevice2 get() = device

    abstract fun observeUnits(): LiveData<List<BaseUnit>>

    open fun getDeviceName(device: SmartHomeDevice2): String {
        return device.label
    }

    /**
     * Re-runs the state handling, so the view can ask for a refresh without knowing what
     * ScopedViewModel updates.
     */
    fun refreshState() {
        onStateChanged()
    }

    /** What refreshState re-runs; nothing unless a subclass says so. */
    protected open fun onStateChanged() {}

    abstract fun getIcon(context: Context, units: List<BaseUnit>): Drawable?

    /**
     * Fully opaque unless a subclass dims the icon for a given unit state.
     */
    open fun getIconAlpha(context: Context, units: List<BaseUnit>) = 1f

    /**
     * @return a color to tint the [getIcon] with or null if no tinting is required
     */
    open fun getTintColor(context: Context, units: List<BaseUnit>): Int? {
        // Tinted by default; subclasses return null to keep the icon's own colors.
        return ColorResolver.getColor(context, ColorResources.TINT_COLOR)
    }

    /**
     * @return the color of the [getTitle]
     */
    open fun getTitleColor(context: Context, units: List<BaseUnit>): Int {
        return ColorResolver.getColor(context, ColorResources.DEFAULT_COLOR)
    }

    abstract fun getTitle(context: Context, units: List<BaseUnit>): String

    abstract fun getBackgroundDrawable(context: Context, units: List<BaseUnit>): Drawable?

    abstract fun getStateText(context: Context, units: List<BaseUnit>): String

    open fun getStateColor(context: Context, units: List<BaseUnit>): Int {
        return ColorResolver.getColor(context, ColorResources.DEFAULT_COLOR)
    }

    /**
     * Returns whether the current state is a custom state for the concrete DetailsViewModel.
     */
    open fun hasCustomState(units: List<BaseUnit>?) = false

    abstract fun isActive(units: List<BaseUnit>): Boolean
}
