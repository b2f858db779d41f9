/*
 * Keeps one int next to the parent view's saved state so it survives view recreation; the value
 * goes into the Parcel as a single byte after the superclass data.
 */
package de.zalriza.android.smarthome.commonviews.views;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

final class SavedState extends View.BaseSavedState {

    public static final Companion Companion = new Companion();

    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
        @Override
        public SavedState createFromParcel(Parcel source) {
            return new SavedState(source);
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };

    /**
     * The value to store
     */
    private int storedValue;

    public SavedState(Parcel source) {
        super(source);
        // Read after super(source) has consumed the parent's data, mirroring writeToParcel. Only a
        // byte travels, so only values in -128..127 come back unchanged: 300 returns as 44 and 200
        // as -56.
        storedValue = source.readByte();
    }

    public SavedState(Parcelable superState) {
        // storedValue stays 0 until setStoredValue is called.
        super(superState);
    }

    public final int getStoredValue() {
        return storedValue;
    }

    public final void setStoredValue(int storedValue) {
        this.storedValue = storedValue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) storedValue);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
