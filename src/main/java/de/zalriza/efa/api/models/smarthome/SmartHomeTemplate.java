/*
 * Maps a template root with its name, id, identifier and function bit mask, its required device
 * list and apply mask, and its optional triggers, sub-templates and metadata. Lists and nested
 * objects are returned as parsed. The metadata element goes through a custom converter, and the
 * autocreate attribute is exposed as a flag.
 */
package de.zalriza.efa.api.models.smarthome;

import java.util.List;

import app.text.IntBooleanConverter;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.Convert;

@Root(name = "template", strict = false)
public class SmartHomeTemplate {

    @Element(name = "name")
    private String name;

    @Attribute(name = "id")
    private String id;

    @Attribute(name = "identifier")
    private String identifier;

    /**
     * A missing autocreate attribute reads as 0 before IntBooleanConverter turns it into a flag.
     */
    @Attribute(name = "autocreate", required = false)
    private int autocreate;

    /**
     * Required wrapped list, so a template without a devices element fails to parse.
     */
    @ElementList(name = "devices")
    private List<SmartHomeTemplateDevice> devices;

    @Element(name = "applymask")
    private SmartHomeTemplateApplyMask applyMask;

    /**
     * Kept as text, unlike the int function bit mask in SmartHomeBase.
     */
    @Attribute(name = "functionbitmask")
    private String functionBitmask;

    /**
     * Optional wrapped lists; their getters return null when the wrapper element is absent.
     */
    @ElementList(name = "triggers", required = false)
    private List<SmartHomeTemplateTrigger> triggers;

    @ElementList(name = "sub_templates", required = false)
    private List<SmartHomeTemplateSubTemplate> subTemplates;

    @Element(name = "metadata", required = false)
    @Convert(SmartHomeTemplateMetadataConverter.class)
    private SmartHomeTemplateMetadata metadata;

    public SmartHomeTemplateApplyMask getApplyMask() {
        return applyMask;
    }

    public Boolean getAutocreate() {
        return IntBooleanConverter.intToBoolean(autocreate);
    }

    public List<SmartHomeTemplateDevice> getDevices() {
        return devices;
    }

    public String getIdentifier() {
        return identifier;
    }

    public SmartHomeTemplateMetadata getMetadata() {
        return metadata;
    }

    public String getName() {
        return name;
    }

    public List<SmartHomeTemplateSubTemplate> getSubTemplates() {
        return subTemplates;
    }

    public List<SmartHomeTemplateTrigger> getTriggers() {
        return triggers;
    }

}
