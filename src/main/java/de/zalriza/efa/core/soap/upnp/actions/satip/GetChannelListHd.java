/*
 * Argument-free action element for the HD channel list query.
 */
package de.zalriza.efa.core.soap.upnp.actions.satip;

import org.simpleframework.xml.Root;

@Root(name="X_AVM-DE_GetChannelList_m3u_HD")
public class GetChannelListHd {}
