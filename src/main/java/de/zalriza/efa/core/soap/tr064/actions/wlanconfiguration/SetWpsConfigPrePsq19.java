/*
 * Request body with the same SetWpsConfig root element, which also sends a client PIN next to the
 * mode.
 */
package de.zalriza.efa.core.soap.tr064.actions.wlanconfiguration;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="SetWpsConfig")
public class SetWpsConfigPrePsq19 {
	
	@Element(name="NewX_AVM-DE_WPSMode")
	private String wpsModeName;
	
	@Element(name="NewX_AVM-DE_WPSClientPIN")
	private String clientPin;

	/**
	 * Labels itself SetWpsConfig and prints both fields, showing unset ones as null.
	 */
	@Override
	public String toString() {
		return "SetWpsConfig(wpsMode = " +
				this.wpsModeName +
				", wpsClientPin = " +
				this.clientPin +
				")";
	}

}
