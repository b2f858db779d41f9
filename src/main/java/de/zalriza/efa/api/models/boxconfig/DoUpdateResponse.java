/*
 * Maps the reply to an update request. Both elements are required, and the state is kept as a raw
 * string next to an UpdateState enum of update outcomes.
 */
package de.zalriza.efa.api.models.boxconfig;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_DoUpdateResponse")
public class DoUpdateResponse {

	@Element(name = "NewUpgradeAvailable")
	private int upgradeAvailable;

	@Element(name = "NewX_AVM-DE_UpdateState")
	private String upgradeState;

	public enum UpdateState {
		STARTED, STOPPED, ERROR, NO_UPDATE, UPDATE_AVAILABLE, UNKNOWN;
	}
}
