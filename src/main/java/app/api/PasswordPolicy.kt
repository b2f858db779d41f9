package app.api

import boxapi.StringSpec
import de.zalriza.efa.api.models.appregistration.Permission

/**
 * The rights and names of the app account an app registration asks the box for.
 */
interface PasswordPolicy {
    val readPermission: Permission
    val writePermission: Permission
    val webPermission: Permission
    val filePermission: Permission
    val defaultPassword: String
    val isRemoteAccessEnabled: Boolean

    fun applyGeneratedPassword(stringSpec: StringSpec?, generatedPassword: String?): String?

    fun getUserNameFor(stringSpec: StringSpec?): String

    fun applyGeneratedUserName(stringSpec: StringSpec?, generatedUserName: String?): String?

    fun getDisplayNameFor(stringSpec: StringSpec?): String
}
