package de.zalriza.efa.api.models.smarthome;

import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

/**
 * Reads any node as `true`, regardless of its content; the node itself carries no value.
 */
public class SmartHomeTemplateApplyMaskConverter implements Converter<Boolean> {
    /**
     * The node's content is never inspected, so an empty element still reads as true; absence is
     * left to the field's default.
     */
    @Override
    public Boolean read(InputNode node) {
        return true;
    }

    /**
     * Writing is a no-op, so this field does not round-trip when serialized.
     */
    @Override
    public void write(OutputNode node, Boolean value) {
        // Rendering not supported
    }
}
