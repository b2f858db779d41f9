/*
 * Empty response body; strict = false lets any returned child elements be ignored.
 */
package de.zalriza.efa.core.soap.tr064.actions.telephony

import org.simpleframework.xml.Root

@Root(name = "DeleteCallBarringEntryUID", strict = false)
class DeleteCallBarringEntryResponse
