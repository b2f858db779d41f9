/*
 * Argument-free action element that triggers the update action when sent.
 */
package de.zalriza.efa.core.soap.tr064.actions.userinterface;

import org.simpleframework.xml.Root;

@Root(name="X_AVM-DE_DoUpdate")
public class DoUpdate {}
