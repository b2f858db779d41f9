/*
 * Argument-free action element for the total associations count.
 */
package de.zalriza.efa.core.soap.tr064.actions.wlanconfiguration;

import org.simpleframework.xml.Root;

@Root(name="GetTotalAssociations")
public class GetTotalAssociations {

}
