/*
 * Shared XML mapping for the device and group entries of a device list. It holds common attributes
 * such as id, identifier, function bit mask, firmware, manufacturer and product name. It also
 * holds one optional child element per capability, for example alert, blind, color control,
 * temperature, power meter, switch, level control, buttons and hkr. SmartHomeDevice and
 * SmartHomeGroup extend it, each answering isGroup. The capability getters return null when the
 * matching element is absent.
 */
package de.zalriza.efa.api.models.smarthome;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

@Element(required = false)
public abstract class SmartHomeBase {

    public abstract boolean isGroup();

    /**
     * The six attributes from here to productname are required by default in Simple XML, so an
     * entry that lacks any of them fails to parse.
     */
    @Attribute(name = "id")
    private int id;

    @Attribute(name = "identifier")
    private String identifier;

    @Attribute(name = "functionbitmask")
    private int functionBitmask;

    @Attribute(name = "fwversion")
    private String firmwareVersion;

    @Attribute(name = "manufacturer")
    private String manufacturer;

    @Attribute(name = "productname")
    private String productName;

    /**
     * Required element, kept as a raw int and returned unchanged by getPresent.
     */
    @Element(name = "present")
    private int present;

    @Element(name = "name", required = false)
    private String name;

    /**
     * Boxed so a missing battery element is null instead of 0.
     */
    @Element(name = "battery", required = false)
    private Integer battery;

    @Element(name = "batterylow", required = false)
    private Integer isBatteryLow;

    /**
     * Returns null when the batterylow element was missing; any positive value is true, and 0 or a
     * negative value is false.
     */
    public Boolean getBatteryLow() {
        if (isBatteryLow != null) {
            return isBatteryLow > 0;
        }
        return null;
    }

    @Element(name = "alert", required = false)
    private Alert alert;

    @Element(name = "blind", required = false)
    private Blind blind;

    @Element(name = "colorcontrol", required = false)
    private ColorControl colorControl;

    @Element(name = "etsiunitinfo", required = false)
    private EtsiUnitInfo etsiUnitInfo;

    @Element(name = "temperature", required = false)
    private Temperature temperature;

    @Element(name = "humidity", required = false)
    private Humidity humidity;

    @Element(name = "simpleonoff", required = false)
    private SimpleOnOff simpleOnOff;

    @Element(name = "powermeter", required = false)
    private PowerMeter powerMeter;

    @Element(name = "switch", required = false)
    private Switch smartHomeSwitch;

    @Element(name = "levelcontrol", required = false)
    private LevelControl levelControl;

    /**
     * Inline list of button entries with no wrapper element; it stays null when there are none.
     */
    @ElementList(inline = true, name = "button", required = false)
    private List<Button> buttons;

    @Element(name = "hkr", required = false)
    private Hkr hkr;

    public Alert getAlert() {
        return alert;
    }

    public Integer getBattery() {
        return battery;
    }

    public Blind getBlind() {
        return blind;
    }

    public List<Button> getButtons() {
        return buttons;
    }

    public ColorControl getColorControl() {
        return colorControl;
    }

    public EtsiUnitInfo getEtsiUnitInfo() {
        return etsiUnitInfo;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public int getFunctionBitmask() {
        return functionBitmask;
    }

    public Hkr getHkr() {
        return hkr;
    }

    public Humidity getHumidity() {
        return humidity;
    }

    public int getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public LevelControl getLevelControl() {
        return levelControl;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getName() {
        return name;
    }

    public PowerMeter getPowerMeter() {
        return powerMeter;
    }

    public int getPresent() {
        return present;
    }

    public String getProductName() {
        return productName;
    }

    public SimpleOnOff getSimpleOnOff() {
        return simpleOnOff;
    }

    public Switch getSmartHomeSwitch() {
        return smartHomeSwitch;
    }

    public Temperature getTemperature() {
        return temperature;
    }
}
