/*
 * Immutable value object for a certificate's fingerprint, its public key's fingerprint, a display
 * form of the fingerprint and an invalid flag, which can be passed through an Android Parcel.
 * writeToParcel and the nested creator must handle the four values in the same order: three
 * strings, then the flag as an int. equals and hashCode compare the same four fields, so two
 * instances with equal values act as one key in hash-based collections.
 */
package de.zalriza.fundamentals.boxsearch.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.d0.d.l;

public final class CertificateFingerprint implements Parcelable {

  private final String certificateFingerprint;
  private final String publicKeyFingerprint;
  private final String userFriendlyCertificateFingerprint;
  /**
   * Travels through a Parcel as an int, 1 for true and 0 for false.
   */
  private final boolean invalid;

  public CertificateFingerprint(
    String certificateFingerprint,
    String publicKeyFingerprint,
    String userFriendlyCertificateFingerprint,
    boolean invalid)
  {
    this.certificateFingerprint = certificateFingerprint;
    this.publicKeyFingerprint = publicKeyFingerprint;
    this.userFriendlyCertificateFingerprint = userFriendlyCertificateFingerprint;
    this.invalid = invalid;
  }

  
  public final String getCertificateFingerprint() {
    return certificateFingerprint;
  }

  
  public final String getPublicKeyFingerprint() {
    return publicKeyFingerprint;
  }

  
  public final String getUserFriendlyCertificateFingerprint() {
    return userFriendlyCertificateFingerprint;
  }

  
  public final boolean isInvalid() {
    return invalid;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Instances are equal only when all three strings and the invalid flag match, so a valid and an
   * invalid fingerprint with identical strings differ.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CertificateFingerprint)) return false;
    CertificateFingerprint that = (CertificateFingerprint) o;
    if (!l.a(certificateFingerprint, that.certificateFingerprint)) return false;
    if (!l.a(publicKeyFingerprint, that.publicKeyFingerprint)) return false;
    if (!l.a(userFriendlyCertificateFingerprint, that.userFriendlyCertificateFingerprint)) return false;
    return invalid == that.invalid;
  }

  @Override
  public int hashCode() {
    // Null strings count as 0 and each step multiplies by 31 before adding the next field; with
    // all strings null and invalid true the result is 0, 0, 0, then 31*0+1 = 1.
    int result = certificateFingerprint != null ? certificateFingerprint.hashCode() : 0;
    result = 31 * result + (publicKeyFingerprint != null ? publicKeyFingerprint.hashCode() : 0);
    result = 31 * result + (userFriendlyCertificateFingerprint != null ? userFriendlyCertificateFingerprint.hashCode() : 0);
    result = 31 * result + (invalid ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CertificateFingerprint(certificateFingerprint=" + certificateFingerprint + ", publicKeyFingerprint=" + publicKeyFingerprint + ", userFriendlyCertificateFingerprint=" + userFriendlyCertificateFingerprint + ", isInvalid=" + invalid + ")";
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The write order here defines the wire format that createFromParcel reads back; reordering
    // either side mixes up the fields.
    l.e(out, "out");
    out.writeString(certificateFingerprint);
    out.writeString(publicKeyFingerprint);
    out.writeString(userFriendlyCertificateFingerprint);
    out.writeInt(invalid ? 1 : 0);
  }

  /**
   * Android looks up this static field named CREATOR to rebuild instances from a Parcel.
   */
  public static final Parcelable.Creator<CertificateFingerprint> CREATOR = new CreatorImpl();

  private static final class CreatorImpl implements Parcelable.Creator<CertificateFingerprint> {
    @Override
    public final CertificateFingerprint createFromParcel(Parcel parcel) {
      l.e(parcel, "parcel");
      // Arguments are evaluated left to right, so the reads follow the write order; any nonzero
      // int becomes true.
      return new CertificateFingerprint(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0);
    }

    @Override
    public final CertificateFingerprint[] newArray(int size) {
      return new CertificateFingerprint[size];
    }
  }
}
