/*
 * Holds a certificate's fingerprints and display text so Android can pass them between components
 * through a Parcel. writeToParcel writes the three nullable strings and then the flag, and CREATOR
 * reads them back in that same order.
 */
package app.fingerprint

import android.os.Parcel
import android.os.Parcelable

/**
 * Stores certificate fingerprints along with user friendly display value.
 */
data class CertificateFingerprint(
    val certificateFingerprint: String?,
    val publicKeyFingerprint: String?,
    val userFriendlyCertificateFingerprint: String?,
    val isInvalid: Boolean,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(certificateFingerprint)
            writeString(publicKeyFingerprint)
            writeString(userFriendlyCertificateFingerprint)
            // The flag is stored as 1 or 0, and createFromParcel maps any nonzero int back to
            // true.
            writeInt(if (isInvalid) 1 else 0)
        }
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<CertificateFingerprint> = object : Parcelable.Creator<CertificateFingerprint> {
            // Reads the fields in exactly the order writeToParcel wrote them. Reordering either
            // side would shift values into the wrong fields.
            override fun createFromParcel(source: Parcel): CertificateFingerprint {
                return source.run {
                    CertificateFingerprint(
                        certificateFingerprint = readString(),
                        publicKeyFingerprint = readString(),
                        userFriendlyCertificateFingerprint = readString(),
                        isInvalid = readInt() != 0,
                    )
                }
            }

            override fun newArray(size: Int): Array<CertificateFingerprint?> {
                return arrayOfNulls(size)
            }
        }
    }
}
