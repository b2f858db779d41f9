/*
 * Request body that sends four WEP keys, a pre-shared key and a passphrase together in one call.
 */
package de.zalriza.efa.core.soap.tr064.actions.wlanconfiguration;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="SetSecurityKeys")
public class SetSecurityKeys {

	/**
	 * Each of the six elements is required by default, so all six strings must be non-null before
	 * serializing.
	 */
	@Element(name = "NewWEPKey0")
	private String wepKey0;

	@Element(name = "NewWEPKey1")
	private String wepKey1;

	@Element(name = "NewWEPKey2")
	private String wepKey2;

	@Element(name = "NewWEPKey3")
	private String wepKey3;

	@Element(name = "NewPreSharedKey")
	private String preSharedKey;

	@Element(name = "NewKeyPassphrase")
	private String keyPassphrase;

}
