package app.box

import android.os.Parcel
import android.os.Parcelable
import app.login.LoginMethod
import app.mesh.ProductNameFormatter

/**
 * DataHolder class for box information
 * @param macA: the MAC address of this box
 * @param friendlyName: the user friendly name of the box
 * @param modelName: the model name of the box
 * @param isMeshSetProduct: whether the product is a mesh set product, if known
 * @param ip: The IP address of this box
 * @param connectivity: The current connectivity status of the application, indicating whether
 *                         there are reasons that prevent the box from working with this application
 * @param loginType: a LoginMethod object that denotes the preferred login mechanism that should be applied
 *                      when connecting via this box.
 * @param userList will contain a list of users registered for this box, when they have
 *                       been loaded.
 * @param isInitialQuadeTixSupportedByBox: whether the box supports the initial box setup
 */
data class BoxInfo2(
    val macA: String,
    val friendlyName: String,
    val modelName: String,
    val isMeshSetProduct: Boolean?,
    val ip: String,
    val connectivity: Connectivity = Connectivity.UNDEFINED,
    var loginType: LoginMethod = LoginMethod.UNKNOWN,
    var userList: List<UserData> = emptyList(),
    val isInitialQuadeTixSupportedByBox: Boolean = false
) : Parcelable {

    /**
     * Connectivity state of a box with regard to this application.
     */
    enum class Connectivity {
        GATEWAY,
        OLD_OS,
        LIMITED_TR64_DISABLED,
        LIMITED_UPNP_DISABLED,
        LIMITED_NETWORK,
        UNDEFINED,
        NEEDS_SETUP
    }

    /**
     * An unknown mesh status is formatted as not a mesh set product.
     */
    val displayName: String
        get() = ProductNameFormatter.displayName(modelName, isMeshSetProduct ?: false)

    /**
     * Every constructor field takes part, including the mutable loginType and userList, so
     * equality and hashCode change when those are reassigned.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoxInfo2) return false

        if (macA != other.macA) return false
        if (friendlyName != other.friendlyName) return false
        if (modelName != other.modelName) return false
        if (isMeshSetProduct != other.isMeshSetProduct) return false
        if (ip != other.ip) return false
        if (connectivity != other.connectivity) return false
        if (loginType != other.loginType) return false
        if (userList != other.userList) return false
        if (isInitialQuadeTixSupportedByBox != other.isInitialQuadeTixSupportedByBox) return false

        return true
    }

    /**
     * Combines the same fields as equals, with a null mesh flag hashing to 0, so equal objects
     * always hash alike.
     */
    override fun hashCode(): Int {
        var result = macA.hashCode()
        result = 31 * result + friendlyName.hashCode()
        result = 31 * result + modelName.hashCode()
        result = 31 * result + (isMeshSetProduct?.hashCode() ?: 0)
        result = 31 * result + ip.hashCode()
        result = 31 * result + connectivity.hashCode()
        result = 31 * result + loginType.hashCode()
        result = 31 * result + userList.hashCode()
        result = 31 * result + isInitialQuadeTixSupportedByBox.hashCode()
        return result
    }

    /**
     * Lists users through UserData.toString, which leaves out passwords.
     */
    override fun toString(): String {
        return "BoxInfo(" +
                "macA=$macA, " +
                "friendlyName=$friendlyName, " +
                "modelName=$modelName, " +
                "isMeshSetProduct=$isMeshSetProduct, " +
                "ip=$ip, " +
                "connectivity=$connectivity, " +
                "loginType=$loginType, " +
                "userList=$userList, " +
                "isInitialQuadeTixSupportedByBox=$isInitialQuadeTixSupportedByBox" +
                ")"
    }

    /**********************************************************************/
    /** Parcelling framework                                             **/
    /**********************************************************************/

    /**
     * Creator that reads the object from a parcel object
     */
    class Creator : Parcelable.Creator<BoxInfo2> {
        override fun createFromParcel(source: Parcel): BoxInfo2 {

            val macA = source.readString()!!
            val name = source.readString()!!
            val model = source.readString()!!
            // A leading 0 marks a null flag and no value follows; otherwise a second int holds the
            // flag, matching writeToParcel.
            val isMesh = if (source.readInt() == 0) null else (source.readInt() != 0)
            val ip = source.readString()!!
            // Enum values travel by name, so renaming a constant breaks reading a parcel written
            // with the old name and valueOf throws.
            val connect = Connectivity.valueOf(source.readString()!!)
            val login = LoginMethod.valueOf(source.readString()!!)
            // The user count precedes the users, so each UserData is read in the same order and
            // format it was written.
            val n: Int = source.readInt()
            val userList = ArrayList<UserData>(n)
            for (i in 0 until n)
                userList.add(UserData.CREATOR.createFromParcel(source))
            val isInitialQuadeTixSupportedByBox = source.readInt() != 0
            return BoxInfo2(
                macA, name, model, isMesh, ip,
                connect, login, userList,
                isInitialQuadeTixSupportedByBox
            )
        }

        override fun newArray(size: Int): Array<BoxInfo2?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Writes this object to a parcel object
     * @param dest:  The parcel object to write the data to
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Field order here must match createFromParcel exactly, since parcels carry no field
        // names.
        dest.writeString(macA)
        dest.writeString(friendlyName)
        dest.writeString(modelName)
        // The nullable flag takes one int (0) when null and two ints (1, value) otherwise, so
        // readers must check the first int before reading on.
        if (isMeshSetProduct == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isMeshSetProduct) 1 else 0)
        }
        dest.writeString(ip)
        dest.writeString(connectivity.name)
        dest.writeString(loginType.name)
        // The size is written before the users so the reader knows how many UserData entries to
        // consume.
        dest.writeInt(userList.size)
        for (i in userList)
            i.writeToParcel(dest, flags)
        dest.writeInt(if (isInitialQuadeTixSupportedByBox) 1 else 0)
    }

    /**
     * Describes special contents of this parcelable.
     * @return A flag of describing options. This is always 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BoxInfo2> = Creator()
        /**
         * Only GATEWAY and UNDEFINED count as supported; every other state keeps the box from
         * working with this application.
         */
        private val SUPPORTED_CONNECTIVITIES = listOf(
            Connectivity.GATEWAY,
            Connectivity.UNDEFINED
        )

        val supportedConnectivities: List<Connectivity>
            get() = SUPPORTED_CONNECTIVITIES
    }
}
