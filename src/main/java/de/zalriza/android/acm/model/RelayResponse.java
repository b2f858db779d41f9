/*
 * Carries a relay reply with a token, an address and a password. Gson fills it from the
 * SerializedName keys, and it can also pass through a Parcel. Outside code can only read it,
 * because it has getters but no setters. writeToParcel and the private Parcel constructor both use
 * the order token, address, password.
 */
package de.zalriza.android.acm.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class RelayResponse implements Parcelable {
    @SerializedName("appToken")
    private String appToken;

    @SerializedName("appAvmAddress")
    private String appAvmAddress;

    @SerializedName("appAvmPassword")
    private String appAvmPassword;

    public String getAppAvmAddress() {
        return appAvmAddress;
    }

    public String getAppAvmPassword() {
        return appAvmPassword;
    }

    public String getAppToken() {
        return appToken;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the fixed word SECRET for all three fields instead of their values, so logging
        // the object never shows them. The appended super.toString() adds the class name and hash
        // code from Object.
        return "AvmAppResponse{" +
            "mAppToken='" + "SECRET" + '\'' +
            ", mAppAvmAddress='" + "SECRET" + '\'' +
            ", mAppAvmPassword='" + "SECRET" + '\'' +
            "} " + super.toString();
    }

    public RelayResponse() {
        // NOP
    }

    /**
     * The reads must follow writeToParcel's order, because swapping two would exchange, say, the
     * address and the password.
     */
    private RelayResponse(Parcel parcel) {
        this.appToken = parcel.readString();
        this.appAvmAddress = parcel.readString();
        this.appAvmPassword = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.appToken);
        parcel.writeString(this.appAvmAddress);
        parcel.writeString(this.appAvmPassword);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RelayResponse> CREATOR = new Parcelable.Creator<RelayResponse>() {
        @Override
        public RelayResponse createFromParcel(Parcel parcel) {
            return new RelayResponse(parcel);
        }

        @Override
        public RelayResponse[] newArray(int i) {
            return new RelayResponse[i];
        }
    };

}
