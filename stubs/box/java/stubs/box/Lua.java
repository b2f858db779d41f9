// Stand-in for the home gateway box: /login_sid.lua, /jason_boxinfo.xml, the homeautoswitch.lua commands of the app's ConfigApi/SessionApi and the support data of /cgi-bin/firmwarecfg.
package stubs.box;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubs.box.BoxState.interfaces;
import static stubs.box.BoxState.str;
import static stubs.box.Tr064.esc;

/**
 * XML shapes from the app's simple-xml models (de/zalriza/efa/api/models/smarthome/*,
 * SessionInfo, JasonBoxInfo); commands from homeapi/ConfigApi. Rendered from the same unit objects
 * the REST API serves.
 */
final class Lua {

    /** Unit types the app's Lua converter reads from etsiunitinfo/unittype (LuaConverters.kt). */
    private static final Map<String, Integer> ETSI = Map.ofEntries(
            Map.entry("simpleOnOffSwitchable", 256), Map.entry("acOutlet", 262),
            Map.entry("acOutletSimplePowerMetering", 263), Map.entry("simpleLight", 264),
            Map.entry("dimmableLight", 265), Map.entry("dimmerSwitch", 266), Map.entry("simpleButton", 273),
            Map.entry("colorBulb", 277), Map.entry("dimmableColorBulb", 278), Map.entry("blind", 281),
            Map.entry("lamellar", 282), Map.entry("simpleDetector", 512), Map.entry("doorOpenCloseDetector", 513),
            Map.entry("windowOpenCloseDetector", 514), Map.entry("motionDetector", 515),
            Map.entry("smokeDetector", 516), Map.entry("floodDetector", 518),
            Map.entry("glassBreakDetector", 519), Map.entry("vibrationDetector", 520), Map.entry("siren", 640));

    /** REST apply types and the applymask elements of the Lua template model. */
    private static final Map<String, String> APPLY = Map.of(
            "relayManual", "relay_manual", "relayAutomatic", "relay_automatic",
            "thermostatTemperature", "hkr_temperature", "thermostatHoliday", "hkr_holidays",
            "thermostatTimetable", "hkr_time_table", "level", "level", "color", "color",
            "dialHelper", "dialhelper", "subTemplates", "sub_templates");

    private static final String XML = "text/xml; charset=\"utf-8\"";

    private final BoxState state;

    Lua(BoxState state) {
        this.state = state;
    }

    /** SessionInfo: the given sid when it is valid, else the all-zero (not logged in) one. */
    void sessionInfo(HttpExchange ex, Map<String, String> q) throws IOException {
        String sid = state.isSid(q.get("sid")) ? q.get("sid") : "0000000000000000";
        // The challenge here is the first eight hex digits of the MD5 of the session id, and
        // BlockTime is always 0. A real box hands out a fresh random challenge for each login and
        // reports a nonzero block time after failed logins, so this stub never makes a client
        // wait.
        BoxServer.send(ex, 200, XML, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<SessionInfo>\n<SID>" + sid
                + "</SID>\n<Challenge>" + Tr064.md5(sid).substring(0, 8) + "</Challenge>\n<BlockTime>0</BlockTime>\n</SessionInfo>\n");
    }

    /** JasonBoxInfo, one element a line (the app's loader also reads it by a line regex). */
    void boxInfo(HttpExchange ex) throws IOException {
        // OEM, Lang, Annex, Lab, Country and UpdateConfig are written as constants here. Only the
        // name, hardware, version, revision and serial come from the data file, whereas a real box
        // reports its own values for every element.
        BoxServer.send(ex, 200, XML, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<j:BoxInfo xmlns:j=\"http://updates.example/updatecheck/\">\n"
                + "<j:Name>" + esc(state.box("modelName")) + "</j:Name>\n"
                + "<j:HW>" + esc(state.box("hardwareVersion")) + "</j:HW>\n"
                + "<j:Version>" + esc(state.box("softwareVersion")) + "</j:Version>\n"
                + "<j:Revision>" + esc(state.box("revision")) + "</j:Revision>\n"
                + "<j:Serial>" + esc(state.box("serial")) + "</j:Serial>\n"
                + "<j:OEM>standin</j:OEM>\n<j:Lang>en</j:Lang>\n<j:Annex>A</j:Annex>\n<j:Lab></j:Lab>\n"
                + "<j:Country>049</j:Country>\n<j:UpdateConfig>0</j:UpdateConfig>\n</j:BoxInfo>\n");
    }

