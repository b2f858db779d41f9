/*
 * Request body setting the enable flag; an int that was never set sends 0.
 */
package de.zalriza.efa.core.soap.tr064.actions.wlanconfiguration;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="SetEnable")
public class SetEnable {
	
	@Element(name="NewEnable")
	private int enable;

}
