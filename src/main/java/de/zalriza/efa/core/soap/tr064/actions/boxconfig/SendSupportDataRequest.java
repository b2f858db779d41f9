/*
 * Request body with one required mode element, built from a SupportDataInfo.Mode.
 */
package de.zalriza.efa.core.soap.tr064.actions.boxconfig;

import de.zalriza.efa.api.models.boxconfig.SupportDataInfo;

import java.util.Locale;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_SendSupportData")
public class SendSupportDataRequest {
    @Element(name = "NewX_AVM-DE_SupportDataMode")
    private String mode;

    public SendSupportDataRequest(SupportDataInfo.Mode mode) {
        // Locale.ROOT keeps the lowercasing locale-independent: MESH becomes "mesh", which
        // SupportDataInfo.getMode reads back as MESH.
        this.mode = mode.name().toLowerCase(Locale.ROOT);
    }
}
