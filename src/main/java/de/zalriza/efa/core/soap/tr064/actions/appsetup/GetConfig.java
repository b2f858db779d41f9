/*
 * Empty request body that serializes to a bare GetConfig element.
 */
package de.zalriza.efa.core.soap.tr064.actions.appsetup;

import org.simpleframework.xml.Root;

@Root(name = "GetConfig")
public class GetConfig {
}
