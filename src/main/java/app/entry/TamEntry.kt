/*
 * Concrete TAM entry whose constructor values, including the overrides, drive data-class equality;
 * isExpanded and timestamp from the base classes are left out of equals and are reset by copy.
 */
package app.entry

data class TamEntry(
    var macAddress: String,
    var ownNumber: String,
    override var partnerNumber: String,
    override var partnerNumberName: String,
    override var contactPhotoUrl: String,
    override var isContactKnown: Boolean,
    override var path: String,
    var portName: String,
    override var showSecondaryButton: Boolean,
    var callDurationInMinutes: Long,
    var isBlocked: Boolean,
    var canChangeIsBlocked: Boolean
) : TamEntryBase()
