/*
 * Request body whose mode element holds the enum constant's name in lowercase. A constant named
 * FOO would be sent as foo.
 */
package de.zalriza.efa.core.soap.tr064.actions.deviceconfig;

import de.zalriza.efa.api.models.boxconfig.GetSupportDataInfoResponse;

import java.util.Locale;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_SendSupportData")
public class SendSupportData {
    @Element(name = "NewX_AVM-DE_SupportDataMode")
    private String mode;

    public SendSupportData(GetSupportDataInfoResponse.Mode mode) {
        // Locale.ROOT keeps the lowercasing the same under every default locale. A null mode
        // throws here.
        this.mode = mode.name().toLowerCase(Locale.ROOT);
    }
}
