/*
 * Immutable value that carries three fingerprint strings and an invalid flag, and can be passed
 * between Android components through a Parcel. equals, hashCode and toString each cover all four
 * fields, so two instances built from the same values are equal, hash alike and print alike.
 * writeToParcel and the CREATOR's createFromParcel must agree on one order: the three strings in
 * declaration order, then the flag as an int.
 */
package de.zalriza.android.smarthome.commondata.models.network;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.d0.d.Intrinsics;

public final class CertificateFingerprint implements Parcelable {

    /**
     * None of the three strings is checked on construction, so each may be null; hashCode counts a
     * null as 0 and toString prints it as "null".
     */
    private final String certificateFingerprint;
    private final String publicKeyFingerprint;
    private final String userFriendlyCertificateFingerprint;
    private final boolean isInvalid;
    /**
     * Assigned in the static block below; Android's Parcelable contract requires a public static
     * field with this name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<CertificateFingerprint> CREATOR;

    public CertificateFingerprint(String certificateFingerprint, String publicKeyFingerprint, String userFriendlyCertificateFingerprint, boolean isInvalid) {
        this.certificateFingerprint = certificateFingerprint;
        this.publicKeyFingerprint = publicKeyFingerprint;
        this.userFriendlyCertificateFingerprint = userFriendlyCertificateFingerprint;
        this.isInvalid = isInvalid;
    }

    public final String getCertificateFingerprint() {
        return this.certificateFingerprint;
    }

    public final String getPublicKeyFingerprint() {
        return this.publicKeyFingerprint;
    }

    public final String getUserFriendlyCertificateFingerprint() {
        return this.userFriendlyCertificateFingerprint;
    }

    public final boolean isInvalid() {
        return this.isInvalid;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor or other special object.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CertificateFingerprint)) {
            return false;
        }
        CertificateFingerprint fingerprint = (CertificateFingerprint) other;
        // Fields are compared in declaration order and the first mismatch returns false; the flag
        // is compared last.
        if (!Intrinsics.areEqual(this.certificateFingerprint, fingerprint.certificateFingerprint)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.publicKeyFingerprint, fingerprint.publicKeyFingerprint)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userFriendlyCertificateFingerprint, fingerprint.userFriendlyCertificateFingerprint)) {
            return false;
        }
        return this.isInvalid == fingerprint.isInvalid;
    }

    @Override
    public int hashCode() {
        String certificate = this.certificateFingerprint;
        // Standard 31-multiplier chain: with all three strings null and isInvalid true, the steps
        // give 0, 0, 0 and then 0 + 1 = 1. The int arithmetic wraps silently on overflow.
        int hashCode = (certificate != null ? certificate.hashCode() : 0) * 31;
        String publicKey = this.publicKeyFingerprint;
        int hashCode2 = (hashCode + (publicKey != null ? publicKey.hashCode() : 0)) * 31;
        String userFriendly = this.userFriendlyCertificateFingerprint;
        int hashCode3 = (hashCode2 + (userFriendly != null ? userFriendly.hashCode() : 0)) * 31;
        boolean invalid = this.isInvalid;
        return hashCode3 + (invalid ? 1 : 0);
    }

    @Override
    public String toString() {
        return "CertificateFingerprint(certificateFingerprint=" + this.certificateFingerprint + ", publicKeyFingerprint=" + this.publicKeyFingerprint + ", userFriendlyCertificateFingerprint=" + this.userFriendlyCertificateFingerprint + ", isInvalid=" + this.isInvalid + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.e(out, "out");
        // The write order must match the read order in createFromParcel; moving a line here
        // without moving it there swaps fields on restore.
        out.writeString(this.certificateFingerprint);
        out.writeString(this.publicKeyFingerprint);
        out.writeString(this.userFriendlyCertificateFingerprint);
        // The flag is written as 1 or 0; the reader treats any non-zero int as true.
        out.writeInt(this.isInvalid ? 1 : 0);
    }

    static {
        final class Creator implements Parcelable.Creator<CertificateFingerprint> {
            @Override
            public final CertificateFingerprint createFromParcel(Parcel parcel) {
                Intrinsics.e(parcel, "parcel");
                // Java evaluates arguments left to right, so the three readString calls take the
                // strings in the order writeToParcel wrote them, followed by the flag.
                return new CertificateFingerprint(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0);
            }

            @Override
            public final CertificateFingerprint[] newArray(int i) {
                return new CertificateFingerprint[i];
            }
        }
        CREATOR = new Creator();
    }
}
