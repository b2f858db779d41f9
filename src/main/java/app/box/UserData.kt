package app.box

import android.os.Parcel
import android.os.Parcelable

/**
 * UserData class holds the information about a user and his password to log into a box
 * @property userName is the user name
 * @property isLastUsedUser is a flag that is set when this is the user/password combination
 *                              that has been used last with login.
 */
data class UserData(
    val userName: String,
    val isLastUsedUser: Boolean? = false,
    val password: String? = ""
) : Parcelable {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<UserData> = object : Parcelable.Creator<UserData> {
            override fun createFromParcel(source: Parcel) = UserData(
                source.readString()!!,
                when(source.readInt()) {
                    0 -> null
                    else -> source.readInt() != 0
                },
                source.readString()
            )

            override fun newArray(size: Int): Array<UserData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Derived from userName in init, so it is not parcelled and never takes part in equals or
     * hashCode.
     */
    val isFritzUser: Boolean

    /**
     * isFritzUser is left out because it follows from userName alone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserData) return false

        if (userName != other.userName) return false
        if (isLastUsedUser != other.isLastUsedUser) return false
        if (password != other.password) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userName.hashCode()
        result = 31 * result + (isLastUsedUser?.hashCode() ?: 0)
        result = 31 * result + (password?.hashCode() ?: 0)
        return result
    }

    init {
        // Matches "fritz" plus exactly four digits and nothing else, e.g. "fritz1234" but not
        // "fritz12345" or "Fritz1234".
        isFritzUser = Regex("^fritz\\d{4}\$").matches(userName)
    }

    /**
     * Returns a string with information about this instance. This may be used
     * for logging and debugging operations.
     */
    override fun toString(): String {
        // The password is kept out of this string so it does not reach logs.
        return ("UserData(" +
                "userName='$userName', " +
                "isLastUsedUser=$isLastUsedUser, " +
                "isFritzUser=$isFritzUser" +
                ")"
                )
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userName)
        // Written as one int 0 when null, or 1 followed by the flag, mirroring createFromParcel.
        when(isLastUsedUser) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(if(isLastUsedUser) 1 else 0)
            }
        }
        // The password is written last and may be null; readString restores it as null.
        dest.writeString(password)
    }
}
