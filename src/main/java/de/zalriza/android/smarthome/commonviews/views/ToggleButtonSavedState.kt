/*
 * Carries a ToggleButton's toggle state id through a Parcel alongside the superclass view state.
 * ToggleButton.onSaveInstanceState sets stateId, CREATOR rebuilds the object from a Parcel, and
 * onRestoreInstanceState maps the id back with ToggleState.fromId.
 */
package de.zalriza.android.smarthome.commonviews.views

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * Custom saved state implementation of [ToggleButton] that is used to persist the toggle state
 */
@SuppressLint("ParcelClassLoader, ParcelCreator")
internal class ToggleButtonSavedState : View.BaseSavedState {

    var stateId: Int = 0

    // ---------------------------------------------------------------------------------------------
    // Constructor and related overrides
    // ---------------------------------------------------------------------------------------------

    constructor(superState: Parcelable?) : super(superState)
    constructor(source: Parcel) : super(source) {
        // The id is read as one byte, right after the superclass data, mirroring writeToParcel;
        // ids 0..5 fit in a byte unchanged.
        stateId = source.readByte().toInt()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeByte(stateId.toByte())
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable mechanism
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ToggleButtonSavedState?> =
            object : Parcelable.Creator<ToggleButtonSavedState?> {
                override fun createFromParcel(source: Parcel): ToggleButtonSavedState {
                    return ToggleButtonSavedState(source)
                }

                override fun newArray(size: Int): Array<ToggleButtonSavedState?> =
                    arrayOfNulls(size)
            }
    }
}
