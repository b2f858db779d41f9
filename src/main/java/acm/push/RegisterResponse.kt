/*
 * Reply holding an app token and a box address and password, read by Gson and also passed between
 * Android components as a Parcelable. writeToParcel and Creator.createFromParcel must stay in
 * step: they write and read the three strings in the same order, so adding a field means changing
 * both.
 */
package acm.push

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class RegisterResponse(
    @SerializedName("appToken")
    val appToken: String? = null,
    @SerializedName("appAvmAddress")
    val appAvmAddress: String? = null,
    @SerializedName("appAvmPassword")
    val appAvmPassword: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // Make sure never to print any field that's marked as SECRET
        return "AvmAppResponse{" +
                "appToken='SECRET'" +
                ", appAvmAddress='SECRET'" +
                ", appAvmPassword='SECRET'" +
                '}'
    }

    /**
     * Parcel values are positional, so this order is the format createFromParcel expects.
     * writeString accepts null, and readString gives it back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appToken)
        dest.writeString(appAvmAddress)
        dest.writeString(appAvmPassword)
    }

    class Creator : Parcelable.Creator<RegisterResponse> {
        override fun createFromParcel(parcel: Parcel): RegisterResponse {
            return RegisterResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<RegisterResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegisterResponse> = Creator()
    }
}
