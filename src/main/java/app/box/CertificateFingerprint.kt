/*
 * Moves a certificate's fingerprints and invalid flag through Android parcels, with writeToParcel
 * and CREATOR handling the four fields in one fixed order.
 */
package app.box

import android.os.Parcel
import android.os.Parcelable

data class CertificateFingerprint(
    val certificateFingerprint: String?,
    val publicKeyFingerprint: String?,
    val userFriendlyCertificateFingerprint: String?,
    val isInvalid: Boolean
) : Parcelable {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<CertificateFingerprint> {
            // Reads in the same order writeToParcel writes, so swapping either side mixes up the
            // three strings.
            override fun createFromParcel(source: Parcel) = CertificateFingerprint(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt() != 0
            )

            override fun newArray(size: Int): Array<CertificateFingerprint?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(certificateFingerprint)
        dest.writeString(publicKeyFingerprint)
        dest.writeString(userFriendlyCertificateFingerprint)
        // Written as 1 or 0, and reading treats any nonzero int as true.
        dest.writeInt(if(isInvalid) 1 else 0)
    }

}