    /**
     * The support data file (SupportDataDownload): a multipart form with the session id and a
     * SupportData field; the answer lists the box, its users, app registrations and devices as
     * they are now.
     */
    void firmwareCfg(HttpExchange ex) throws IOException {
        Map<String, String> form = multipart(ex);
        if (!BoxServer.loggedIn(state, ex, form.get("sid"))) {
            BoxServer.send(ex, 403, "text/plain", "Forbidden\n");
            return;
        }
        if (!form.containsKey("SupportData")) {
            BoxServer.send(ex, 400, "text/plain", "Bad Request\n");
            return;
        }
        StringBuilder b = new StringBuilder("##### BEGIN SECTION box\n");
        synchronized (state) {
            for (String key : state.section("box").keySet()) {
                b.append(key).append('=').append(state.box(key)).append('\n');
            }
            b.append("##### BEGIN SECTION users\n");
            for (String user : state.userNames()) {
                b.append(user).append('\n');
            }
            b.append("##### BEGIN SECTION apps\n");
            for (Map.Entry<String, Map<String, String>> app : state.apps().entrySet()) {
                b.append(app.getKey()).append(' ').append(app.getValue().getOrDefault("NewAppId", "")).append(' ')
                        .append(app.getValue().getOrDefault("NewAppDisplayName", "")).append('\n');
            }
            b.append("##### BEGIN SECTION devices\n");
            for (JsonElement e : state.devices()) {
                JsonObject d = e.getAsJsonObject();
                b.append(str(d, "ain")).append(' ').append(str(d, "name")).append(' ').append(connected(d) ? "connected" : "absent");
                for (JsonElement u : d.getAsJsonArray("units")) {
                    JsonObject i = interfaces(u.getAsJsonObject());
                    if (i.has("onOffInterface")) {
                        b.append(i.getAsJsonObject("onOffInterface").get("active").getAsBoolean() ? " on" : " off");
                    }
                }
                b.append('\n');
            }
        }
        b.append("##### END\n");
        BoxServer.send(ex, 200, "application/octet-stream", b.toString());
    }

