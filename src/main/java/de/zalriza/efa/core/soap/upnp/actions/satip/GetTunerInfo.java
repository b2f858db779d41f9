/*
 * Request body asking about one tuner by its int number, which is 0 if never set.
 */
package de.zalriza.efa.core.soap.upnp.actions.satip;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="X_AVM-DE_GetTunerInfo")
public class GetTunerInfo {

	@Element(name="NewX_AVM-DE_TunerNumber")
	private int tunerNumber;
	
}
