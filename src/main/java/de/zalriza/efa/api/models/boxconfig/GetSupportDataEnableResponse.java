/*
 * Maps the support-data enabled reply. A missing element leaves the raw int at 0, which is then
 * converted like any other value.
 */
package de.zalriza.efa.api.models.boxconfig;

import app.text.IntBooleanConverter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_GetSupportDataEnableResponse", strict = false)
public class GetSupportDataEnableResponse {
	@Element(name = "NewX_AVM-DE_SupportDataEnabled", required = false)
	private int rawEnabled;

	public boolean isEnabled() {
		return IntBooleanConverter.intToBoolean(rawEnabled);
	}

	@Override
	public String toString() {
		// Prints the converted boolean rather than the raw int.
		return "GetSupportDataEnable{" + "enabled='" + isEnabled() + '\'' + '}';
	}
}
