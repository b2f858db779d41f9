/*
 * Immutable request body for a registration call, named for Gson by its SerializedName keys and
 * able to travel in a Parcel. All values enter through the single constructor, which stores some
 * parameters under other names: appToken becomes registration_token and bundleId becomes
 * software_id. equals, hashCode and toString all cover the same ten fields. The CREATOR rebuilds
 * an instance by reading the Parcel in the order writeToParcel writes it.
 */
package de.zalriza.android.acm.network.apimodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class BranoLiaDotNetRegisterRequest implements Parcelable {

  /**
   * Single shared instance of the empty Companion class; it carries no state or behavior.
   */
  public static final Companion Companion = new Companion();

  @SerializedName("message_secret")
  private final String messageSecret;

  @SerializedName("message_cryptalgos")
  private final List<String> messageCryptAlgos;

  @SerializedName("client_name")
  private final String clientName;

  @SerializedName("registration_token")
  private final String registrationToken;

  @SerializedName("software_id")
  private final String softwareId;

  @SerializedName("redirect_uris")
  private final List<String> redirectUris;

  @SerializedName("software_version")
  private final String softwareVersion;

  @SerializedName("os_vendor")
  private final String osVendor;

  @SerializedName("os_version")
  private final String osVersion;

  @SerializedName("token_type")
  private final String tokenType;

  /**
   * Both lists are stored as passed, not copied. If a caller later changes a list, this request's
   * equals and hashCode results change too.
   */
  public BranoLiaDotNetRegisterRequest(
      String secret,
      List<String> cryptAlgorithms,
      String clientName,
      String appToken,
      String bundleId,
      List<String> redirectUris,
      String softwareVersion,
      String osVendor,
      String osVersion,
      String tokenType) {
    messageSecret = secret;
    messageCryptAlgos = cryptAlgorithms;
    this.clientName = clientName;
    registrationToken = appToken;
    softwareId = bundleId;
    this.redirectUris = redirectUris;
    this.softwareVersion = softwareVersion;
    this.osVendor = osVendor;
    this.osVersion = osVersion;
    this.tokenType = tokenType;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Strings and lists follow a fixed pattern here. CREATOR must call readString and
    // createStringArrayList in this same sequence, or later fields are read from the wrong
    // position.
    out.writeString(messageSecret);
    // A null list is written as length -1, and createStringArrayList turns that back into null.
    out.writeStringList(messageCryptAlgos);
    out.writeString(clientName);
    out.writeString(registrationToken);
    out.writeString(softwareId);
    out.writeStringList(redirectUris);
    out.writeString(softwareVersion);
    out.writeString(osVendor);
    out.writeString(osVersion);
    out.writeString(tokenType);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final class Companion {
    private Companion() {}
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    // instanceof is false for null, so equals(null) returns false without reaching the field
    // checks.
    if (!(other instanceof BranoLiaDotNetRegisterRequest)) return false;
    BranoLiaDotNetRegisterRequest request = (BranoLiaDotNetRegisterRequest) other;

    // Intrinsics.areEqual treats two nulls as equal and a null against a value as unequal. The
    // list fields compare element by element through List.equals.
    if (!Intrinsics.areEqual(messageSecret, request.messageSecret)) return false;
    if (!Intrinsics.areEqual(messageCryptAlgos, request.messageCryptAlgos)) return false;
    if (!Intrinsics.areEqual(clientName, request.clientName)) return false;
    if (!Intrinsics.areEqual(registrationToken, request.registrationToken)) return false;
    if (!Intrinsics.areEqual(softwareId, request.softwareId)) return false;
    if (!Intrinsics.areEqual(redirectUris, request.redirectUris)) return false;
    if (!Intrinsics.areEqual(softwareVersion, request.softwareVersion)) return false;
    if (!Intrinsics.areEqual(osVendor, request.osVendor)) return false;
    if (!Intrinsics.areEqual(osVersion, request.osVersion)) return false;
    if (!Intrinsics.areEqual(tokenType, request.tokenType)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Folds the fields with the multiplier 31, in the same order as equals. Objects.hashCode maps
    // null to 0, so a request with all ten fields null hashes to 0. Equal requests always produce
    // equal hashes.
    var result = Objects.hashCode(messageSecret);
    result = 31 * result + Objects.hashCode(messageCryptAlgos);
    result = 31 * result + Objects.hashCode(clientName);
    result = 31 * result + Objects.hashCode(registrationToken);
    result = 31 * result + Objects.hashCode(softwareId);
    result = 31 * result + Objects.hashCode(redirectUris);
    result = 31 * result + Objects.hashCode(softwareVersion);
    result = 31 * result + Objects.hashCode(osVendor);
    result = 31 * result + Objects.hashCode(osVersion);
    result = 31 * result + Objects.hashCode(tokenType);
    return result;
  }

  @Override
  public String toString() {
    // The labels use the constructor parameter names rather than the JSON keys, and every value is
    // printed as stored.
    return "BranoLiaDotNetRegisterRequest(secret=" + messageSecret + ", cryptAlgorithms=" + messageCryptAlgos + ", clientName=" + clientName +", appToken=" + registrationToken + ", bundleId=" + softwareId + ", redirectUris=" + redirectUris + ", softwareVersion=" + softwareVersion + ", osVendor=" + osVendor + ", osVersion=" + osVersion + ", tokenType=" + tokenType + ")";
  }

  public static final Creator<BranoLiaDotNetRegisterRequest> CREATOR = new Creator<BranoLiaDotNetRegisterRequest>() {
    @Override
    public final BranoLiaDotNetRegisterRequest createFromParcel(Parcel parcel) {
      // Java evaluates arguments left to right, so these reads happen in parameter order, which
      // matches writeToParcel field by field.
      return new BranoLiaDotNetRegisterRequest(
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString());
    }

    @Override
    public final BranoLiaDotNetRegisterRequest[] newArray(int size) {
      return new BranoLiaDotNetRegisterRequest[size];
    }
  };

}
