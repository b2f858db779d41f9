/*
 * Binds the active-provider reply to one optional provider name string, which Simple XML fills by
 * reflection after the no-argument constructor runs.
 */
package de.zalriza.efa.api.models.wanconfiguration;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_GetActiveProvider")
public class GetActiveProviderResponse {

	
	
	/**
	 * Stays null when the element is absent, because required is false.
	 */
	@Element(name = "NewX_AVM-DE_Provider", required = false)
    private String providerName;
	
	
	public GetActiveProviderResponse() {}
}
