/*
 * Empty request body for the X_AVM_DE_GetDsliteStatus action.
 */
package de.zalriza.efa.core.soap.upnp.actions.wancommoninterfaceconfig

import org.simpleframework.xml.Root

@Root(name = "X_AVM_DE_GetDsliteStatus")
class GetDsliteStatus
