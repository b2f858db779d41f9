/*
 * Request with the same single NewIndex argument as GetGenericHostEntry but under a different root
 * name.
 */
package de.zalriza.efa.core.soap.tr064.actions.hosts;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_GetGenericHostEntryExt")
public class GetGenericHostEntryExt {

    @Element(name = "NewIndex")
    private int index;

    public GetGenericHostEntryExt() {
    }
}
