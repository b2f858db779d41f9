/*
 * Empty reply type; strict false lets any child elements pass unread.
 */
package de.zalriza.efa.core.soap.tr064.actions.filelinks;

import org.simpleframework.xml.Root;

@Root(name = "SetFilelinkEntryResponse", strict = false)
public class SetFileLinkEntryResponse {
}
