package de.zalriza.fundamentals.boxsearch.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import de.zalriza.fundamentals.login.api.models.LoginType;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Diese Klasse fasst alle gefundenen Informationen einer FRITZ!Box zusammen.
 *
 * @param macA         MAC-Adresse des Geräts
 * @param friendlyName Freundlicher Name, der von FRITZ!OS selbst vergeben wird. Host-Name. Z.B "Heimnetz"
 * @param modelName    Modell des Geräts. Z.B. "FRITZ!Box Fon WLAN 7270 v3"
 * @param ip           aktuelle IP-Adresse des Geräts. Z.B. "192.168.178.1"
 * @param connectivity enum klasse, welche den Verbindungszustand angibt
 * @param loginType    enum klasse, welche über den vorhandenen Benutzeraccount informiert
 * @param userList     Liste mit allen bisher auf dem Gerät angemeldeten FRITZ!Box Benutzern
 */
public final class BoxInfo implements Parcelable {

    private final String macA;
    private final String friendlyName;
    private final String modelName;
    private final String ip;

    private final Connectivity connectivity;
    private LoginType loginType;

    private List<UserData> userList;

    public String getMacA() {
        return macA;
    }

    public String getModelName() {
        return modelName;
    }

    public String getIp() {
        return ip;
    }

    public Connectivity getConnectivity() { return connectivity; }

    public LoginType getLoginType() {
        return loginType;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public List<UserData> getUserList() {
        return userList;
    }

    public void setLoginType(final LoginType loginType_) {
        loginType = loginType_;
    }

    public void setUserList(final List<UserData> userList_) {
        userList = userList_;
    }

    public static final Parcelable.Creator<BoxInfo> CREATOR = new Parcelable.Creator<BoxInfo>() {
        @Override
        public BoxInfo createFromParcel(final Parcel in) {
            return new BoxInfo(in);
        }

        public BoxInfo[] newArray(final int size) {
            return new BoxInfo[size];
        }
    };

    /**
     * Fields are read in exactly the order writeToParcel writes them; reordering or adding a field
     * on one side only shifts every later read and corrupts the rest of the parcel.
     */
    private BoxInfo(final Parcel in) {
        macA = in.readString();
        friendlyName = in.readString();
        modelName = in.readString();
        ip = in.readString();
        // The enum travels as its name(), so renaming a constant breaks reading of parcels written
        // with the old name; valueOf throws IllegalArgumentException on an unknown name.
        connectivity = Connectivity.valueOf(in.readString());
        loginType = LoginType.valueOf(in.readString());
        // The user count written by writeToParcel precedes the entries; each UserData then
        // consumes its own fields from the same parcel, so the count must match the entries
        // exactly.
        final int userSize = in.readInt();
        final List<UserData> u = new ArrayList<>(userSize);
        for (int i = 0; i != userSize; ++i) {
            u.add(UserData.CREATOR.createFromParcel(in));
        }
        userList = u;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof BoxInfo)) return false;

        final BoxInfo boxInfo = (BoxInfo) o;

