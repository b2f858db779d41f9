/*
 * Holds one FRITZ!Box login account with an optional last-used flag and a display name, and moves
 * it through Android parcels, including nested inside BoxInfo's user list. The constructor derives
 * isFritzUser from the user name. Because that flag is never parcelled, it is rebuilt on every
 * read.
 */
package de.zalriza.fundamentals.boxsearch.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Regex;

public final class UserData implements Parcelable {

    private static final Companion Companion = new Companion(null);

    public static final Creator<UserData> CREATOR = new Creator<UserData>() {
        @Override
        public UserData createFromParcel(final Parcel in) {
            return new UserData(in);
        }
        public UserData[] newArray(final int size) {
            return new UserData[size];
        }
    };

    private final String userName;
    private final Boolean isLastUsedUser;
    private final String displayName;

    private boolean isFritzUser;

    public String getUserName() {
        return userName;
    }

    public Boolean getLastUsedUser() {
        return isLastUsedUser;
    }

    public String getDisplayName() {
        return displayName;
    }

    private UserData(final Parcel in) {
        // Java evaluates the arguments left to right, so the name is read first, then the boolean
        // block and then the display name, matching writeToParcel. The second readInt runs only
        // when the presence int is nonzero; for an absent value exactly one int is consumed and
        // the result is null.
        this(in.readString(), in.readInt() == 0 ? null : in.readInt() != 0, in.readString());
    }
    /**
     * Erzeugt einen neuen Benutzer mit Userdaten
     * @param userName        FRITZ!Box Anmeldenamen. Pflichtangabe
     * @param isLastUsedUser  Hinweis, ob dies der letzte angemeldete Benutzer war
     * @param displayName    ein für die UI frei wählbarer Anzeigename
     */
    public UserData(
            final String userName,
            final Boolean isLastUsedUser,
            final String displayName
    ) {
        this.userName = userName;
        this.isLastUsedUser = isLastUsedUser;
        this.displayName = displayName;
        // Regex.matches needs the whole name to match: "fritz1234" gives true, while "fritz12345",
        // "Fritz1234" and "myfritz1234" give false.
        isFritzUser = (new Regex("^fritz\\d{4}$").matches(userName));
    }

    public boolean isFritzUser() {
        return isFritzUser;
    }

    /**
     * Konstruktor mit Standardwerten: jedes in mask gesetzte Bit ersetzt den zugehörigen
     * Parameter durch seinen Standardwert.
     */
    public UserData(
            final String userName,
            final Boolean isLastUsedUser,
            final String displayName,
            final int mask,
            final DefaultConstructorMarker marker
    ) {
        // Bit 1 is never tested, so userName is always taken as passed. Example: mask 6 gives
        // isLastUsedUser FALSE and displayName "".
        this(userName, (mask & 2) != 0 ? Boolean.FALSE : isLastUsedUser, (mask & 4) != 0 ? "" : displayName);
    }

    /**
     * isFritzUser is left out of the comparison, but it depends only on userName, so equal users
     * always agree on it.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof UserData)) return false;

        final UserData userData = (UserData) o;

        if (!userName.equals(userData.userName)) return false;
        if (!(isLastUsedUser == null
                ? userData.isLastUsedUser == null : isLastUsedUser.equals(userData.isLastUsedUser))) return false;
        return displayName == null
                ? userData.displayName == null : displayName.equals(userData.displayName);
    }

    @Override
    public int hashCode() {
        int result = userName.hashCode();
        result = 31 * result + (isLastUsedUser == null ? 0 : isLastUsedUser.hashCode());
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists isFritzUser but leaves out displayName.
        return "UserData("
                + "userName='" + userName + '\''
                + ", isLastUsedUser=" + isLastUsedUser
                + ", isFritzUser=" + isFritzUser
                + ')';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeString(userName);
        // a leading 1 marks a present value, which then follows as 0/1
        if (isLastUsedUser == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // Only written when the flag is present; the reader skips this int when it sees the
            // leading 0.
            out.writeInt(isLastUsedUser ? 1 : 0);
        }
        out.writeString(this.displayName);
    }

    private static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
