package de.zalriza.efa.core.soap.tr064.actions.lanconfigsecurity;

import org.simpleframework.xml.Root;

/**
 * Empty request body; only the X_AVM-DE_GetUserList element name is serialized.
 */
@Root(name = "X_AVM-DE_GetUserList")
public class GetUserList {
}
