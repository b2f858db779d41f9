/*
 * Empty request body that serializes to a bare GetState element.
 */
package de.zalriza.efa.core.soap.tr064.actions.auth;

import org.simpleframework.xml.Root;

@Root(name = "GetState")
public class GetState {
}
