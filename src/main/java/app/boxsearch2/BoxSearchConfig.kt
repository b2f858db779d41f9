/*
 * Holds the settings for a box search and sends them between Android components as a Parcelable.
 * writeToParcel writes every constructor field in a fixed order, and CREATOR reads them back in
 * that same order to rebuild the object. The two availability flags are not written; they are
 * worked out again from the restored inputs. Several fields are var, so holders can change them
 * after construction, and any change is carried over on the next parcel write.
 */
package app.boxsearch2

import android.os.Parcel
import android.os.Parcelable
import app.box.BoxInfo2

data class BoxSearchConfig(
    val appName: String,
    val fallbackAppName: String = "",
    val requiredFritzOsVersion: String = "",
    var hiddenBoxes: Set<BoxInfo2> = emptySet(),
    var boxSearchContext: BoxSearchContext = BoxSearchContext.APP_SETUP,
    var isInitialQuadeTixSupportedByApp: Boolean = false,
    val allowRememberPassword: Boolean = false,
    val rememberPasswordChecked: Boolean = false,
    val isAutoLoginEnabled: Boolean = false,
    var showProgress: Boolean = false,
    var handleSearchResultAutomatically: Boolean = true,
    val isConnectedToWifi: Boolean = false,
    var showSetUpTypeSelection: Boolean = false
) : Parcelable {
    /**
     * Worked out once at construction from vals, so it cannot drift. Declared in the body, so
     * equals and hashCode ignore it. Example: isAutoLoginEnabled = true with allowRememberPassword
     * = false still gives true.
     */
    val isRememberPasswordAvailable: Boolean = isAutoLoginEnabled || allowRememberPassword
    /**
     * Example: isAutoLoginEnabled = false, allowRememberPassword = true, rememberPasswordChecked =
     * false gives false. Setting rememberPasswordChecked = true instead gives true.
     */
    val isAutoLoginAvailable: Boolean = isAutoLoginEnabled || (allowRememberPassword && rememberPasswordChecked)

    enum class BoxSearchContext {
        APP_SETUP,
        FEATURE_SETUP,
        INITIAL_BOX_SETUP
    }

    fun hasFallbackAppName(): Boolean = fallbackAppName.isNotEmpty()

    /**
     * Order matters: createFromParcel reads positionally, so adding, removing or reordering a
     * write here needs the same change there. Booleans go out as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appName)
        dest.writeString(fallbackAppName)
        dest.writeString(requiredFritzOsVersion)
        // The count goes before the items so the reader knows how many parcelables follow.
        dest.writeInt(hiddenBoxes.size)
        hiddenBoxes.forEach { dest.writeParcelable(it, flags) }
        // Stored by constant name; renaming a constant makes valueOf throw
        // IllegalArgumentException for parcels written under the old name.
        dest.writeString(boxSearchContext.name)
        dest.writeInt(if (isInitialQuadeTixSupportedByApp) 1 else 0)
        dest.writeInt(if (allowRememberPassword) 1 else 0)
        dest.writeInt(if (rememberPasswordChecked) 1 else 0)
        dest.writeInt(if (isAutoLoginEnabled) 1 else 0)
        dest.writeInt(if (showProgress) 1 else 0)
        dest.writeInt(if (handleSearchResultAutomatically) 1 else 0)
        dest.writeInt(if (isConnectedToWifi) 1 else 0)
        dest.writeInt(if (showSetUpTypeSelection) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BoxSearchConfig> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): BoxSearchConfig {
                // The strings were written from non-null fields, so the non-null assertions hold
                // for parcels from writeToParcel.
                val appName = parcel.readString()!!
                val fallbackAppName = parcel.readString()!!
                val requiredFritzOsVersion = parcel.readString()!!
                val hiddenBoxSize = parcel.readInt()
                // LinkedHashSet keeps the written order. Its element type is nullable because
                // readParcelable returns a nullable value, and the set is cast to Set<BoxInfo2>
                // below without checking.
                val hiddenBoxes = LinkedHashSet<BoxInfo2?>(hiddenBoxSize)
                repeat(hiddenBoxSize) {
                    hiddenBoxes.add(parcel.readParcelable<BoxInfo2>(BoxSearchConfig::class.java.classLoader))
                }
                val boxSearchContext = BoxSearchContext.valueOf(parcel.readString()!!)
                // Any non-zero int reads as true, matching the 1/0 encoding.
                val isInitialQuadeTixSupportedByApp = parcel.readInt() != 0
                val allowRememberPassword = parcel.readInt() != 0
                val rememberPasswordChecked = parcel.readInt() != 0
                val isAutoLoginEnabled = parcel.readInt() != 0
                val showProgress = parcel.readInt() != 0
                val handleSearchResultAutomatically = parcel.readInt() != 0
                val isConnectedToWifi = parcel.readInt() != 0
                val showSetUpTypeSelection = parcel.readInt() != 0
                return BoxSearchConfig(
                    appName = appName,
                    fallbackAppName = fallbackAppName,
                    requiredFritzOsVersion = requiredFritzOsVersion,
                    hiddenBoxes = hiddenBoxes as Set<BoxInfo2>,
                    boxSearchContext = boxSearchContext,
                    isInitialQuadeTixSupportedByApp = isInitialQuadeTixSupportedByApp,
                    allowRememberPassword = allowRememberPassword,
                    rememberPasswordChecked = rememberPasswordChecked,
                    isAutoLoginEnabled = isAutoLoginEnabled,
                    showProgress = showProgress,
                    handleSearchResultAutomatically = handleSearchResultAutomatically,
                    isConnectedToWifi = isConnectedToWifi,
                    showSetUpTypeSelection = showSetUpTypeSelection
                )
            }

            // Filled with nulls, as Parcelable.Creator expects.
            override fun newArray(size: Int): Array<BoxSearchConfig?> = arrayOfNulls(size)
        }
    }
}