        // macA, friendlyName, ip and userList are compared without a null check, so equals throws
        // NullPointerException if any of them is null; only modelName may be null here.
        if (!macA.equals(boxInfo.macA)) return false;
        if (!friendlyName.equals(boxInfo.friendlyName)) return false;
        if (!(modelName == null
                ? boxInfo.modelName == null : modelName.equals(boxInfo.modelName))) return false;
        if (!ip.equals(boxInfo.ip)) return false;
        if (connectivity != boxInfo.connectivity) return false;
        if (loginType != boxInfo.loginType) return false;
        return userList.equals(boxInfo.userList);
    }

    @Override
    public int hashCode() {
        // Must combine the same fields as equals so that equal instances hash equally; modelName
        // contributes 0 when null.
        int result = macA.hashCode();
        result = 31 * result + friendlyName.hashCode();
        result = 31 * result + (modelName == null ? 0 : modelName.hashCode());
        result = 31 * result + ip.hashCode();
        result = 31 * result + connectivity.hashCode();
        result = 31 * result + loginType.hashCode();
        result = 31 * result + userList.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "BoxInfo("
                + "macA=" + macA
                + ", friendlyName=" + friendlyName
                + ", modelName=" + modelName
                + ", ip=" + ip
                + ", connectivity=" + connectivity
                + ", loginType=" + loginType
                + ", userList=" + userList
                + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeString(macA);
        out.writeString(friendlyName);
        out.writeString(modelName);
        out.writeString(ip);
        // name() and the later size() and loop throw NullPointerException if connectivity,
        // loginType or userList is null, so these must be set before parcelling.
        out.writeString(connectivity.name());
        out.writeString(loginType.name());
        out.writeInt(userList.size());
        for (final UserData userData : userList) {
            userData.writeToParcel(out, flags);
        }
    }

    /**
     * @param macA MAC-Adresse des Geräts
     * @param friendlyName Freundlicher Name, welcher von FRITZ!OS vergeben ist. Z.B "Heimnetz"
     * @param modelName Modell des Geräts. Z.B. "FRITZ!Box Fon WLAN 7270 v3"
     * @param ip IP-Adresse des Geräts
     * @param connectivity Verbindungstatus zum Gerät
     * @param loginType Gegebenenfalls der Benutzeranmeldetyp, den die FRITZ!Box bisher gesehen hat
     * @param userList Liste der Benutzer, die sich bisher anmeldet hat
     */
    public BoxInfo(
            final String macA,
            final String friendlyName,
            final String modelName,
            final String ip,
            final Connectivity connectivity,
            final LoginType loginType,
            final List<UserData> userList
    ) {
        this.macA = macA;
        this.friendlyName = friendlyName;
        this.modelName = modelName;
        this.ip = ip;
        this.connectivity = connectivity;
        this.loginType = loginType;
        this.userList = userList;
    }

    /**
     * Konstruktor mit Standardwerten: jedes in mask gesetzte Bit ersetzt den zugehörigen
     * Parameter durch seinen Standardwert.
     */
    public BoxInfo(
            final String macA,
            final String friendlyName,
            final String modelName,
            final String ip,
            final Connectivity connectivity,
            final LoginType loginType,
            final List<UserData> userList,
            final int mask,
            final DefaultConstructorMarker marker
    ) {
        // Bit 4 clears modelName to null, 0x10 gives UNDEFINED, 0x20 gives UNKNOWN and 0x40 an
        // empty list. Example: mask 0x30 keeps modelName and userList but defaults connectivity
        // and loginType. Bits 1, 2 and 8 are not checked, so macA, friendlyName and ip are always
        // taken as passed.
        this(macA, friendlyName, (mask & 4) != 0 ? null : modelName, ip,
                (mask & 0x10) != 0 ? Connectivity.UNDEFINED : connectivity,
                (mask & 0x20) != 0 ? LoginType.UNKNOWN : loginType,
                (mask & 0x40) != 0 ? CollectionsKt.<UserData>emptyList() : userList);
    }

    /**
     * Enum-Klasse, die den Verbindungsstatus der Box angibt
     */
    public enum Connectivity {
        GATEWAY,
        OLD_OS,
        LIMITED_TR64_DISABLED,
        LIMITED_NETWORK,
        UNDEFINED;

        public static final Companion Companion = new Companion(null);
        /**
         * Only GATEWAY and UNDEFINED are listed; the other connectivity states are absent from
         * this list.
         */
        private static final List<Connectivity> CONNECTIVITIES_FOR_AUTO_LOGIN = CollectionsKt.listOf(GATEWAY, UNDEFINED);

        public static final class Companion {
            private Companion() {
            }

            public final List<Connectivity> getConnectivitiesForAutoLogin() {
                return CONNECTIVITIES_FOR_AUTO_LOGIN;
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }
}
