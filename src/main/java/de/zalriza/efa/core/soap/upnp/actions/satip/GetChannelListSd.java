/*
 * Argument-free action element for the SD channel list query.
 */
package de.zalriza.efa.core.soap.upnp.actions.satip;

import org.simpleframework.xml.Root;

@Root(name="X_AVM-DE_GetChannelList_m3u_SD")
public class GetChannelListSd {}
