/*
 * Maps a template's applymask element into one Boolean per option, each read through
 * SmartHomeTemplateApplyMaskConverter. Every field starts from the default set on hkrSummer, which
 * is passed down a chain of field initializers. An element missing from the XML therefore leaves
 * its option at FALSE, while a parsed element replaces the default. The getters return the stored
 * values unchanged.
 */
package de.zalriza.efa.api.models.smarthome;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.convert.Convert;

public class SmartHomeTemplateApplyMask {

    /**
     * Seed of the chain: every later field copies this value, so changing it changes the default
     * of all options.
     */
    @Element(name = "hkr_summer", required = false)
    @Convert(SmartHomeTemplateApplyMaskConverter.class)
    private Boolean hkrSummer = Boolean.FALSE;

    /**
     * Instance initializers run in declaration order, so this copies hkrSummer after it has been
     * set, and each following field copies the one above it. If a field were moved above the field
     * it copies, it would read null, because an unset reference field is null.
     */
    @Element(name = "hkr_temperature", required = false)
    @Convert(SmartHomeTemplateApplyMaskConverter.class)
    private Boolean hkrTemperature = this.hkrSummer;

    @Element(name = "hkr_holidays", required = false)
    @Convert(SmartHomeTemplateApplyMaskConverter.class)
    private Boolean hkrHolidays = this.hkrTemperature;

    @Element(name = "hkr_time_table", required = false)
    @Convert(SmartHomeTemplateApplyMaskConverter.class)
    private Boolean hkrTimeTable = this.hkrHolidays;

    /**
     * The chain continues through the relay, sub-template, dial helper, level and color options,
     * so all of them hold FALSE before parsing.
     */
    @Element(name = "relay_manual", required = false)
    @Convert(SmartHomeTemplateApplyMaskConverter.class)
    private Boolean relayManual = this.hkrTimeTable;

    @Element(name = "relay_automatic", required = false)
    @Convert(SmartHomeTemplateApplyMaskConverter.class)
    private Boolean relayAutomatic = this.relayManual;

    @Element(name = "sub_templates", required = false)
    @Convert(SmartHomeTemplateApplyMaskConverter.class)
    private Boolean subTemplates = this.relayAutomatic;

    @Element(name = "dialhelper", required = false)
    @Convert(SmartHomeTemplateApplyMaskConverter.class)
    private Boolean dialhelper = this.subTemplates;

    @Element(name = "level", required = false)
    @Convert(SmartHomeTemplateApplyMaskConverter.class)
    private Boolean level = this.dialhelper;

    @Element(name = "color", required = false)
    @Convert(SmartHomeTemplateApplyMaskConverter.class)
    private Boolean color = this.level;

    /**
     * These initializers run when the object is constructed, before the XML library writes parsed
     * values into the fields, so a present element overrides the copied default.
     */
    @Element(name = "timer_control", required = false)
    @Convert(SmartHomeTemplateApplyMaskConverter.class)
    private Boolean timerControl = this.color;

    @Element(name = "switch_master", required = false)
    @Convert(SmartHomeTemplateApplyMaskConverter.class)
    private Boolean switchMaster = this.timerControl;

    @Element(name = "http_request", required = false)
    @Convert(SmartHomeTemplateApplyMaskConverter.class)
    private Boolean httpRequest = this.switchMaster;

    @Element(name = "tam_control", required = false)
    @Convert(SmartHomeTemplateApplyMaskConverter.class)
    private Boolean tamControl = this.httpRequest;

    @Element(name = "guest_wifi", required = false)
    @Convert(SmartHomeTemplateApplyMaskConverter.class)
    private Boolean guestWifi = this.tamControl;

    @Element(name = "main_wifi", required = false)
    @Convert(SmartHomeTemplateApplyMaskConverter.class)
    private Boolean mainWifi = this.guestWifi;

    @Element(name = "sun_simulation", required = false)
    @Convert(SmartHomeTemplateApplyMaskConverter.class)
    private Boolean sunSimulation = this.mainWifi;

    /**
     * Last link in the chain; no field copies it.
     */
    @Element(name = "custom_notification", required = false)
    @Convert(SmartHomeTemplateApplyMaskConverter.class)
    private Boolean customNotification = this.sunSimulation;

    /**
     * The getters return either the converter's value for a present element or the chained FALSE
     * default.
     */
    public Boolean getColor() {
        return color;
    }

    public Boolean getCustomNotification() {
        return customNotification;
    }

    public Boolean getDialhelper() {
        return dialhelper;
    }

    public Boolean getGuestWifi() {
        return guestWifi;
    }

    public Boolean getHkrHolidays() {
        return hkrHolidays;
    }

    public Boolean getHkrSummer() {
        return hkrSummer;
    }

    public Boolean getHkrTemperature() {
        return hkrTemperature;
    }

    public Boolean getHkrTimeTable() {
        return hkrTimeTable;
    }

    public Boolean getHttpRequest() {
        return httpRequest;
    }

    public Boolean getLevel() {
        return level;
    }

    public Boolean getMainWifi() {
        return mainWifi;
    }

    public Boolean getRelayAutomatic() {
        return relayAutomatic;
    }

    public Boolean getRelayManual() {
        return relayManual;
    }

    public Boolean getSubTemplates() {
        return subTemplates;
    }

    public Boolean getSunSimulation() {
        return sunSimulation;
    }

    public Boolean getSwitchMaster() {
        return switchMaster;
    }

    public Boolean getTamControl() {
        return tamControl;
    }

    public Boolean getTimerControl() {
        return timerControl;
    }

}
