// Stand-in for the home gateway box: its in-memory state (devices, units, groups, templates, triggers, users, sessions) loaded from box-state.json.
package stubs.box;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The box's state. Devices hold units in the shape of the app's REST models; the Lua view is
 * rendered from the same objects, so a command through either API changes what both read next.
 * All access goes through this object's lock.
 */
public final class BoxState {

    /** Where tests and the start find the shared data file (system property {@code box.state} wins). */
    public static Path defaultFile() {
        String given = System.getProperty("box.state");
        if (given != null) {
            return Paths.get(given);
        }
        Path dir = Paths.get("").toAbsolutePath();
        for (Path p = dir; p != null; p = p.getParent()) {
            Path candidate = p.resolve("stubs/box/box-state.json");
            if (Files.isRegularFile(candidate)) {
                return candidate;
            }
        }
        return dir.resolve("stubs/box/box-state.json");
    }

    public static BoxState load(Path file) throws IOException {
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new BoxState(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    private final JsonObject root;
    private final SecureRandom random = new SecureRandom();
    private final Set<String> sids = new LinkedHashSet<>();
    /** Users that may log in by digest: the box users of the data file and the registered app users. */
    private final Map<String, String> passwords = new LinkedHashMap<>();
    /** The arguments of each RegisterApp call by app user name (returned by GetConfig). */
    private final Map<String, Map<String, String>> apps = new LinkedHashMap<>();
    /** The box account that registered each app user (whose rights the app account has). */
    private final Map<String, String> registrars = new LinkedHashMap<>();
    private int subscriptionCode;
    private boolean pairingRefused;
    private String latestAin = "";
    private int nextId = 1000;

    public BoxState(JsonObject root) {
        this.root = root;
        for (JsonElement u : root.getAsJsonObject("login").getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            passwords.put(user.get("name").getAsString(), user.get("password").getAsString());
        }
        sids.add(box("sid"));
        // A device given by "model" reports the product name the app knows that model by (also once paired).
        List<JsonElement> all = new ArrayList<>();
        root.getAsJsonArray("devices").forEach(all::add);
        root.getAsJsonArray("pairable").forEach(all::add);
        for (JsonElement d : all) {
            JsonElement model = d.getAsJsonObject().remove("model");
            if (model != null) {
                d.getAsJsonObject().addProperty("productName", FritzDeviceModel.valueOf(model.getAsString()).getModelName());
            }
        }
    }

    // ---- box, login, sessions

    public synchronized String box(String key) {
        JsonElement e = root.getAsJsonObject("box").get(key);
        return e == null ? "" : e.getAsString();
    }

    public synchronized JsonObject section(String name) {
        return root.getAsJsonObject(name);
    }

    /** The first user of the data file; the one the app logs in with during setup. */
    public synchronized String user() {
        return root.getAsJsonObject("login").getAsJsonArray("users").get(0).getAsJsonObject().get("name").getAsString();
    }

    public synchronized String password() {
        return passwords.get(user());
    }

    public synchronized String passwordOf(String user) {
        return passwords.get(user);
    }

    public synchronized List<String> userNames() {
        List<String> names = new ArrayList<>();
        for (JsonElement u : root.getAsJsonObject("login").getAsJsonArray("users")) {
            names.add(u.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    public synchronized boolean isLastUser(String name) {
        for (JsonElement u : root.getAsJsonObject("login").getAsJsonArray("users")) {
            JsonObject o = u.getAsJsonObject();
            if (o.get("name").getAsString().equals(name)) {
                return o.has("lastUser") && o.get("lastUser").getAsBoolean();
            }
        }
        return false;
    }

    public synchronized boolean flag(String section, String key) {
        JsonElement e = root.getAsJsonObject(section).get(key);
        return e != null && e.getAsBoolean();
    }

    /** Registers an app user for the box account [by]; false when the data file's maxApps is reached. */
    public synchronized boolean registerApp(String user, String password, Map<String, String> args, String by) {
        if (!apps.containsKey(user) && apps.size() >= root.getAsJsonObject("login").get("maxApps").getAsInt()) {
            return false;
        }
        passwords.put(user, password);
        apps.put(user, new LinkedHashMap<>(args));
        registrars.put(user, by);
        return true;
    }

    /**
     * A right ("configuration", ...) of the box account that registered the app user [appUser] (or of the box account
     * [appUser] itself), as TR-064 names it (RW, RO or NO): the data file's "rights" of that account; NO for a right
     * it doesn't name.
     */
    public synchronized String rightOf(String appUser, String right) {
        for (JsonElement u : root.getAsJsonObject("login").getAsJsonArray("users")) {
            JsonObject o = u.getAsJsonObject();
            if (o.get("name").getAsString().equals(registrars.getOrDefault(appUser, appUser)) && o.has("rights") && o.getAsJsonObject("rights").has(right)) {
                return o.getAsJsonObject("rights").get(right).getAsString();
            }
        }
        return "NO";
    }

    public synchronized Map<String, String> appRegistration(String user) {
        return apps.get(user);
    }

    public synchronized Map<String, Map<String, String>> apps() {
        return new LinkedHashMap<>(apps);
    }

    /** A new session id, as handed out by the session id call. */
    public synchronized String newSid() {
        String sid = String.format("%016x", random.nextLong());
        sids.add(sid);
        return sid;
    }

    /** Ends every session, as the box does after a restart or a session's timeout. */
    public synchronized void endSessions() {
        sids.clear();
    }

    public synchronized boolean isSid(String sid) {
        return sid != null && sids.contains(sid);
    }

    // ---- smart home

    public synchronized JsonArray devices() {
        return root.getAsJsonArray("devices");
    }

    public synchronized JsonArray groups() {
        return root.getAsJsonArray("groups");
    }

    public synchronized JsonArray templates() {
        return root.getAsJsonArray("templates");
    }

    public synchronized JsonArray triggers() {
        return root.getAsJsonArray("triggers");
    }

    public synchronized JsonObject globals() {
        return root.getAsJsonObject("globals");
    }

    /** Every unit of every device. */
    public synchronized List<JsonObject> units() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement d : devices()) {
            for (JsonElement u : d.getAsJsonObject().getAsJsonArray("units")) {
                list.add(u.getAsJsonObject());
            }
        }
        return list;
    }

    public synchronized JsonObject deviceOfUnit(JsonObject unit) {
        for (JsonElement d : devices()) {
            for (JsonElement u : d.getAsJsonObject().getAsJsonArray("units")) {
                if (u == unit) {
                    return d.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A device by UID or AIN, also by the UID or AIN of one of its units. */
    public synchronized JsonObject device(String id) {
        for (JsonElement d : devices()) {
            JsonObject o = d.getAsJsonObject();
            if (matches(o, id)) {
                return o;
            }
        }
        for (JsonObject u : units()) {
            if (matches(u, id)) {
                return deviceOfUnit(u);
            }
        }
        return null;
    }

    /** A unit by UID or AIN; a device id gives the device's first unit. */
    public synchronized JsonObject unit(String id) {
        for (JsonObject u : units()) {
            if (matches(u, id)) {
                return u;
            }
        }
        JsonObject d = device(id);
        if (d != null && d.getAsJsonArray("units").size() > 0) {
            return d.getAsJsonArray("units").get(0).getAsJsonObject();
        }
        return null;
    }

    public synchronized JsonObject group(String id) {
        return find(groups(), id);
    }

    public synchronized JsonObject template(String id) {
        return find(templates(), id);
    }

    public synchronized JsonObject trigger(String id) {
        return find(triggers(), id);
    }

    /** Units that carry a given interface, for a device, a group (its members) or a unit id. */
    public synchronized List<JsonObject> targets(String id, String iface) {
        List<JsonObject> result = new ArrayList<>();
        JsonObject group = group(id);
        if (group != null) {
            for (JsonElement m : group.getAsJsonArray("memberUnitUids")) {
                JsonObject u = unit(m.getAsString());
                if (u != null && interfaces(u).has(iface)) {
                    result.add(u);
                }
            }
            return result;
        }
        JsonObject unit = null;
        for (JsonObject u : units()) {
            if (matches(u, id)) {
                unit = u;
            }
        }
        if (unit != null) {
            if (interfaces(unit).has(iface)) {
                result.add(unit);
            }
            return result;
        }
        JsonObject device = device(id);
        if (device != null) {
            for (JsonElement u : device.getAsJsonArray("units")) {
                if (interfaces(u.getAsJsonObject()).has(iface)) {
                    result.add(u.getAsJsonObject());
                }
            }
        }
        return result;
    }

    public static JsonObject interfaces(JsonObject unit) {
        if (!unit.has("interfaces")) {
            unit.add("interfaces", new JsonObject());
        }
        return unit.getAsJsonObject("interfaces");
    }

    /**
     * Brings a unit's meter up to now and returns it (null without one): while switched on the unit
     * draws its "load" (mW), off it draws nothing (a meter without a switch always measures its load); the energy (Wh) adds what it drew since the last
     * reading ("readAt", ms; the part below 1 Wh is kept in "energyRest").
     */
    public static JsonObject meter(JsonObject unit) {
        JsonObject i = interfaces(unit);
        if (!i.has("multimeterInterface")) {
            return null;
        }
        JsonObject m = i.getAsJsonObject("multimeterInterface");
        long now = System.currentTimeMillis();
        long last = m.has("readAt") ? m.get("readAt").getAsLong() : now;
        double wh = num(m, "energy") + num(m, "energyRest") + num(m, "power") * (now - last) / 3.6e9;
        m.addProperty("energy", (long) Math.floor(wh));
        m.addProperty("energyRest", wh - Math.floor(wh));
        m.addProperty("readAt", now);
        boolean on = !i.has("onOffInterface") || i.getAsJsonObject("onOffInterface").get("active").getAsBoolean();
        long power = on ? (long) num(m, "load") : 0;
        m.addProperty("power", power);
        m.addProperty("current", num(m, "voltage") > 0 ? Math.round(power * 1000 / num(m, "voltage")) : 0);
        return m;
    }

    private static double num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }

    /** Deletes a template; scenarios drop it from their templates. */
    public synchronized boolean removeTemplate(String id) {
        JsonObject t = template(id);
        if (t == null) {
            return false;
        }
        templates().remove(t);
        String uid = str(t, "UID");
        for (JsonElement e : templates()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("scenario")) {
                JsonArray subs = o.getAsJsonObject("scenario").getAsJsonArray("templateUids");
                for (int k = subs.size() - 1; k >= 0; k--) {
                    if (subs.get(k).getAsString().equals(uid)) {
                        subs.remove(k);
                    }
                }
            }
        }
        return true;
    }

    /**
     * The key locks as the configuration writes them (IFThermostatConfig, IFOnOffConfig) and as the overview reports
     * them (IFThermostatOverview, IFOnOffOverview), where the app reads them.
     */
    private static final String[][] LOCKS = {
            {"lockedDeviceLocalEnabled", "isLockedDeviceLocal"}, {"lockedDeviceApiEnabled", "isLockedDeviceApi"}};

    /**
     * Merges a change into a unit's interfaces. The "state" of an interface stays the box's own
     * (the app sends "unknown" there); a key lock is kept under the overview's name; interfaces the unit does not have are ignored.
     */
    public synchronized void change(JsonObject unit, JsonObject change) {
        JsonObject target = interfaces(unit);
        double offset = offset(target);
        for (Map.Entry<String, JsonElement> e : change.entrySet()) {
            if (target.has(e.getKey()) && e.getValue().isJsonObject()) {
                JsonObject iface = e.getValue().getAsJsonObject().deepCopy();
                iface.remove("state");
                for (String[] lock : LOCKS) {
                    JsonElement locked = iface.remove(lock[0]);
                    if (locked != null) {
                        iface.add(lock[1], locked);
                    }
                }
                JsonElement command = iface.remove("triggerRemoteInstallationCommands");
                if (command != null && !command.isJsonNull()) {
                    install(target.getAsJsonObject(e.getKey()), command.getAsString());
                }
                if (e.getKey().equals("levelControlInterface") && target.has("blindInterface") && iface.has("level")) {
                    moveBlind(unit, iface.remove("level").getAsInt());
                }
                merge(target.getAsJsonObject(e.getKey()), iface);
                if (e.getKey().equals("colorControlInterface")) {
                    color(target.getAsJsonObject(e.getKey()), iface);
                }
            }
        }
        // The reported temperature takes the thermostat's offset: a changed offset moves it by the change.
        JsonObject temperature = target.getAsJsonObject("temperatureInterface");
        if (temperature != null && temperature.has("celsius") && offset(target) != offset) {
            temperature.addProperty("celsius", Math.round((temperature.get("celsius").getAsDouble() + offset(target) - offset) * 10) / 10.0);
        }
        thermostat(unit);
    }

    /** A thermostat's temperature offset (0 without one). */
    static double offset(JsonObject interfaces) {
        JsonObject t = interfaces.getAsJsonObject("thermostatInterface");
        JsonObject o = t == null ? null : t.getAsJsonObject("temperatureOffset");
        return o == null ? 0 : num(o, "internalOffset");
    }

    /** How long a blind takes for one percent of its travel (ms): a full move takes 20 s, longer than the app's 10 s between reads. */
    static final long BLIND_MS_PER_PERCENT = 200;

    /**
     * The blind [unit] starts moving to [target] (percent closed; null: it stops where it is now), reporting its action
     * (moveUp, moveDown, stop) and, on each read, the level it has reached.
     */
    static void moveBlind(JsonObject unit, Integer target) {
        blind(unit);
        JsonObject level = interfaces(unit).getAsJsonObject("levelControlInterface");
        int at = level.get("level").getAsInt();
        String action = target == null || target == at ? "stop" : target < at ? "moveUp" : "moveDown";
        interfaces(unit).getAsJsonObject("blindInterface").addProperty("blindAction", action);
        level.remove("target");
        if (!action.equals("stop")) {
            level.addProperty("target", target);
            // It leaves where it is at once: the app's first read after the command sees it moving.
            level.addProperty("movedAt", System.currentTimeMillis() - BLIND_MS_PER_PERCENT);
        }
    }

    /** Brings a moving blind up to now: its level goes one percent toward its target every BLIND_MS_PER_PERCENT; there it stops. */
    public static void blind(JsonObject unit) {
        JsonObject level = interfaces(unit).getAsJsonObject("levelControlInterface");
        if (level == null || !level.has("target")) {
            return;
        }
        int at = level.get("level").getAsInt();
        int target = level.get("target").getAsInt();
        long moved = Math.min(Math.abs(target - at), (System.currentTimeMillis() - level.get("movedAt").getAsLong()) / BLIND_MS_PER_PERCENT);
        level.addProperty("level", at + Integer.signum(target - at) * (int) moved);
        level.addProperty("movedAt", level.get("movedAt").getAsLong() + moved * BLIND_MS_PER_PERCENT);
        if (level.get("level").getAsInt() == target) {
            level.remove("target");
        }
    }

    /**
     * A bulb's colour change: a preset of the box's palette (by its id) gives the bulb that preset's hue and
     * saturation, and the bulb reports the preset as its active one; a colour of its own sets the bulb to colour mode
     * (no preset active), a colour temperature to white light.
     */
    private void color(JsonObject bulb, JsonObject change) {
        JsonElement preset = change.has("activeHsColorPreset") ? change.getAsJsonObject("activeHsColorPreset").get("presetId") : null;
        if (preset != null && !preset.isJsonNull()) {
            for (JsonElement e : globals().getAsJsonObject("avmPresets").getAsJsonArray("hsColorPalette")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("presetId").getAsInt() == preset.getAsInt()) {
                    JsonObject hs = new JsonObject();
                    hs.add("hue", p.get("hueFromPalette"));
                    hs.add("saturation", p.get("saturationFromPalette"));
                    bulb.add("hsColor", hs);
                    bulb.add("activeHsColorPreset", p.deepCopy());
                    bulb.addProperty("currentColorMode", "hueSaturation");
                }
            }
        } else if (change.has("hsColor") && change.get("hsColor").isJsonObject()) {
            bulb.remove("activeHsColorPreset");
            bulb.addProperty("currentColorMode", "hueSaturation");
        } else if (change.has("colorTemperature") && !change.get("colorTemperature").isJsonNull()) {
            bulb.addProperty("currentColorMode", "temperature");
        }
    }

    /** How long the thermostat's adaptation run takes (ms): longer than the app's 10 s between reads, so a read sees it adapt. */
    static final long ADAPTATION_MS = 20000;

    /**
     * A thermostat's installation command: "mountingPosition" moves its pin back to the mounting position
     * (installation mode), "adapt" starts an adaptation run.
     */
    private static void install(JsonObject thermostat, String command) {
        if (command.equals("mountingPosition")) {
            thermostat.addProperty("thermostatState", "valveInstall");
        } else if (command.equals("adapt")) {
            adapt(thermostat);
        }
    }

    /** The adaptation run: the thermostat reports it until it has measured the valve's travel ("adaptedAt", ms). */
    private static void adapt(JsonObject thermostat) {
        thermostat.addProperty("thermostatState", "valveAdapt");
        thermostat.addProperty("adaptedAt", System.currentTimeMillis() + ADAPTATION_MS);
    }

    /** The thermostat [ain], in installation mode, is fitted to its valve: as a fitted thermostat does, it adapts. */
    public synchronized boolean mount(String ain) {
        JsonObject u = unit(ain);
        JsonObject t = u == null ? null : interfaces(u).getAsJsonObject("thermostatInterface");
        if (t == null || !"valveInstall".equals(str(t, "thermostatState"))) {
            return false;
        }
        adapt(t);
        return true;
    }

    /**
     * Brings a thermostat's adaptation run up to now: once its time is over it is adapted (noError). A boost or window-open
     * mode switched off (the app ends it) or past its end is over: not enabled, no end time.
     */
    public static void thermostat(JsonObject unit) {
        JsonObject t = interfaces(unit).getAsJsonObject("thermostatInterface");
        if (t != null && t.has("adaptedAt") && System.currentTimeMillis() >= t.get("adaptedAt").getAsLong()) {
            t.remove("adaptedAt");
            t.addProperty("thermostatState", "noError");
        }
        for (String key : new String[]{"boost", "windowOpenMode"}) {
            JsonObject mode = t == null ? null : t.getAsJsonObject(key);
            long end = mode == null ? 0 : (long) num(mode, "endTime");
            if (mode != null && (!(mode.has("enabled") && mode.get("enabled").getAsBoolean()) || end > 0 && end <= System.currentTimeMillis() / 1000)) {
                mode.addProperty("enabled", false);
                mode.addProperty("endTime", 0);
            }
        }
    }

    /** Sets one value of one interface on every unit the id names (device, unit or group). */
    public synchronized boolean set(String id, String iface, String key, JsonElement value) {
        List<JsonObject> units = targets(id, iface);
        for (JsonObject u : units) {
            interfaces(u).getAsJsonObject(iface).add(key, value);
        }
        return !units.isEmpty();
    }

    /** Applies a template: its own change to its member units, then the templates of a scenario. */
    public synchronized boolean apply(String id) {
        JsonObject t = template(id);
        if (t == null) {
            return false;
        }
        if (t.has("set") && t.has("memberUnitUids")) {
            for (JsonElement m : t.getAsJsonArray("memberUnitUids")) {
                JsonObject u = unit(m.getAsString());
                if (u != null) {
                    change(u, t.getAsJsonObject("set"));
                }
            }
        }
        if (t.has("scenario")) {
            for (JsonElement sub : t.getAsJsonObject("scenario").getAsJsonArray("templateUids")) {
                if (!sub.getAsString().equals(id)) {
                    apply(sub.getAsString());
                }
            }
        }
        return true;
    }

    public synchronized JsonObject addGroup(String name, String category, JsonArray members) {
        int id = nextId++;
        JsonObject g = new JsonObject();
        g.addProperty("UID", "grp-" + id);
        g.addProperty("ain", "grp" + id);
        g.addProperty("id", id);
        g.addProperty("name", name);
        g.addProperty("groupCategory", category == null ? "switchable" : category);
        g.addProperty("functionBitmask", 512);
        g.add("memberUnitUids", new JsonArray());
        groups().add(g);
        setMembers(g, members == null ? new JsonArray() : members);
        return g;
    }

    /** Makes [members] the group's members; a unit is in one group at a time, so they leave the group they were in. */
    public synchronized void setMembers(JsonObject group, JsonArray members) {
        for (JsonElement g : groups()) {
            for (JsonElement m : members) {
                g.getAsJsonObject().getAsJsonArray("memberUnitUids").remove(m);
            }
        }
        group.add("memberUnitUids", members.deepCopy());
    }

    public synchronized JsonObject addTemplate(String name, JsonArray members, JsonObject set) {
        int id = nextId++;
        JsonObject t = new JsonObject();
        t.addProperty("UID", "tmp-" + id);
        t.addProperty("ain", "tmp" + id);
        t.addProperty("id", id);
        t.addProperty("name", name);
        JsonArray applyType = new JsonArray();
        applyType.add(set.has("colorControlInterface") ? "color" : "level");
        t.add("applyType", applyType);
        t.add("memberUnitUids", members);
        t.add("set", set);
        templates().add(t);
        return t;
    }

    public synchronized boolean remove(JsonArray list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (matches(list.get(i).getAsJsonObject(), id)) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    public synchronized boolean removeDevice(String id) {
        JsonObject d = device(id);
        if (d == null) {
            return false;
        }
        for (JsonElement u : d.getAsJsonArray("units")) {
            String uid = u.getAsJsonObject().get("UID").getAsString();
            for (JsonElement g : groups()) {
                JsonArray members = g.getAsJsonObject().getAsJsonArray("memberUnitUids");
                for (int i = members.size() - 1; i >= 0; i--) {
                    if (members.get(i).getAsString().equals(uid)) {
                        members.remove(i);
                    }
                }
            }
        }
        devices().remove(d);
        return true;
    }

    // ---- pairing (device registration)

    /** The devices within the box's reach that wait to be paired (the data file's "pairable"), in the order a run adds them. */
    public synchronized JsonArray pairable() {
        return root.getAsJsonArray("pairable");
    }

    /** Has the box refuse (true) or accept again (false) the start of a registration run: a refused start command fails (HTTP 400). */
    public synchronized void refusePairing(boolean refused) {
        pairingRefused = refused;
    }

    /** Starts a registration run (false, and none, while the box refuses); the next state read adds the first pairable device of the data file. */
    public synchronized boolean startSubscription() {
        if (pairingRefused) {
            return false;
        }
        subscriptionCode = 1;
        return true;
    }

    /**
     * 1 while a run is going; 0 when none is (then {@link #latestAin()} names the new device);
     * 2 when the run found no device to pair (time-out).
     */
    public synchronized int subscriptionState() {
        if (subscriptionCode == 1) {
            JsonArray pairable = root.getAsJsonArray("pairable");
            if (pairable != null && pairable.size() > 0) {
                JsonObject d = pairable.remove(0).getAsJsonObject();
                devices().add(d);
                latestAin = d.get("ain").getAsString();
                subscriptionCode = 0;
            } else {
                subscriptionCode = 2;
            }
            return 1;
        }
        return subscriptionCode;
    }

    public synchronized String latestAin() {
        return latestAin;
    }

    // ---- helpers

    static boolean matches(JsonObject o, String id) {
        if (id == null) {
            return false;
        }
        return id.equals(str(o, "UID")) || id.equals(str(o, "ain"))
                || id.replace(" ", "").equals(str(o, "ain").replace(" ", ""))
                || (o.has("id") && id.equals(o.get("id").getAsString()));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (matches(e.getAsJsonObject(), id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static void merge(JsonObject target, JsonObject change) {
        for (Map.Entry<String, JsonElement> e : change.entrySet()) {
            if (e.getValue().isJsonNull()) {
                continue;
            }
            if (e.getValue().isJsonObject() && target.has(e.getKey()) && target.get(e.getKey()).isJsonObject()) {
                merge(target.getAsJsonObject(e.getKey()), e.getValue().getAsJsonObject());
            } else {
                target.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }
}
