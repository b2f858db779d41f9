/*
 * Maps a button element through Simple XML annotations. The id and identifier come from
 * attributes, and the last-pressed timestamp and name come from child elements; all of them are
 * optional.
 */
package de.zalriza.efa.api.models.smarthome;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

@Element
public class Button {
    @Attribute(name = "id", required = false)
    private Integer id;

    @Attribute(name = "identifier", required = false)
    private String identifier;

    /**
     * Boxed Long so a missing element stays null instead of reading as 0.
     */
    @Element(name = "lastpressedtimestamp", required = false)
    private Long lastpressedtimestamp;

    @Element(name = "name", required = false)
    private String name;

    public String getIdentifier() {return identifier;}
    public Long getLastPressedTimestamp() {return lastpressedtimestamp;}
    public String getName() {return name;}
}
