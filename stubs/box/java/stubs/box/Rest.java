// Stand-in for the home gateway box: the smart-home REST API (/api/v0/smarthome/overview, configuration) of the app's OverviewApi/ConfigurationApi.
package stubs.box;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static stubs.box.BoxState.interfaces;
import static stubs.box.BoxState.str;

/**
 * JSON shapes from the app's models in de/zalriza/efa/api/models/smarthome/rest (SerializedName names,
 * enums by their SerializedName value); errors as RestError ({"errors":[{code,field,message}]}).
 */
final class Rest {

    static final String PREFIX = "/api/v0/smarthome/";
    private static final String JSON = "application/json; charset=utf-8";

    private final BoxState state;

    Rest(BoxState state) {
        this.state = state;
    }

    void handle(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        if (!BoxServer.loggedIn(state, ex, sidOf(ex))) {
            BoxServer.send(ex, 403, JSON, errors(403, "", "no valid session"));
            return;
        }
        String method = ex.getRequestMethod();
        String[] p = path.substring(PREFIX.length()).split("/");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement answer;
        synchronized (state) {
            answer = route(method, p, q, body);
        }
        if (answer == null) {
            BoxServer.send(ex, 404, JSON, errors(404, "UID", "not found: " + path));
        } else if (answer.isJsonPrimitive() && answer.getAsJsonPrimitive().isNumber()) {
            BoxServer.send(ex, 400, JSON, errors(answer.getAsInt(), "", "refused"));
        } else if (answer.isJsonPrimitive()) {
            BoxServer.send(ex, 400, JSON, errors(3000, "", answer.getAsString()));
        } else {
            BoxServer.send(ex, 200, JSON, answer.toString());
        }
    }

    /** The answer object, null for an unknown path or UID, a string primitive for a bad request. */
    private JsonElement route(String method, String[] p, Map<String, String> q, String body) {
        String area = p[0];
        String kind = p.length > 1 ? p[1] : "";
        String uid = p.length > 2 ? urlDecode(p[2]) : null;
        JsonObject in = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        if (area.equals("overview")) {
            if (kind.isEmpty() && method.equals("GET")) {
                return overview();
            }
            if (kind.equals("globals") && method.equals("GET")) {
                return state.globals().deepCopy();
            }
            if (kind.equals("units") && uid != null) {
                if (method.equals("GET")) {
                    JsonObject u = state.unit(uid);
                    if (u == null) {
                        JsonObject g = state.group(uid);
                        return g == null ? null : groupUnit(g);
                    }
                    JsonObject o = unit(u);
                    o.add("timer", u.has("timer") ? u.get("timer").deepCopy() : null);
                    o.add("statistics", statistics(u));
                    return o;
                }
                if (method.equals("PUT")) {
                    if (!in.has("interfaces")) {
                        return new com.google.gson.JsonPrimitive("interfaces missing");
                    }
                    return changeUnits(uid, in.getAsJsonObject("interfaces")) ? new JsonObject() : null;
                }
            }
            if (kind.equals("templates") && uid != null && method.equals("POST")) {
                return state.apply(uid) ? new JsonObject() : null;
            }
            if (kind.equals("triggers") && uid != null && method.equals("PUT")) {
                JsonObject t = state.trigger(uid);
                if (t == null) {
                    return null;
                }
                if (in.has("enabled")) {
                    t.addProperty("enabled", in.get("enabled").getAsBoolean());
                }
                return new JsonObject();
            }
        }
        if (area.equals("configuration")) {
            if (kind.equals("devices") && uid != null) {
                JsonObject d = state.device(uid);
                if (d == null) {
                    return null;
                }
                if (method.equals("DELETE")) {
                    state.removeDevice(uid);
                    return new JsonObject();
                }
                if (method.equals("GET")) {
                    JsonObject o = device(d);
                    JsonArray units = new JsonArray();
                    for (JsonElement u : d.getAsJsonArray("units")) {
                        units.add(unitConfig(u.getAsJsonObject()));
                    }
                    o.add("units", units);
                    o.add("pushMail", new JsonObject());
                    return o;
                }
            }
            if (kind.equals("units") && uid != null) {
                JsonObject u = state.unit(uid);
                if (u == null) {
                    return null;
                }
                if (method.equals("GET")) {
                    return unitConfig(u);
                }
                if (method.equals("PUT")) {
                    if (overlapping(in)) {
                        return new com.google.gson.JsonPrimitive(2007);
                    }
                    if (in.has("name")) {
                        u.addProperty("name", in.get("name").getAsString());
                    }
                    if (in.has("timer")) {
                        u.add("timer", in.get("timer").deepCopy());
                    }
                    if (in.has("interfaces") && in.get("interfaces").isJsonObject()) {
                        state.change(u, in.getAsJsonObject("interfaces"));
                    }
                    return new JsonObject();
                }
            }
            if (kind.equals("groups")) {
                if (uid == null && method.equals("POST")) {
                    String name = q.getOrDefault("name", str(in, "name"));
                    if (name.isEmpty()) {
                        return new com.google.gson.JsonPrimitive("name missing");
                    }
                    JsonObject g = state.addGroup(name, in.has("groupCategory") ? str(in, "groupCategory") : null,
                            in.has("memberUnitUids") ? in.getAsJsonArray("memberUnitUids") : null);
                    JsonObject answer = new JsonObject();
                    answer.addProperty("UID", str(g, "UID"));
                    return answer;
                }
                JsonObject g = uid == null ? null : state.group(uid);
                if (g == null) {
                    return null;
                }
                if (method.equals("GET")) {
                    JsonObject o = group(g);
                    o.add("unit", groupUnit(g));
                    return o;
                }
                if (method.equals("DELETE")) {
                    state.remove(state.groups(), uid);
                    return new JsonObject();
                }
                if (method.equals("PUT")) {
                    for (String key : new String[]{"name", "groupCategory"}) {
                        if (in.has(key) && !in.get(key).isJsonNull()) {
                            g.add(key, in.get(key).deepCopy());
                        }
                    }
                    if (in.has("memberUnitUids") && in.get("memberUnitUids").isJsonArray()) {
                        state.setMembers(g, in.getAsJsonArray("memberUnitUids"));
                    }
                    if (in.has("onOffMasterUnitUid") && !in.get("onOffMasterUnitUid").isJsonNull()) {
                        g.add("onOffMasterUid", in.get("onOffMasterUnitUid").deepCopy());
                    }
                    return new JsonObject();
                }
            }
        }
        return null;
    }

