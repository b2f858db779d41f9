/*
 * Base for TAM entries: open fields default to empty or false until subclasses override them, plus
 * an expanded flag.
 */
package app.entry

abstract class TamEntryBase : Entry() {
    open var partnerNumber: String = ""
    open var partnerNumberName: String = ""
    open var contactPhotoUrl: String = ""
    open var isContactKnown: Boolean = false
    open var path: String = ""
    open var showSecondaryButton: Boolean = false
    var isExpanded: Boolean = false
}
