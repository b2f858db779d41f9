package de.zalriza.efa.core.soap.tr064.actions.lanconfigsecurity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root
import app.text.IntBooleanConverter

/**
 * @property defaultPasswordActive Password has default value = 1, other value = 0
 */
@Root(name = "GetInfoResponse")
class GetLanConfigSecurityInfoResponse {

    // action results

    /**
     * Allowed characters for the username.
     */
    @field:Element(name = "NewAllowedCharsUsername", required = false)
    private var allowedCharsUsername: String? = null

    /**
     * Password has default value = 1, other value = 0
     */
    @field:Element(name = "NewX_AVM-DE_IsDefaultPasswordActive", required = false)
    private var defaultPasswordActive: Int? = null

    /**
     * Maximum number of characters of the password.
     */
    @field:Element(name = "NewMaxCharsPassword", required = false)
    private var maxCharsPassword = 0L

    /**
     * Minimum number of characters of the password.
     */
    @field:Element(name = "NewMinCharsPassword", required = false)
    private var minCharsPassword = 0L

    /**
     * The default here is an empty string, unlike the other string fields, so an absent element
     * reads as "" rather than null.
     */
    @field:Element(name = "NewAllowedCharsPassword", required = false)
    private var allowedCharsPassword: String? = ""

    /**
     * Exposes the 1/0 wire value as a nullable Boolean, so a missing element can be told apart
     * from false.
     */
    fun getDefaultPasswordActive(): Boolean? = IntBooleanConverter.intToNullableBoolean(defaultPasswordActive)

    fun getAllowedCharsUsername(): String? = allowedCharsUsername

    fun getAllowedCharsPassword(): String? = allowedCharsPassword

    fun getMaxCharsPassword(): Long = maxCharsPassword
}