    /**
     * A thermostat configuration whose holiday periods overlap, which the box refuses (its error 2007). A period's start
     * and end are minutes of the year; one that ends before it starts runs over the new year.
     */
    private static boolean overlapping(JsonObject in) {
        JsonObject i = in.has("interfaces") && in.get("interfaces").isJsonObject() ? in.getAsJsonObject("interfaces") : new JsonObject();
        JsonObject t = i.has("thermostatInterface") ? i.getAsJsonObject("thermostatInterface") : new JsonObject();
        JsonObject h = t.has("holidayPeriods") ? t.getAsJsonObject("holidayPeriods") : new JsonObject();
        java.util.List<long[]> ranges = new java.util.ArrayList<>();
        int n = 0;
        for (JsonElement e : h.has("periods") ? h.getAsJsonArray("periods") : new JsonArray()) {
            long start = e.getAsJsonObject().get("startTime").getAsLong();
            long end = e.getAsJsonObject().get("endTime").getAsLong();
            ranges.add(new long[]{start, end < start ? Long.MAX_VALUE : end, n});
            if (end < start) {
                ranges.add(new long[]{0, end, n});
            }
            n++;
        }
        for (long[] a : ranges) {
            for (long[] b : ranges) {
                if (a[2] != b[2] && a[0] < b[1] && b[0] < a[1]) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean changeUnits(String uid, JsonObject change) {
        JsonObject g = state.group(uid);
        if (g != null && state.unit(uid) == null) {
            for (JsonElement m : g.getAsJsonArray("memberUnitUids")) {
                JsonObject u = state.unit(m.getAsString());
                if (u != null) {
                    state.change(u, change);
                }
            }
            return true;
        }
        JsonObject u = state.unit(uid);
        if (u == null) {
            return false;
        }
        state.change(u, change);
        return true;
    }

    // ---- shapes

    JsonObject overview() {
        JsonObject o = new JsonObject();
        JsonArray devices = new JsonArray();
        JsonArray units = new JsonArray();
        for (JsonElement d : state.devices()) {
            devices.add(device(d.getAsJsonObject()));
            for (JsonElement u : d.getAsJsonObject().getAsJsonArray("units")) {
                units.add(unit(u.getAsJsonObject()));
            }
        }
        JsonArray groups = new JsonArray();
        for (JsonElement g : state.groups()) {
            groups.add(group(g.getAsJsonObject()));
            units.add(groupUnit(g.getAsJsonObject()));
        }
        JsonArray templates = new JsonArray();
        for (JsonElement t : state.templates()) {
            templates.add(template(t.getAsJsonObject()));
        }
        o.add("devices", devices);
        o.add("units", units);
        o.add("groups", groups);
        o.add("triggers", state.triggers().deepCopy());
        o.add("templates", templates);
        o.add("globals", state.globals().deepCopy());
        return o;
    }

    private static JsonObject device(JsonObject d) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"UID", "ain", "name", "productName", "manufacturer", "firmwareVersion",
                "productCategory", "batteryValue", "isBatteryLow", "isBatteryPowered"}) {
            if (d.has(key)) {
                o.add(key, d.get(key).deepCopy());
            }
        }
        o.addProperty("isZigbeeDevice", false);
        o.add("icons", new JsonArray());
        JsonArray unitUids = new JsonArray();
        for (JsonElement u : d.getAsJsonArray("units")) {
            unitUids.add(str(u.getAsJsonObject(), "UID"));
        }
        o.add("unitUids", unitUids);
        o.addProperty("isConnected", !d.has("isConnected") || d.get("isConnected").getAsBoolean());
        o.addProperty("batteryState", d.has("batteryValue") ? "known" : "unknown");
        o.addProperty("isDeviceSubscribedLocally", true);
        o.addProperty("isExternallyPowered", !d.has("isBatteryPowered") || !d.get("isBatteryPowered").getAsBoolean());
        o.addProperty("isDeviceDeletable", true);
        o.addProperty("isUpdateAvailable", false);
        return o;
    }

