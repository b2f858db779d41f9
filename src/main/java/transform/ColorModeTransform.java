package transform;

import de.zalriza.efa.api.models.smarthome.ColorControl.ColorMode;

import org.simpleframework.xml.transform.Transform;

/**
 * A color mode as the box writes it: its mask number.
 */
public class ColorModeTransform implements Transform<ColorMode> {
    @Override
    public ColorMode read(String value) {
        return ColorMode.fromInt(Integer.parseInt(value.trim()));
    }

    @Override
    public String write(ColorMode value) {
        return String.valueOf(ColorMode.toInt(value));
    }
}
