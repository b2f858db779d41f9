/*
 * Argument-free action element for the update information query.
 */
package de.zalriza.efa.core.soap.tr064.actions.userinterface;

import org.simpleframework.xml.Root;

@Root(name="X_AVM-DE_GetInfo")
public class GetUpdateInfo {}