    /** The text fields of a multipart/form-data body by name. */
    private static Map<String, String> multipart(HttpExchange ex) throws IOException {
        Map<String, String> fields = new java.util.LinkedHashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return fields;
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
        String body = new String(ex.getRequestBody().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String value = part.substring(head + 4);
            fields.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                    value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        return fields;
    }

    void command(HttpExchange ex, Map<String, String> q) throws IOException {
        if (!BoxServer.loggedIn(state, ex, q.get("sid"))) {
            BoxServer.send(ex, 403, "text/plain", "Forbidden\n");
            return;
        }
        String cmd = q.getOrDefault("switchcmd", "");
        String ain = q.get("ain");
        String answer;
        synchronized (state) {
            answer = run(cmd, ain, q);
        }
        if (answer == null) {
            BoxServer.send(ex, 400, "text/plain", "Bad Request\n");
        } else if (answer.startsWith("<")) {
            BoxServer.send(ex, 200, XML, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + answer);
        } else {
            BoxServer.send(ex, 200, "text/plain; charset=utf-8", answer);
        }
    }

    /** The answer text, or null for an unknown command or target, or one the box refuses (HTTP 400). */
    private String run(String cmd, String ain, Map<String, String> q) {
        switch (cmd) {
            case "getdevicelistinfos":
                return deviceList();
            case "gettemplatelistinfos":
                return templateList();
            case "gettriggerlistinfos":
                return triggerList();
            case "getcolordefaults":
                return colorDefaults();
            case "getbasicdevicestats":
                return state.device(ain) == null ? null : deviceStats(ain);
            case "startulesubscription":
                return state.startSubscription() ? "\n" : null;
            case "getsubscriptionstate": {
                int code = state.subscriptionState();
                return "<state code=\"" + code + "\">\n<latestain>" + esc(state.latestAin()) + "</latestain>\n</state>\n";
            }
            case "setswitchon":
                return set(ain, "onOffInterface", "active", new JsonPrimitive(true)) ? "1\n" : null;
            case "setswitchoff":
                return set(ain, "onOffInterface", "active", new JsonPrimitive(false)) ? "0\n" : null;
            case "setsimpleonoff": {
                int onoff = num(q, "onoff");
                List<JsonObject> units = state.targets(ain, "onOffInterface");
                for (JsonObject u : units) {
                    JsonObject i = interfaces(u).getAsJsonObject("onOffInterface");
                    i.addProperty("active", onoff == 2 ? !i.get("active").getAsBoolean() : onoff == 1);
                }
                return units.isEmpty() ? null : "\n";
            }
            case "setlevelpercentage":
                return set(ain, "levelControlInterface", "level", new JsonPrimitive(Math.max(0, Math.min(100, num(q, "level"))))) ? "\n" : null;
            // The setcolor command of the real home automation interface also takes a duration for
            // the change. This stub ignores that parameter, and the new hue and saturation take
            // effect at once.
            case "setcolor":
            case "setunmappedcolor": {
                JsonObject hs = new JsonObject();
                hs.addProperty("hue", num(q, "hue"));
                hs.addProperty("saturation", num(q, "saturation"));
                boolean ok = set(ain, "colorControlInterface", "hsColor", hs);
                set(ain, "colorControlInterface", "currentColorMode", new JsonPrimitive("hueSaturation"));
                return ok ? "\n" : null;
            }
            case "setcolortemperature": {
                boolean ok = set(ain, "colorControlInterface", "colorTemperature", new JsonPrimitive(num(q, "temperature")));
                set(ain, "colorControlInterface", "currentColorMode", new JsonPrimitive("temperature"));
                return ok ? "\n" : null;
            }
            case "sethkrtsoll": {
                int param = num(q, "param");
                JsonObject t = new JsonObject();
                t.addProperty("mode", param == 253 ? "off" : param == 254 ? "on" : "temperature");
                if (param < 253) {
                    t.addProperty("celsius", param / 2.0);
                }
                return set(ain, "thermostatInterface", "setPointTemperature", t) ? param + "\n" : null;
            }
            case "sethkrboost":
            case "sethkrwindowopen": {
                int end = num(q, "endtimestamp");
                JsonObject mode = new JsonObject();
                mode.addProperty("enabled", end > 0);
                mode.addProperty("endTime", end);
                String key = cmd.equals("sethkrboost") ? "boost" : "windowOpenMode";
                return set(ain, "thermostatInterface", key, mode) ? end + "\n" : null;
            }
            case "setblind": {
                // The blind moves (open: to level 0, close: to 100) over some seconds, or stops where it is.
                String target = q.getOrDefault("target", "");
                List<JsonObject> blinds = state.targets(ain, "blindInterface");
                if (blinds.isEmpty() || !target.matches("open|close|stop")) {
                    return null;
                }
                blinds.forEach(u -> BoxState.moveBlind(u, target.equals("open") ? Integer.valueOf(0) : target.equals("close") ? Integer.valueOf(100) : null));
                return "\n";
            }
            case "setname": {
                String name = q.getOrDefault("name", "");
                JsonObject target = state.group(ain) != null ? state.group(ain) : state.template(ain);
                if (target == null) {
                    target = state.device(ain);
                    if (target != null) {
                        for (JsonElement u : target.getAsJsonArray("units")) {
                            u.getAsJsonObject().addProperty("name", name);
                        }
                    }
                }
                if (target == null) {
                    return null;
                }
                target.addProperty("name", name);
                return name + "\n";
            }
            case "applytemplate":
                return state.apply(ain) ? "\n" : null;
            case "settriggeractive": {
                JsonObject t = state.trigger(ain);
                if (t == null) {
                    return null;
                }
                t.addProperty("enabled", num(q, "active") == 1);
                return "\n";
            }
            case "addcolorleveltemplate":
                return addTemplate(q);
            case "getswitchpower":
            case "getswitchenergy": {
                List<JsonObject> units = state.targets(ain, "multimeterInterface");
                if (units.isEmpty()) {
                    return null;
                }
                JsonObject m = BoxState.meter(units.get(0));
                long power = m.get("power").getAsLong();
                if (cmd.equals("getswitchpower")) {
                    return power + "\n";
                }
                // a time in the past: the energy counted then, at the power drawn since
                long ago = Math.max(0, System.currentTimeMillis() / 1000 - num(q, "timestamp"));
                long energy = m.get("energy").getAsLong();
                return (num(q, "timestamp") > 0 ? Math.max(0, energy - power * ago / 3600000) : energy) + "\n";
            }
            case "deletetemplate":
                return state.removeTemplate(ain) ? "" : null;
            default:
                return null;
        }
    }

    private boolean set(String ain, String iface, String key, JsonElement value) {
        return state.set(ain, iface, key, value);
    }

    private String addTemplate(Map<String, String> q) {
        JsonArray members = new JsonArray();
        for (int i = 1; q.containsKey("child_" + i); i++) {
            JsonObject u = state.unit(q.get("child_" + i));
            if (u == null) {
                return null;
            }
            members.add(str(u, "UID"));
        }
        if (members.isEmpty() || q.getOrDefault("name", "").isEmpty()) {
            return null;
        }
        JsonObject set = new JsonObject();
        JsonObject level = new JsonObject();
        level.addProperty("level", num(q, "levelPercentage"));
        set.add("levelControlInterface", level);
        JsonObject color = new JsonObject();
        if (q.containsKey("hue")) {
            JsonObject hs = new JsonObject();
            hs.addProperty("hue", num(q, "hue"));
            hs.addProperty("saturation", num(q, "saturation"));
            color.add("hsColor", hs);
            color.addProperty("currentColorMode", "hueSaturation");
            // A colour of the box's palette (colorpreset): the template applies that preset.
            for (JsonElement e : state.globals().getAsJsonObject("avmPresets").getAsJsonArray("hsColorPalette")) {
                JsonObject p = e.getAsJsonObject();
                if ("true".equals(q.get("colorpreset")) && intOf(p, "hueFromPalette") == num(q, "hue") && intOf(p, "saturationFromPalette") == num(q, "saturation")) {
                    color.add("activeHsColorPreset", p.deepCopy());
                }
            }
        } else {
            color.addProperty("colorTemperature", num(q, "temperature"));
            color.addProperty("currentColorMode", "temperature");
        }
        set.add("colorControlInterface", color);
        return state.addTemplate(q.get("name"), members, set).get("ain").getAsString() + "\n";
    }

    // ---- lists

    String deviceList() {
        StringBuilder b = new StringBuilder("<devicelist version=\"1\">\n");
        for (JsonElement e : state.devices()) {
            JsonObject d = e.getAsJsonObject();
            int id = d.get("id").getAsInt();
            b.append("<device identifier=\"").append(esc(str(d, "ain"))).append("\" id=\"").append(id)
                    .append("\" functionbitmask=\"").append(d.get("functionBitmask").getAsInt())
                    .append("\" fwversion=\"").append(esc(str(d, "firmwareVersion")))
                    .append("\" manufacturer=\"").append(esc(str(d, "manufacturer")))
                    .append("\" productname=\"").append(esc(str(d, "productName"))).append("\">\n")
                    .append("<present>").append(connected(d) ? 1 : 0).append("</present>\n")
                    .append("<name>").append(esc(str(d, "name"))).append("</name>\n");
            if (d.has("batteryValue")) {
                b.append("<battery>").append(d.get("batteryValue").getAsInt()).append("</battery>\n");
            }
            if (d.has("isBatteryLow")) {
                b.append("<batterylow>").append(d.get("isBatteryLow").getAsBoolean() ? 1 : 0).append("</batterylow>\n");
            }
            JsonArray units = d.getAsJsonArray("units");
            for (JsonElement u : units) {
                if (!ETSI.containsKey(str(u.getAsJsonObject(), "unitType"))) {
                    blocks(b, u.getAsJsonObject(), true);
                }
            }
            b.append("</device>\n");
            for (int i = 0; i < units.size(); i++) {
                JsonObject u = units.get(i).getAsJsonObject();
                Integer type = ETSI.get(str(u, "unitType"));
                if (type == null) {
                    continue;
                }
                b.append("<device identifier=\"").append(esc(str(u, "ain"))).append("\" id=\"").append(luaId(d, i))
                        .append("\" functionbitmask=\"").append(d.get("functionBitmask").getAsInt())
                        .append("\" fwversion=\"").append(esc(str(d, "firmwareVersion")))
                        .append("\" manufacturer=\"").append(esc(str(d, "manufacturer")))
                        .append("\" productname=\"").append(esc(str(d, "productName"))).append("\">\n")
                        .append("<present>").append(connected(d) ? 1 : 0).append("</present>\n")
                        .append("<name>").append(esc(str(u, "name"))).append("</name>\n")
                        .append("<etsiunitinfo>\n<etsideviceid>").append(id).append("</etsideviceid>\n<unittype>")
                        .append(type).append("</unittype>\n</etsiunitinfo>\n");
                blocks(b, u, false);
                b.append("</device>\n");
            }
        }
        for (JsonElement e : state.groups()) {
            JsonObject g = e.getAsJsonObject();
            List<String> members = new ArrayList<>();
            Boolean on = null;
            for (JsonElement m : g.getAsJsonArray("memberUnitUids")) {
                JsonObject u = state.unit(m.getAsString());
                if (u == null) {
                    continue;
                }
                members.add(String.valueOf(luaIdOfUnit(u)));
                JsonObject i = interfaces(u);
                if (i.has("onOffInterface")) {
                    boolean active = i.getAsJsonObject("onOffInterface").get("active").getAsBoolean();
                    on = on == null ? active : on && active;
                }
            }
            b.append("<group identifier=\"").append(esc(str(g, "ain"))).append("\" id=\"").append(g.get("id").getAsInt())
                    .append("\" functionbitmask=\"").append(g.get("functionBitmask").getAsInt())
                    .append("\" fwversion=\"1.0\" manufacturer=\"\" productname=\"\" synchronized=\"1\">\n")
                    .append("<present>1</present>\n<name>").append(esc(str(g, "name"))).append("</name>\n");
            if (on != null) {
                b.append("<simpleonoff>\n<state>").append(on ? 1 : 0).append("</state>\n</simpleonoff>\n");
            }
            b.append("<groupinfo>\n<masterdeviceid>").append(g.has("masterDeviceId") ? g.get("masterDeviceId").getAsInt() : 0)
                    .append("</masterdeviceid>\n<members>").append(String.join(",", members)).append("</members>\n</groupinfo>\n</group>\n");
        }
        return b.append("</devicelist>\n").toString();
    }

    /** The function blocks of one unit, from its REST interfaces. */
    private static void blocks(StringBuilder b, JsonObject unit, boolean deviceLevel) {
        BoxState.thermostat(unit);
        BoxState.blind(unit);
        JsonObject i = interfaces(unit);
        if (i.has("onOffInterface")) {
            int on = i.getAsJsonObject("onOffInterface").get("active").getAsBoolean() ? 1 : 0;
            if (deviceLevel && "avmPlugSocket".equals(str(unit, "unitType"))) {
                boolean locked = i.getAsJsonObject("onOffInterface").has("isLockedDeviceApi")
                        && i.getAsJsonObject("onOffInterface").get("isLockedDeviceApi").getAsBoolean();
                b.append("<switch>\n<state>").append(on).append("</state>\n<lock>").append(locked ? 1 : 0).append("</lock>\n</switch>\n");
            } else {
                b.append("<simpleonoff>\n<state>").append(on).append("</state>\n</simpleonoff>\n");
            }
        }
        if (i.has("multimeterInterface")) {
            JsonObject m = BoxState.meter(unit);
            b.append("<powermeter>\n<power>").append(intOf(m, "power")).append("</power>\n<energy>").append(intOf(m, "energy"))
                    .append("</energy>\n<voltage>").append(intOf(m, "voltage")).append("</voltage>\n</powermeter>\n");
        }
        if (i.has("temperatureInterface")) {
            b.append("<temperature>\n<celsius>").append(Math.round(celsius(i.getAsJsonObject("temperatureInterface")) * 10))
                    .append("</celsius>\n<offset>").append(Math.round(BoxState.offset(i) * 10)).append("</offset>\n</temperature>\n");
        }
        if (i.has("humidityInterface")) {
            b.append("<humidity>\n<rel_humidity>").append(intOf(i.getAsJsonObject("humidityInterface"), "relativeHumidity"))
                    .append("</rel_humidity>\n</humidity>\n");
        }
        if (i.has("levelControlInterface")) {
            int p = intOf(i.getAsJsonObject("levelControlInterface"), "level");
            b.append("<levelcontrol>\n<level>").append(Math.round(p * 255 / 100.0)).append("</level>\n<levelpercentage>")
                    .append(p).append("</levelpercentage>\n</levelcontrol>\n");
        }
        if (i.has("colorControlInterface")) {
            JsonObject c = i.getAsJsonObject("colorControlInterface");
            JsonObject hs = c.has("hsColor") ? c.getAsJsonObject("hsColor") : new JsonObject();
            boolean temp = "temperature".equals(str(c, "currentColorMode"));
            b.append("<colorcontrol supported_modes=\"5\" current_mode=\"").append(temp ? 4 : 1)
                    .append("\" fullcolorsupport=\"1\" mapped=\"1\">\n<hue>").append(intOf(hs, "hue"))
                    .append("</hue>\n<saturation>").append(intOf(hs, "saturation")).append("</saturation>\n<unmapped_hue>")
                    .append(intOf(hs, "hue")).append("</unmapped_hue>\n<unmapped_saturation>").append(intOf(hs, "saturation"))
                    .append("</unmapped_saturation>\n<temperature>").append(intOf(c, "colorTemperature")).append("</temperature>\n</colorcontrol>\n");
        }
        if (i.has("thermostatInterface")) {
            JsonObject t = i.getAsJsonObject("thermostatInterface");
            double tist = i.has("temperatureInterface") ? celsius(i.getAsJsonObject("temperatureInterface")) : 0;
            JsonObject boost = t.has("boost") ? t.getAsJsonObject("boost") : new JsonObject();
            JsonObject window = t.has("windowOpenMode") ? t.getAsJsonObject("windowOpenMode") : new JsonObject();
            // The thermostat block always reports errorcode 0 and batterylow 0, whatever the
            // unit's state is. A real box reports the thermostat's actual error code and battery
            // warning here, so error and low-battery paths in the app can't be reached through
            // this list.
            b.append("<hkr>\n<tist>").append(Math.round(tist * 2)).append("</tist>\n<tsoll>").append(half(t, "setPointTemperature"))
                    .append("</tsoll>\n<absenk>").append(half(t, "reducedTemperature")).append("</absenk>\n<komfort>")
                    .append(half(t, "comfortTemperature")).append("</komfort>\n<lock>").append(flag(t, "isLockedDeviceApi"))
                    .append("</lock>\n<devicelock>").append(flag(t, "isLockedDeviceLocal")).append("</devicelock>\n")
                    .append("<errorcode>0</errorcode>\n<batterylow>0</batterylow>\n<windowopenactiv>").append(flag(window, "enabled"))
                    .append("</windowopenactiv>\n<windowopenactiveendtime>").append(intOf(window, "endTime"))
                    .append("</windowopenactiveendtime>\n<boostactive>").append(flag(boost, "enabled"))
                    .append("</boostactive>\n<boostactiveendtime>").append(intOf(boost, "endTime"))
                    .append("</boostactiveendtime>\n<adaptiveHeatingRunning>").append(flag(t, "isAdaptiveRunning"))
                    .append("</adaptiveHeatingRunning>\n<holidayactive>").append(flag(t, "isHolidayActive"))
                    .append("</holidayactive>\n<summeractive>").append(flag(t, "isSummertimeActive"))
                    .append("</summeractive>\n<adaptiveHeatingActive>0</adaptiveHeatingActive>\n</hkr>\n");
        }
        if (i.has("blindInterface")) {
            boolean set = "endPositionConfigured".equals(str(i.getAsJsonObject("blindInterface"), "blindState"));
            b.append("<blind>\n<endpositionsset>").append(set ? 1 : 0).append("</endpositionsset>\n</blind>\n");
        }
        if (i.has("alertInterface")) {
            JsonObject a = i.getAsJsonObject("alertInterface");
            // 0 while the alerts are the clear states the REST side reports (none, unknown, closed); a blind's bits:
            // 1 obstacle, 2 temperature; any other alert 1.
            int active = 0;
            for (JsonElement alert : a.has("alerts") && a.get("alerts").isJsonArray() ? a.getAsJsonArray("alerts") : new JsonArray()) {
                String type = alert.getAsString();
                active |= type.equals("temperature") ? 2 : type.equals("none") || type.equals("unknown") || type.equals("closed") ? 0 : 1;
            }
            b.append("<alert>\n<state>").append(active).append("</state>\n<lastalertchgtimestamp>").append(intOf(a, "lastAlertTime"))
                    .append("</lastalertchgtimestamp>\n</alert>\n");
        }
        if (i.has("buttonInterface")) {
            b.append("<button id=\"").append(Math.abs(str(unit, "UID").hashCode() % 10000)).append("\" identifier=\"")
                    .append(esc(str(unit, "ain"))).append("\">\n<name>").append(esc(str(unit, "name")))
                    .append("</name>\n<lastpressedtimestamp>").append(intOf(i.getAsJsonObject("buttonInterface"), "lastEventTime"))
                    .append("</lastpressedtimestamp>\n</button>\n");
        }
    }

    String templateList() {
        StringBuilder b = new StringBuilder("<templatelist version=\"1\">\n");
        for (JsonElement e : state.templates()) {
            JsonObject t = e.getAsJsonObject();
            b.append("<template identifier=\"").append(esc(str(t, "ain"))).append("\" id=\"").append(t.get("id").getAsInt())
                    .append("\" functionbitmask=\"").append(t.has("memberUnitUids") ? 512 : 0)
                    .append("\" autocreate=\"0\">\n<name>").append(esc(str(t, "name"))).append("</name>\n<devices>\n");
            if (t.has("memberUnitUids")) {
                for (JsonElement m : t.getAsJsonArray("memberUnitUids")) {
                    JsonObject u = state.unit(m.getAsString());
                    if (u != null) {
                        b.append("<device identifier=\"").append(esc(luaIdentifier(u))).append("\"/>\n");
                    }
                }
            }
            b.append("</devices>\n<applymask>\n");
            for (JsonElement a : t.getAsJsonArray("applyType")) {
                String tag = APPLY.get(a.getAsString());
                if (tag != null) {
                    b.append("<").append(tag).append("/>\n");
                }
            }
            b.append("</applymask>\n");
            if (t.has("scenario")) {
                b.append("<sub_templates>\n");
                for (JsonElement s : t.getAsJsonObject("scenario").getAsJsonArray("templateUids")) {
                    JsonObject sub = state.template(s.getAsString());
                    if (sub != null) {
                        b.append("<template identifier=\"").append(esc(str(sub, "ain"))).append("\"/>\n");
                    }
                }
                b.append("</sub_templates>\n");
            }
            b.append("</template>\n");
        }
        return b.append("</templatelist>\n").toString();
    }

    String triggerList() {
        StringBuilder b = new StringBuilder("<triggerlist version=\"1\">\n");
        for (JsonElement e : state.triggers()) {
            JsonObject t = e.getAsJsonObject();
            b.append("<trigger identifier=\"").append(esc(str(t, "ain"))).append("\" active=\"")
                    .append(t.get("enabled").getAsBoolean() ? 1 : 0).append("\">\n<name>").append(esc(str(t, "name")))
                    .append("</name>\n</trigger>\n");
        }
        return b.append("</triggerlist>\n").toString();
    }

    String colorDefaults() {
        JsonObject presets = state.globals().getAsJsonObject("avmPresets");
        // The palette by hue: preset p is hue (p - 1) % 12 + 1 at saturation (p - 1) / 12 + 1, as the REST API numbers them.
        Map<Integer, StringBuilder> hues = new java.util.TreeMap<>();
        for (JsonElement e : presets.getAsJsonArray("hsColorPalette")) {
            JsonObject p = e.getAsJsonObject();
            int preset = intOf(p, "presetId") - 1;
            hues.computeIfAbsent(preset % 12 + 1, hue -> new StringBuilder("<hs hue_index=\"" + hue + "\">\n<name enum=\""
                    + intOf(p, "nameId") + "\">Color " + hue + "</name>\n"))
                    .append("<color sat_index=\"").append(preset / 12 + 1).append("\" hue=\"").append(intOf(p, "hueFromPalette"))
                    .append("\" sat=\"").append(intOf(p, "saturationFromPalette")).append("\" val=\"255\"/>\n");
        }
        StringBuilder b = new StringBuilder("<colordefaults>\n<hsdefaults>\n");
        hues.values().forEach(hue -> b.append(hue).append("</hs>\n"));
        b.append("</hsdefaults>\n<temperaturedefaults>\n");
        for (JsonElement e : presets.getAsJsonArray("colorTemperaturePaletteList")) {
            b.append("<temp value=\"").append(e.getAsInt()).append("\"/>\n");
        }
        return b.append("</temperaturedefaults>\n</colordefaults>\n").toString();
    }

    /** A day (96 values of 900 s) of the unit's current values. */
    private String deviceStats(String ain) {
        StringBuilder b = new StringBuilder("<devicestats>\n");
        for (JsonObject u : state.targets(ain, "temperatureInterface")) {
            b.append("<temperature>\n").append(stats(Math.round(celsius(interfaces(u).getAsJsonObject("temperatureInterface")) * 10)))
                    .append("</temperature>\n");
            break;
        }
        for (JsonObject u : state.targets(ain, "multimeterInterface")) {
            JsonObject m = BoxState.meter(u);
            b.append("<voltage>\n").append(stats(intOf(m, "voltage"))).append("</voltage>\n<power>\n")
                    .append(stats(intOf(m, "power"))).append("</power>\n<energy>\n").append(stats(intOf(m, "energy") / 96))
                    .append("</energy>\n");
            break;
        }
        for (JsonObject u : state.targets(ain, "humidityInterface")) {
            b.append("<humidity>\n").append(stats(intOf(interfaces(u).getAsJsonObject("humidityInterface"), "relativeHumidity")))
                    .append("</humidity>\n");
            break;
        }
        return b.append("</devicestats>\n").toString();
    }

    /**
     * Each statistic is the unit's current value repeated 96 times, with datatime set to now. A
     * real box returns the series it recorded over that period, so these curves are always flat.
     * The energy series is the current total divided by 96.
     */
    private static String stats(long value) {
        StringBuilder v = new StringBuilder();
        for (int i = 0; i < 96; i++) {
            v.append(i == 0 ? "" : ",").append(value);
        }
        return "<stats count=\"96\" grid=\"900\" datatime=\"" + System.currentTimeMillis() / 1000 + "\">" + v + "</stats>\n";
    }

    // ---- helpers

    private int luaIdOfUnit(JsonObject unit) {
        JsonObject d = state.deviceOfUnit(unit);
        JsonArray units = d.getAsJsonArray("units");
        for (int i = 0; i < units.size(); i++) {
            if (units.get(i) == unit && ETSI.containsKey(str(unit, "unitType"))) {
                return luaId(d, i);
            }
        }
        return d.get("id").getAsInt();
    }

    /** A unit's identifier in the Lua list: its own AIN as an ETSI unit, else its device's. */
    private String luaIdentifier(JsonObject unit) {
        return ETSI.containsKey(str(unit, "unitType")) ? str(unit, "ain") : str(state.deviceOfUnit(unit), "ain");
    }

    private static int luaId(JsonObject device, int unitIndex) {
        return device.get("id").getAsInt() * 100 + unitIndex + 1;
    }

    private static boolean connected(JsonObject d) {
        return !d.has("isConnected") || d.get("isConnected").getAsBoolean();
    }

    private static int half(JsonObject thermostat, String key) {
        if (!thermostat.has(key)) {
            return 253;
        }
        JsonObject t = thermostat.getAsJsonObject(key);
        String mode = str(t, "mode");
        if (mode.equals("off")) {
            return 253;
        }
        if (mode.equals("on") || !t.has("celsius")) {
            return 254;
        }
        return (int) Math.round(t.get("celsius").getAsDouble() * 2);
    }

    private static double celsius(JsonObject o) {
        return o.has("celsius") ? o.get("celsius").getAsDouble() : 0;
    }

    private static int flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean() ? 1 : 0;
    }

    private static int intOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static int num(Map<String, String> q, String key) {
        try {
            return Integer.parseInt(q.getOrDefault(key, "0").trim());
        } catch (NumberFormatException e) {
            return "true".equals(q.get(key)) ? 1 : 0;
        }
    }
}
