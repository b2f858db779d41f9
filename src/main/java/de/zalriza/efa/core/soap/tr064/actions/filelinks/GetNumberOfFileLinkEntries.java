/*
 * Empty request body that serializes to a bare GetNumberOfFilelinkEntries element.
 */
package de.zalriza.efa.core.soap.tr064.actions.filelinks;

import org.simpleframework.xml.Root;

@Root(name = "GetNumberOfFilelinkEntries")
public class GetNumberOfFileLinkEntries {
}
