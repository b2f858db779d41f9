/*
 * Maps the anonymous-login query reply. The required anonymous flag is an int and becomes a plain
 * boolean. The optional button flag is an Integer, so it stays null when the element is missing
 * before it goes through the nullable conversion.
 */
package de.zalriza.efa.api.models.boxconfig;

import app.text.IntBooleanConverter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetAnonymousLoginResponse")
public class AnonymousLoginResponse {
	@Element(name = "NewX_AVM-DE_AnonymousLoginEnabled")
	private int anonymousLoginEnabled;

	@Element(name = "NewX_AVM-DE_ButtonLoginEnabled", required = false)
	private Integer buttonLoginEnabled;

	public boolean isAnonymousLoginEnabled() {
		return IntBooleanConverter.intToBoolean(anonymousLoginEnabled);
	}

	public Boolean getButtonLoginEnabled() {
		return IntBooleanConverter.intToNullableBoolean(buttonLoginEnabled);
	}
}
