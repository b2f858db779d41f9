/*
 * Holds one app-instance record that Gson maps to JSON through the keys in SerializedName and that
 * can also pass through an Android Parcel. The setters return this, so calls can be chained. Only
 * appToken, tokenRefresh, secret and tokenType have getters. osVendor and osVersion have neither
 * getter nor setter and keep their defaults unless Gson or a Parcel fills them. writeToParcel and
 * the private Parcel constructor must handle the eight fields in the same order.
 */
package de.zalriza.android.acm.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class AcmAppInstance implements Parcelable {

    @SerializedName("secret")
    private String secret = null;
    @SerializedName("cryptalgos")
    private String cryptAlgorithms = null;
    @SerializedName("osVendor")
    private int osVendor = 0;

    @SerializedName("osVersion")
    private String osVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);

    @SerializedName("tokenType")
    private int tokenType = 0;

    @SerializedName("appToken")
    private String appToken = null;
    @SerializedName("bundleId")
    private String bundleId = null;
    @SerializedName("tokenRefresh")
    private boolean tokenRefresh = true;

    public String getAppToken() {
        return appToken;
    }

    public boolean getTokenRefresh() {
        return tokenRefresh;
    }

    public String getSecret() {
        return secret;
    }

    public int getTokenType() {
        return tokenType;
    }

    public AcmAppInstance setAppToken(String appToken) {
        this.appToken = appToken;
        return this;
    }

    public AcmAppInstance setBundleId(String bundleId) {
        this.bundleId = bundleId;
        return this;
    }

    public AcmAppInstance setCryptAlgorithms(String cryptAlgorithms) {
        this.cryptAlgorithms = cryptAlgorithms;
        return this;
    }

    public AcmAppInstance setTokenRefresh(boolean tokenRefresh) {
        this.tokenRefresh = tokenRefresh;
        return this;
    }

    public AcmAppInstance setSecret(String secret) {
        this.secret = secret;
        return this;
    }

    @Override
    public String toString() {
        return "AcmAppInstance{" +
            "secret='" + this.secret + '\'' +
            ", cryptAlgorithms='" + this.cryptAlgorithms + '\'' +
            ", osVendor='" + this.osVendor + '\'' +
            ", osVersion='" + this.osVersion + '\'' +
            ", appTokenType='" + this.tokenType + '\'' +
            ", appToken='" + this.appToken + '\'' +
            ", bundleId='" + this.bundleId + '\'' +
            ", mRefreshAppToken=" + this.tokenRefresh +
            '}';
    }

    public AcmAppInstance() {
        // NOP
    }

    /**
     * Parcel values carry no names, so these reads must follow the exact order of writeToParcel.
     * Swapping two string reads would, for example, put the appToken value into bundleId.
     */
    private AcmAppInstance(Parcel parcel) {
        this.secret = parcel.readString();
        this.cryptAlgorithms = parcel.readString();
        this.osVendor = parcel.readInt();
        this.osVersion = parcel.readString();
        this.tokenType = parcel.readInt();
        this.appToken = parcel.readString();
        this.bundleId = parcel.readString();
        // Any nonzero int reads back as true, which matches the 1 or 0 that writeToParcel stores.
        this.tokenRefresh = parcel.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.secret);
        parcel.writeString(this.cryptAlgorithms);
        parcel.writeInt(this.osVendor);
        parcel.writeString(this.osVersion);
        parcel.writeInt(this.tokenType);
        parcel.writeString(this.appToken);
        parcel.writeString(this.bundleId);
        // The byte cast widens back to int for writeInt, so the Parcel holds 1 for true and 0 for
        // false.
        parcel.writeInt(this.tokenRefresh ? (byte)1 : (byte)0);
    }

    @Override
    public int describeContents() {
        // 0 declares no special contents, such as file descriptors, in the flattened object.
        return 0;
    }

    /**
     * Android's Parcelable protocol looks up this public static CREATOR field to rebuild
     * instances. newArray only allocates an empty typed array of the requested size.
     */
    public static final Parcelable.Creator<AcmAppInstance> CREATOR = new Parcelable.Creator<AcmAppInstance>() {
        @Override
        public AcmAppInstance createFromParcel(Parcel parcel) {
            return new AcmAppInstance(parcel);
        }

        @Override
        public AcmAppInstance[] newArray(int i) {
            return new AcmAppInstance[i];
        }
    };

}
