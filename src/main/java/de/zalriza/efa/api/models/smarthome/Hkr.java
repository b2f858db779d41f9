/*
 * Maps the hkr element into current, target, energy-save and comfort temperatures, lock and error
 * values, window and boost data, mode options and the next scheduled change. Plain int fields read
 * as 0 when their element is missing, while boxed Integer fields stay null. The boolean getters
 * turn these raw numbers into flags through IntBooleanConverter.
 */
package de.zalriza.efa.api.models.smarthome;

import app.text.IntBooleanConverter;

import org.simpleframework.xml.Element;

public class Hkr {

    @Element(name = "tist", required = false)
    private int temperature;

    /**
     * Boxed, unlike the other temperatures, so a missing tsoll element stays null rather than 0.
     */
    @Element(name = "tsoll", required = false)
    private Integer temperatureTarget;

    @Element(name = "absenk", required = false)
    private int temperatureEnergySave;

    @Element(name = "komfort", required = false)
    private int temperatureComfort;

    @Element(name = "lock", required = false)
    private int lock;

    @Element(name = "devicelock", required = false)
    private int deviceLock;

    @Element(name = "errorcode", required = false)
    private int errorcode;

    @Element(name = "batterylow", required = false)
    private int batteryLow;

    /**
     * The element name is matched exactly as spelled here, so editing it would stop this value
     * from being read.
     */
    @Element(name = "windowopenactiv", required = false)
    private int openWindowDetected;

    @Element(name = "windowopenactiveendtime", required = false)
    private int openWindowActiveEndTime;

    @Element(name = "boostactive", required = false)
    private int boostActive;

    @Element(name = "boostactiveendtime", required = false)
    private int boostActiveEndTime;

    /**
     * Read as an Integer so that absence reaches getAdaptiveHeatingRunning as null rather than 0.
     */
    @Element(name = "adaptiveHeatingRunning", required = false)
    private Integer adaptiveHeatingRunning;

    public int getBoostActiveEndTime() {
        return boostActiveEndTime;
    }

    public int getDeviceLock() {
        return deviceLock;
    }

    public int getErrorCode() {
        return errorcode;
    }

    public int getLock() {
        return lock;
    }

    public int getOpenWindowActiveEndTime() {
        return openWindowActiveEndTime;
    }

    public int getTemperatureComfort() {
        return temperatureComfort;
    }

    public int getTemperatureEnergySave() {
        return temperatureEnergySave;
    }

    /**
     * A missing boostactive element reaches the converter as 0, because the field is a primitive
     * int.
     */
    public boolean isBoostActive() {
        return IntBooleanConverter.intToBoolean(boostActive);
    }

    public boolean isOpenWindowDetected() {
        return IntBooleanConverter.intToBoolean(openWindowDetected);
    }

    public Integer getTemperatureTarget() {return temperatureTarget;}

    /**
     * These Integer fields are kept boxed so that absence stays distinguishable from 0 in the
     * nullable getters below.
     */
    @Element(name = "holidayactive", required = false)
    private Integer holidayConfigActive;

    @Element(name = "summeractive", required = false)
    private Integer summerConfigActive;

    @Element(name = "adaptiveHeatingActive", required = false)
    private Integer adaptiveHeatingEnabled;

    /**
     * Nested nextchange element; null when it is missing.
     */
    @Element(name = "nextchange", required = false)
    private NextChange nextChange;

    /**
     * @return `null` if no info about holiday config is available. Otherwise: `true` or `false`
     * depending on whether device is in holiday config mode.
     */
    public Boolean getHolidayConfigActive() {
        return IntBooleanConverter.intToNullableBoolean(holidayConfigActive);
    }

    /**
     * @return Nullable boolean depending on whether heating control is set to summer mode.
     */
    public Boolean getSummerConfigActive() {
        return IntBooleanConverter.intToNullableBoolean(summerConfigActive);
    }

    public Boolean getAdaptiveHeatingEnabled() {
        return IntBooleanConverter.intToNullableBoolean(adaptiveHeatingEnabled);
    }

    public Boolean getAdaptiveHeatingRunning() {
        return IntBooleanConverter.intToNullableBoolean(adaptiveHeatingRunning);
    }

    public NextChange getNextChange() {
        return nextChange;
    }
}
