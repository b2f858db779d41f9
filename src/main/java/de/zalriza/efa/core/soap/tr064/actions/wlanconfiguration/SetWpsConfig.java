/*
 * Request body that chooses a WPS mode by name and sends it as one required element.
 */
package de.zalriza.efa.core.soap.tr064.actions.wlanconfiguration;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="SetWpsConfig")
public class SetWpsConfig {

	@Element(name = "NewX_AVM-DE_WPSMode")
	private String wpsModeName;

	/**
	 * Prints the mode name as stored, so a mode that was never set shows as null.
	 */
	@Override
    public String toString() {
        return "SetWpsConfig(wpsMode = " +
                this.wpsModeName +
        ")";
    }
	
}
