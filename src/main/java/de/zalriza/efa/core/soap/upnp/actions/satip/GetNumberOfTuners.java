/*
 * Argument-free action element for the tuner count query.
 */
package de.zalriza.efa.core.soap.upnp.actions.satip;

import org.simpleframework.xml.Root;

@Root(name="X_AVM-DE_GetNumberOfTuners")
public class GetNumberOfTuners {}