    private JsonObject unit(JsonObject u) {
        JsonObject d = state.deviceOfUnit(u);
        JsonObject o = new JsonObject();
        o.addProperty("UID", str(u, "UID"));
        o.addProperty("ain", str(u, "ain"));
        o.add("icons", new JsonArray());
        o.addProperty("unitType", str(u, "unitType"));
        o.addProperty("isGroupUnit", false);
        o.addProperty("parentUid", str(d, "UID"));
        o.addProperty("deviceUid", str(d, "UID"));
        for (JsonElement g : state.groups()) {
            // A group's member names its group.
            if (g.getAsJsonObject().getAsJsonArray("memberUnitUids").contains(u.get("UID"))) {
                o.addProperty("groupUid", str(g.getAsJsonObject(), "UID"));
            }
        }
        o.addProperty("name", str(u, "name"));
        BoxState.meter(u);
        BoxState.thermostat(u);
        BoxState.blind(u);
        o.add("interfaces", interfaces(u).deepCopy());
        o.addProperty("isConnected", !d.has("isConnected") || d.get("isConnected").getAsBoolean());
        return o;
    }

    /**
     * The unit's statistics: a day (96 values of 900 s) of its current temperature and power; its meter's energy (Wh)
     * spread over each period the box keeps (a day of quarter hours, a week, a month of days, two years of months).
     */
    private static JsonObject statistics(JsonObject u) {
        JsonObject o = new JsonObject();
        JsonObject m = BoxState.meter(u);
        if (m != null) {
            o.add("powers", series("day", 900, 96, m.get("power").getAsLong()));
            JsonArray energies = new JsonArray();
            String[] periods = {"day", "week", "month", "twoYears"};
            int[] intervals = {900, 21600, 86400, 2678400};
            int[] counts = {96, 7, 31, 24};
            for (int k = 0; k < periods.length; k++) {
                energies.addAll(series(periods[k], intervals[k], counts[k], m.get("energy").getAsLong() / counts[k]));
            }
            o.add("energies", energies);
        }
        JsonObject t = interfaces(u).getAsJsonObject("temperatureInterface");
        if (t != null && t.has("celsius")) {
            o.add("temperatures", series("day", 900, 96, t.get("celsius").getAsNumber()));
        }
        return o;
    }

