/*
 * Request body that deletes a call barring entry, identified by its phonebook unique ID.
 */
package de.zalriza.efa.core.soap.tr064.actions.telephony

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "DeleteCallBarringEntry")
class DeleteCallBarringEntry(
    @field:Element(name = "NewPhonebookEntryUniqueID")
    private var entryId: Long = 0L,
)
