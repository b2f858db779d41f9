/*
 * Binds the security keys reply: four WEP key slots, a pre-shared key and a key passphrase. All
 * are optional strings that stay null when absent. The class declares no accessors and no
 * toString.
 */
package de.zalriza.efa.api.models.wlanconfiguration;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetSecurityKeysResponse")
public class GetSecurityKeysResponse {

	@Element( name = "NewWEPKey0", required = false)
	private String wepKey0;
	
	@Element( name = "NewWEPKey1", required = false)
	private String wepKey1;
	
	@Element( name = "NewWEPKey2", required = false)
	private String wepKey2;
	
	@Element( name = "NewWEPKey3", required = false)
	private String wepKey3;
	
	@Element( name = "NewPreSharedKey", required = false)
	private String preSharedKey;
	
	@Element( name = "NewKeyPassphrase", required = false)
	private String keyPassphrase;
}