    /** One valid statistics series of a period: [count] values of [interval] s, each [value]. */
    private static JsonArray series(String period, int interval, int count, Number value) {
        JsonObject series = new JsonObject();
        series.addProperty("statisticsState", "valid");
        series.addProperty("period", period);
        series.addProperty("interval", interval);
        JsonArray values = new JsonArray();
        for (int i = 0; i < count; i++) {
            values.add(value);
        }
        series.add("values", values);
        JsonArray list = new JsonArray();
        list.add(series);
        return list;
    }

    private JsonObject unitConfig(JsonObject u) {
        JsonObject o = unit(u);
        o.add("timer", u.has("timer") ? u.get("timer").deepCopy() : null);
        return o;
    }

    private static JsonObject group(JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("UID", str(g, "UID"));
        o.addProperty("ain", str(g, "ain"));
        o.addProperty("groupCategory", str(g, "groupCategory"));
        o.add("icons", new JsonArray());
        o.addProperty("name", str(g, "name"));
        o.addProperty("isConnected", true);
        o.addProperty("unitUid", str(g, "UID"));
        o.add("memberUnitUids", g.getAsJsonArray("memberUnitUids").deepCopy());
        if (g.has("onOffMasterUid")) {
            o.add("onOffMasterUid", g.get("onOffMasterUid").deepCopy());
        }
        return o;
    }

    /** A group's own unit: the interfaces of its members, switched on only when all members are. */
    private JsonObject groupUnit(JsonObject g) {
        JsonObject interfaces = new JsonObject();
        for (JsonElement m : g.getAsJsonArray("memberUnitUids")) {
            JsonObject u = state.unit(m.getAsString());
            if (u == null) {
                continue;
            }
            for (Map.Entry<String, JsonElement> e : interfaces(u).entrySet()) {
                if (!interfaces.has(e.getKey())) {
                    interfaces.add(e.getKey(), e.getValue().deepCopy());
                } else if (e.getKey().equals("onOffInterface")) {
                    JsonObject on = interfaces.getAsJsonObject("onOffInterface");
                    on.addProperty("active", on.get("active").getAsBoolean()
                            && e.getValue().getAsJsonObject().get("active").getAsBoolean());
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("UID", str(g, "UID"));
        // Its AIN is its UID, as the units of the data's devices have (the app keys a group's unit by either).
        o.addProperty("ain", str(g, "UID"));
        o.add("icons", new JsonArray());
        o.addProperty("unitType", str(g, "groupCategory") + "Group");
        o.addProperty("isGroupUnit", true);
        o.addProperty("parentUid", str(g, "UID"));
        o.addProperty("name", str(g, "name"));
        o.add("interfaces", interfaces);
        o.addProperty("isConnected", true);
        return o;
    }

    private static JsonObject template(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("UID", str(t, "UID"));
        o.addProperty("ain", str(t, "ain"));
        o.addProperty("name", str(t, "name"));
        o.add("applyType", t.getAsJsonArray("applyType").deepCopy());
        if (t.has("scenario")) {
            o.add("scenario", t.get("scenario").deepCopy());
        } else {
            JsonObject template = new JsonObject();
            template.add("memberUnitUids", t.has("memberUnitUids") ? t.get("memberUnitUids").deepCopy() : new JsonArray());
            template.addProperty("isAutoCreated", false);
            template.addProperty("memberType", t.has("memberType") ? str(t, "memberType") : "none");
            o.add("template", template);
        }
        return o;
    }

    // ---- helpers

    private static String sidOf(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("authorization");
        String scheme = Tr064.VENDOR + "-SID ";
        return auth != null && auth.startsWith(scheme) ? auth.substring(scheme.length()).trim() : null;
    }

    private static String errors(int code, String field, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("field", field);
        e.addProperty("message", message);
        JsonArray list = new JsonArray();
        list.add(e);
        JsonObject o = new JsonObject();
        o.add("errors", list);
        return o.toString();
    }

    private static String urlDecode(String s) {
        return java.net.URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
