/*
 * Declares two callbacks: one takes no arguments, the other takes the address string.
 */
package ui.preferences

interface PreferenceActions {

    fun onOpenBoxGui()

    fun onCopyBranoLiaAddress(branoLiaAddress: String)

}
