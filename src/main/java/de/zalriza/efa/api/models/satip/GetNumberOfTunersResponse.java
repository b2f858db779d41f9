/*
 * Simple XML binding for the tuner count reply. Because the element is optional and the field
 * primitive, an absent count reads as 0.
 */
package de.zalriza.efa.api.models.satip;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_GetNumberOfTunersResponse", strict = false)
public class GetNumberOfTunersResponse {

    @Element(name = "NewX_AVM-DE_TunerCount", required = false)
    private int tunerCount;
}
