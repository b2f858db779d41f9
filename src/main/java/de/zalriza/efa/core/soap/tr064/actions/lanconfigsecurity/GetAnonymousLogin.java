package de.zalriza.efa.core.soap.tr064.actions.lanconfigsecurity;

import org.simpleframework.xml.Root;

/**
 * Empty request body; only the GetAnonymousLogin element name is serialized.
 */
@Root(name = "GetAnonymousLogin")
public class GetAnonymousLogin {
}
