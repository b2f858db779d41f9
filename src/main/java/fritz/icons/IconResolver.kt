/*
 * Turns a device model name and a wanted display style into an icon resource id, falling back to a
 * generic icon set when the model is not known. When the object is first used, buildModelIcons
 * fills modelIcons, a table from upper-case model key to a per-style map of resource ids. After
 * that, resolveIcon only reads it. resolveIcon normalizes the name, optionally routing it through
 * the mesh set name table first, then tries an exact key match and, for a non-empty name, falls
 * back to defaultIcons. Many keys share one artwork set through small filler lambdas or private
 * functions, each writing into a fresh HashMap, and a style that neither the model map nor
 * defaultIcons holds resolves to null.
 */
package fritz.icons

import app.mesh.ModelIconMap
import java.util.Locale

/**
 * Holds no changing state of its own beyond two tables filled once during object initialization:
 * the public defaultIcons and the private modelIcons. Object properties initialize in declaration
 * order, so defaultIconRes already holds its value when defaultIcons reads it. modelIcons is built
 * before any caller can reach resolveIcon, because the object finishes initializing on first
 * access.
 */
object IconResolver {

    /**
     * The eight visual variants an icon can be asked for; each model map holds at most one
     * resource id per variant. Only the first five have an entry in defaultIcons. Asking for
     * COLORED_LARGE_IN_SOCKET, COLORED_LARGE_NO_PADDING or COLORED_LARGE_HIGHLIGHTED for a model
     * whose map lacks them therefore yields null instead of a generic icon.
     */
    enum class IconStyle {
        COLORED_SMALL,
        COLORED_SMALL_NO_PADDING,
        COLORED_MEDIUM,
        COLORED_MEDIUM_NO_PADDING,
        COLORED_LARGE,
        /**
         * Only repeaterSet1200, repeaterSet1700, repeaterSet2400 and repeaterSet2700 write this
         * style. It therefore resolves for the ten repeater keys that use those functions and is
         * null for every other name, known or unknown.
         */
        COLORED_LARGE_IN_SOCKET,
        /**
         * Present in only a minority of maps, such as router, outdoor1610, box6825_4g, the
         * repeater functions and the mesh set entries. For every other model this style is null,
         * because defaultIcons has no entry for it.
         */
        COLORED_LARGE_NO_PADDING,
        /**
         * Written only by the four mesh set entries at the end of buildModelIcons. Any other name,
         * including an unknown one, gets null for this style.
         */
        COLORED_LARGE_HIGHLIGHTED
    }

    /**
     * The generic small icon. It is the same id as box7590Small, which the box7590, box5590_fiber
     * and box5690 fillers also write, so an unknown model and a model using those fillers show the
     * same small icon.
     */
    val defaultIconRes = IconResources.box7590Small

    /**
     * Fallback table for a non-empty name that is either missing from modelIcons or whose map
     * lacks the requested style. Its five ids all come from the box7590 set, the same ids the
     * box7590 filler writes. Because it is a public mutable HashMap, anything other code puts into
     * it changes every later fallback result of resolveIcon.
     */
    val defaultIcons: HashMap<IconStyle, Int> = HashMap<IconStyle, Int>().apply {
        put(IconStyle.COLORED_SMALL, defaultIconRes)
        put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box7590SmallNoPadding)
        put(IconStyle.COLORED_MEDIUM, IconResources.box7590Medium)
        put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box7590MediumNoPadding)
        // No entries are added for the last three IconStyle values, so when the model lookup
        // misses, resolveIcon returns null for them.
        put(IconStyle.COLORED_LARGE, IconResources.box7590Large)
    }

    /**
     * Returns the resource id for modelName in iconType, or null. A null name returns null at
     * once. Otherwise the lookup key is chosen (the mesh set name or the name itself), upper-cased
     * with Locale.US and matched exactly against modelIcons. A hit holding the style returns that
     * id; anything else gives a non-empty name defaultIcons[iconType], which may itself be null.
     * Example: "router" with COLORED_SMALL becomes "ROUTER" and returns routerSmall. "switch" with
     * COLORED_LARGE_NO_PADDING finds the switch map, which lacks that style, and the default table
     * lacks it too, so the result is null.
     */
    fun resolveIcon(
        modelName: String?,
        iconType: IconStyle,
        isMeshSetProduct: Boolean = false
    ): Int? {
        // A null name never reaches the table or the default icons. Callers get null rather than a
        // generic icon, which keeps "no name" distinguishable from "unknown name", which does get
        // the generic icon.
        if (modelName == null) return null

        // Mesh set products are looked up under the name the mesh set table gives them, if any
        val humanKey = if (isMeshSetProduct) {
            // The substituted name only produces a hit if, once upper-cased, it equals one of the
            // keys written in buildModelIcons. The elvis keeps the plain name, so a mesh product
            // missing from the mesh table is still looked up under its own name.
            ModelIconMap.meshSetNames[modelName] ?: modelName
        } else {
            modelName
        }

        modelIcons[humanKey.uppercase(Locale.US)]?.get(iconType)?.let { return it }

        // This line is reached both when the key is absent and when the found map lacks iconType.
        // For example, the mesh set maps have no small styles, so a COLORED_SMALL request for them
        // returns box7590Small. The emptiness test looks at the original modelName, not at the
        // mesh-mapped key.
        if (modelName.isNotEmpty()) {
            return defaultIcons[iconType]
        }

        // Reached only for an empty name whose key found no hit; it gets null instead of the
        // generic icon.
        return null
    }

    /**
     * Built once during object initialization and only read afterwards. The read-only Map type
     * lets resolveIcon read the entries but not change them through this property. Calling the
     * public buildModelIcons again returns a new, separate table and leaves this one unchanged.
     */
    private val modelIcons: Map<String, Map<IconStyle, Int>> = buildModelIcons()

    /**
     * Builds the model table from scratch on every call: a HashMap from upper-case model key to a
     * per-style HashMap of resource ids. Artwork shared by several keys is written by a filler,
     * either a lambda or a private repeaterSet function, applied with also to a fresh HashMap for
     * each key. Every key thus owns its own map, and the 1260 powerline map is copied for its two
     * siblings. Keys must be upper case because resolveIcon upper-cases before the lookup, so a
     * mixed-case key would never match. Assigning the same key twice would keep only the later
     * map.
     */
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    fun buildModelIcons(): Map<String, Map<IconStyle, Int>> {
        // Declared mutable so the code below can insert into it. It is handed back through the
        // read-only Map type the function declares.
        val m: MutableMap<String, MutableMap<IconStyle, Int>> = HashMap()

        // Writes the dect200 resources for the four small and medium styles only. A COLORED_LARGE
        // request for a key that uses it finds no entry, so resolveIcon falls back to the default
        // box7590Large.
        val dect200: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.dect200Small)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.dect200SmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.dect200Medium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.dect200MediumNoPadding)
        }
        // Writes the dect201 resources. It is applied to the two keys ending in 201 below, while
        // the keys ending in 200 use dect200.
        val smart200: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.dect201Small)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.dect201SmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.dect201Medium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.dect201MediumNoPadding)
        }
        // The first and third keys here share the dect200 artwork and the second and fourth share
        // the smart200 artwork. Each key is still filled into its own new HashMap, so the four
        // maps are independent.
        m["FRITZ!DECT 200"] = HashMap<IconStyle, Int>().also(dect200)
        m["FRITZ!DECT 201"] = HashMap<IconStyle, Int>().also(smart200)
        m["FRITZ!SMART ENERGY 200"] = HashMap<IconStyle, Int>().also(dect200)
        m["FRITZ!SMART ENERGY 201"] = HashMap<IconStyle, Int>().also(smart200)

        // Same four-style shape as dect200, with the dect210 resources; it is applied to the two
        // keys that follow.
        val dect210: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.dect210Small)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.dect210SmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.dect210Medium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.dect210MediumNoPadding)
        }
        m["FRITZ!DECT 210"] = HashMap<IconStyle, Int>().also(dect210)
        m["FRITZ!SMART ENERGY 210"] = HashMap<IconStyle, Int>().also(dect210)
        // Built entry by entry because only one key uses it. It is among the few sets holding
        // COLORED_LARGE_NO_PADDING, so a large no-padding request for this key returns an icon
        // rather than null.
        val smartEnergy250: MutableMap<IconStyle, Int> = HashMap()
        smartEnergy250.put(IconStyle.COLORED_SMALL, IconResources.smartEnergy250Small)
        smartEnergy250.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.smartEnergy250SmallNoPadding)
        smartEnergy250.put(IconStyle.COLORED_MEDIUM, IconResources.smartEnergy250Medium)
        smartEnergy250.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.smartEnergy250MediumNoPadding)
        smartEnergy250.put(IconStyle.COLORED_LARGE, IconResources.smartEnergy250Large)
        smartEnergy250.put(IconStyle.COLORED_LARGE_NO_PADDING, IconResources.smartEnergy250LargeNoPadding)
        m["FRITZ!SMART ENERGY 250"] = smartEnergy250

        // Reuses the dect200 resources, so this key shows the same four icons as the
        // dect200-filled keys, in a separate map instance.
        val dectRepeater100: MutableMap<IconStyle, Int> = HashMap()
        dectRepeater100.put(IconStyle.COLORED_SMALL, IconResources.dect200Small)
        dectRepeater100.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.dect200SmallNoPadding)
        dectRepeater100.put(IconStyle.COLORED_MEDIUM, IconResources.dect200Medium)
        dectRepeater100.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.dect200MediumNoPadding)
        m["FRITZ!DECT REPEATER 100"] = dectRepeater100

        // Six styles, including both large variants; the two in-socket and highlighted styles stay
        // absent and resolve to null.
        val smartThermo303: MutableMap<IconStyle, Int> = HashMap()
        smartThermo303.put(IconStyle.COLORED_SMALL, IconResources.smartThermo303Small)
        smartThermo303.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.smartThermo303SmallNoPadding)
        smartThermo303.put(IconStyle.COLORED_MEDIUM, IconResources.smartThermo303Medium)
        smartThermo303.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.smartThermo303MediumNoPadding)
        smartThermo303.put(IconStyle.COLORED_LARGE, IconResources.smartThermo303Large)
        smartThermo303.put(IconStyle.COLORED_LARGE_NO_PADDING, IconResources.smartThermo303LargeNoPadding)
        m["FRITZ!SMART THERMO 303"] = smartThermo303

        // Applied to the five keys assigned after it, so all of them show the dect302 artwork.
        // With no large style in the filler, a large request for any of the five falls back to
        // box7590Large.
        val dect302: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.dect302Small)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.dect302SmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.dect302Medium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.dect302MediumNoPadding)
        }
        m["FRITZ!DECT 302"] = HashMap<IconStyle, Int>().also(dect302)
        m["FRITZ!SMART THERMO 302"] = HashMap<IconStyle, Int>().also(dect302)

        m["FRITZ!DECT 301"] = HashMap<IconStyle, Int>().also(dect302)
        m["FRITZ!SMART THERMO 301"] = HashMap<IconStyle, Int>().also(dect302)

        m["FRITZ!DECT 300"] = HashMap<IconStyle, Int>().also(dect302)
        // A single resource id fills all four small and medium styles, so the padded and
        // no-padding variants show the same image for this key. Larger styles fall back to the
        // default icons or to null.
        val cometDect: MutableMap<IconStyle, Int> = HashMap()
        val cometIcon = IconResources.cometDect
        cometDect.put(IconStyle.COLORED_SMALL, cometIcon)
        cometDect.put(IconStyle.COLORED_SMALL_NO_PADDING, cometIcon)
        cometDect.put(IconStyle.COLORED_MEDIUM, cometIcon)
        cometDect.put(IconStyle.COLORED_MEDIUM_NO_PADDING, cometIcon)
        m["COMET DECT"] = cometDect

        // Holds the same four dect350 ids as the smartControl350 map after it. Both are built
        // entry by entry as separate maps, so changing one never affects the other.
        val dect350: MutableMap<IconStyle, Int> = HashMap()
        dect350.put(IconStyle.COLORED_SMALL, IconResources.dect350Small)
        dect350.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.dect350SmallNoPadding)
        dect350.put(IconStyle.COLORED_MEDIUM, IconResources.dect350Medium)
        dect350.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.dect350MediumNoPadding)
        m["FRITZ!DECT 350"] = dect350
        val smartControl350: MutableMap<IconStyle, Int> = HashMap()
        smartControl350.put(IconStyle.COLORED_SMALL, IconResources.dect350Small)
        smartControl350.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.dect350SmallNoPadding)
        smartControl350.put(IconStyle.COLORED_MEDIUM, IconResources.dect350Medium)
        smartControl350.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.dect350MediumNoPadding)
        m["FRITZ!SMART CONTROL 350"] = smartControl350

        // Four small and medium styles with the dect400 resources, used by one key only.
        val dect400: MutableMap<IconStyle, Int> = HashMap()
        dect400.put(IconStyle.COLORED_SMALL, IconResources.dect400Small)
        dect400.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.dect400SmallNoPadding)
        dect400.put(IconStyle.COLORED_MEDIUM, IconResources.dect400Medium)
        dect400.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.dect400MediumNoPadding)
        m["FRITZ!DECT 400"] = dect400

        // Holds the same four dect440 ids as the smartControl440 map after it, in a separate
        // instance.
        val dect440: MutableMap<IconStyle, Int> = HashMap()
        dect440.put(IconStyle.COLORED_SMALL, IconResources.dect440Small)
        dect440.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.dect440SmallNoPadding)
        dect440.put(IconStyle.COLORED_MEDIUM, IconResources.dect440Medium)
        dect440.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.dect440MediumNoPadding)
        m["FRITZ!DECT 440"] = dect440
        val smartControl440: MutableMap<IconStyle, Int> = HashMap()
        smartControl440.put(IconStyle.COLORED_SMALL, IconResources.dect440Small)
        smartControl440.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.dect440SmallNoPadding)
        smartControl440.put(IconStyle.COLORED_MEDIUM, IconResources.dect440Medium)
        smartControl440.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.dect440MediumNoPadding)
        m["FRITZ!SMART CONTROL 440"] = smartControl440

        // Holds the same five dect500 ids as the smartLight500 map after it, including
        // COLORED_LARGE, so both keys return their own large icon instead of the default.
        val dect500: MutableMap<IconStyle, Int> = HashMap()
        dect500.put(IconStyle.COLORED_SMALL, IconResources.dect500Small)
        dect500.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.dect500SmallNoPadding)
        dect500.put(IconStyle.COLORED_MEDIUM, IconResources.dect500Medium)
        dect500.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.dect500MediumNoPadding)
        dect500.put(IconStyle.COLORED_LARGE, IconResources.dect500Large)
        m["FRITZ!DECT 500"] = dect500
        val smartLight500: MutableMap<IconStyle, Int> = HashMap()
        smartLight500.put(IconStyle.COLORED_SMALL, IconResources.dect500Small)
        smartLight500.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.dect500SmallNoPadding)
        smartLight500.put(IconStyle.COLORED_MEDIUM, IconResources.dect500Medium)
        smartLight500.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.dect500MediumNoPadding)
        smartLight500.put(IconStyle.COLORED_LARGE, IconResources.dect500Large)
        m["FRITZ!SMART LIGHT 500"] = smartLight500

        // The switch and router maps are filed under plain words rather than model names, so a
        // call with "switch" or "Router" matches them after upper-casing. For example, "router"
        // with COLORED_LARGE_NO_PADDING returns routerLargeNoPadding, while the switch map has no
        // entry for that style and yields null.
        val switchIcons: MutableMap<IconStyle, Int> = HashMap()
        switchIcons.put(IconStyle.COLORED_SMALL, IconResources.switchSmall)
        switchIcons.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.switchSmallNoPadding)
        switchIcons.put(IconStyle.COLORED_MEDIUM, IconResources.switchMedium)
        switchIcons.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.switchMediumNoPadding)
        switchIcons.put(IconStyle.COLORED_LARGE, IconResources.switchLarge)
        m["SWITCH"] = switchIcons
        val routerIcons: MutableMap<IconStyle, Int> = HashMap()
        routerIcons.put(IconStyle.COLORED_SMALL, IconResources.routerSmall)
        routerIcons.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.routerSmallNoPadding)
        routerIcons.put(IconStyle.COLORED_MEDIUM, IconResources.routerMedium)
        routerIcons.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.routerMediumNoPadding)
        routerIcons.put(IconStyle.COLORED_LARGE, IconResources.routerLarge)
        routerIcons.put(IconStyle.COLORED_LARGE_NO_PADDING, IconResources.routerLargeNoPadding)
        m["ROUTER"] = routerIcons

        // The key this map is stored under contains an underscore where other keys use a space.
        // Since matching is exact, a caller must pass the underscore to reach these icons.
        val speedport: MutableMap<IconStyle, Int> = HashMap()
        speedport.put(IconStyle.COLORED_SMALL, IconResources.speedportSmall)
        speedport.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.speedportSmallNoPadding)
        speedport.put(IconStyle.COLORED_MEDIUM, IconResources.speedportMedium)
        speedport.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.speedportMediumNoPadding)
        speedport.put(IconStyle.COLORED_LARGE, IconResources.speedportLarge)
        m["TELEKOM_SPEEDPORT"] = speedport

        // Writes the wlanRepeater450e resources, including COLORED_LARGE. It is applied to the
        // three keys directly below and to one more key among the repeater310 keys, four keys in
        // all.
        val repeaterSupplier: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.wlanRepeater450eSmall)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.wlanRepeater450eSmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.wlanRepeater450eMedium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.wlanRepeater450eMediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.wlanRepeater450eLarge)
        }
        m["FRITZ!WLAN REPEATER 450E"] = HashMap<IconStyle, Int>().also(repeaterSupplier)
        m["FRITZ!WLAN REPEATER DVB-C"] = HashMap<IconStyle, Int>().also(repeaterSupplier)
        m["FRITZ!WLAN REPEATER 1750E"] = HashMap<IconStyle, Int>().also(repeaterSupplier)

        // Four styles with no large entry. It is applied to the first and third keys below; the
        // key between them takes the repeaterSupplier artwork and so does have a large icon.
        val repeater310: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.wlanRepeater310Small)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.wlanRepeater310SmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.wlanRepeater310Medium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.wlanRepeater310MediumNoPadding)
        }
        m["FRITZ!WLAN REPEATER 310"] = HashMap<IconStyle, Int>().also(repeater310)
        m["FRITZ!WLAN REPEATER 1160"] = HashMap<IconStyle, Int>().also(repeaterSupplier)
        m["FRITZ!WLAN REPEATER 300E"] = HashMap<IconStyle, Int>().also(repeater310)

        // Applied to three keys, all showing the repeater600 artwork in four styles; large
        // requests for them fall back to the default icons.
        val repeater600: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.repeater600Small)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.repeater600SmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.repeater600Medium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.repeater600MediumNoPadding)
        }
        m["FRITZ!REPEATER 600"] = HashMap<IconStyle, Int>().also(repeater600)
        m["FRITZ!REPEATER 600V2"] = HashMap<IconStyle, Int>().also(repeater600)
        m["FRITZ!REPEATER 600 AX"] = HashMap<IconStyle, Int>().also(repeater600)

        // The function references fit also because each repeaterSet function takes the MutableMap
        // and returns Unit. Each of the four keys still gets a fresh HashMap, and these are among
        // the keys that answer COLORED_LARGE_IN_SOCKET.
        m["FRITZ!REPEATER 1200"] = HashMap<IconStyle, Int>().also(::repeaterSet1200)
        m["FRITZ!REPEATER 1200 AX"] = HashMap<IconStyle, Int>().also(::repeaterSet1200)
        m["FRITZ!REPEATER 1200 AX V2"] = HashMap<IconStyle, Int>().also(::repeaterSet1200)
        m["FRITZ!REPEATER 1200 W7"] = HashMap<IconStyle, Int>().also(::repeaterSet1200)

        // Writes every style except in-socket and highlighted. The box6830_4g5g filler further
        // down writes the same repeater1610 ids, so two box keys share this artwork.
        val outdoor1610: MutableMap<IconStyle, Int> = HashMap()
        outdoor1610.put(IconStyle.COLORED_SMALL, IconResources.repeater1610Small)
        outdoor1610.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.repeater1610SmallNoPadding)
        outdoor1610.put(IconStyle.COLORED_MEDIUM, IconResources.repeater1610Medium)
        outdoor1610.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.repeater1610MediumNoPadding)
        outdoor1610.put(IconStyle.COLORED_LARGE, IconResources.repeater1610Large)
        outdoor1610.put(IconStyle.COLORED_LARGE_NO_PADDING, IconResources.repeater1610LargeNoPadding)
        m["FRITZ!REPEATER 1610 OUTDOOR"] = outdoor1610

        // repeaterSet1700 writes the repeater1200 resources, so these two keys show exactly the
        // same seven icons as the keys using repeaterSet1200.
        m["FRITZ!REPEATER 1700"] = HashMap<IconStyle, Int>().also(::repeaterSet1700)
        m["FRITZ!REPEATER 1700 W7"] = HashMap<IconStyle, Int>().also(::repeaterSet1700)

        // repeaterSet2400 gives these two keys seven styles, in-socket included.
        m["FRITZ!REPEATER 2400"] = HashMap<IconStyle, Int>().also(::repeaterSet2400)
        m["FRITZ!REPEATER 2400 W7"] = HashMap<IconStyle, Int>().also(::repeaterSet2400)

        // repeaterSet2700 writes the repeater2400 resources, so these keys match the
        // repeaterSet2400 keys icon for icon.
        m["FRITZ!REPEATER 2700"] = HashMap<IconStyle, Int>().also(::repeaterSet2700)
        m["FRITZ!REPEATER 2700 W7"] = HashMap<IconStyle, Int>().also(::repeaterSet2700)

        // The plain repeater3000 map and the repeater3000Ax map below use different resource sets.
        val repeater3000: MutableMap<IconStyle, Int> = HashMap()
        repeater3000.put(IconStyle.COLORED_SMALL, IconResources.repeater3000Small)
        repeater3000.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.repeater3000SmallNoPadding)
        repeater3000.put(IconStyle.COLORED_MEDIUM, IconResources.repeater3000Medium)
        repeater3000.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.repeater3000MediumNoPadding)
        repeater3000.put(IconStyle.COLORED_LARGE, IconResources.repeater3000Large)
        m["FRITZ!REPEATER 3000"] = repeater3000

        val repeater3000Ax: MutableMap<IconStyle, Int> = HashMap()
        repeater3000Ax.put(IconStyle.COLORED_SMALL, IconResources.repeater3000AxSmall)
        repeater3000Ax.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.repeater3000AxSmallNoPadding)
        repeater3000Ax.put(IconStyle.COLORED_MEDIUM, IconResources.repeater3000AxMedium)
        repeater3000Ax.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.repeater3000AxMediumNoPadding)
        repeater3000Ax.put(IconStyle.COLORED_LARGE, IconResources.repeater3000AxLarge)
        m["FRITZ!REPEATER 3000 AX"] = repeater3000Ax

        // Writes the plain repeater3000 resources, not the Ax ones, so the two keys using it show
        // the same five icons as the repeater3000 map.
        val repeater6000: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.repeater3000Small)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.repeater3000SmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.repeater3000Medium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.repeater3000MediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.repeater3000Large)
        }
        m["FRITZ!REPEATER 6000"] = HashMap<IconStyle, Int>().also(repeater6000)
        m["FRITZ!REPEATER 6000 AX"] = HashMap<IconStyle, Int>().also(repeater6000)

        // Applied to three keys, each getting its own five-style map of box6820 ids.
        val box6820: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.box6820Small)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box6820SmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.box6820Medium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box6820MediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.box6820Large)
        }
        m["FRITZ!BOX 6820 LTE"] = HashMap<IconStyle, Int>().also(box6820)
        m["FRITZ!BOX 6820V3 LTE"] = HashMap<IconStyle, Int>().also(box6820)
        m["FRITZ!BOX 6810 LTE"] = HashMap<IconStyle, Int>().also(box6820)

        val box6842: MutableMap<IconStyle, Int> = HashMap()
        box6842.put(IconStyle.COLORED_SMALL, IconResources.box6842Small)
        box6842.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box6842SmallNoPadding)
        box6842.put(IconStyle.COLORED_MEDIUM, IconResources.box6842Medium)
        box6842.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box6842MediumNoPadding)
        box6842.put(IconStyle.COLORED_LARGE, IconResources.box6842Large)
        m["FRITZ!BOX 6842 LTE"] = box6842

        // Writes the repeater1610 resources, large no padding included, so these two box keys show
        // the same icons as the outdoor1610 map.
        val box6830_4g5g: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.repeater1610Small)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.repeater1610SmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.repeater1610Medium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.repeater1610MediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.repeater1610Large)
            m0.put(IconStyle.COLORED_LARGE_NO_PADDING, IconResources.repeater1610LargeNoPadding)
        }
        m["FRITZ!BOX 6830 4G"] = HashMap<IconStyle, Int>().also(box6830_4g5g)
        m["FRITZ!BOX 6860 5G"] = HashMap<IconStyle, Int>().also(box6830_4g5g)

        val box6825_4g: MutableMap<IconStyle, Int> = HashMap()
        box6825_4g.put(IconStyle.COLORED_SMALL, IconResources.box6825Small)
        box6825_4g.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box6825SmallNoPadding)
        box6825_4g.put(IconStyle.COLORED_MEDIUM, IconResources.box6825Medium)
        box6825_4g.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box6825MediumNoPadding)
        box6825_4g.put(IconStyle.COLORED_LARGE, IconResources.box6825Large)
        box6825_4g.put(IconStyle.COLORED_LARGE_NO_PADDING, IconResources.box6825LargeNoPadding)
        m["FRITZ!BOX 6825 4G"] = box6825_4g

        // Applied to two keys with the box7270 artwork in five styles.
        val box7270: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.box7270Small)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box7270SmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.box7270Medium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box7270MediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.box7270Large)
        }
        m["FRITZ!BOX 7270"] = HashMap<IconStyle, Int>().also(box7270)
        m["FRITZ!BOX 6840"] = HashMap<IconStyle, Int>().also(box7270)

        // Applied to seven keys, three of them carrying a parenthesized suffix. Each suffix form
        // is its own exact key, so a name with a suffix not listed here misses the table and gets
        // the default icons.
        val box7272: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.box7272Small)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box7272SmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.box7272Medium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box7272MediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.box7272Large)
        }
        m["FRITZ!BOX 7272"] = HashMap<IconStyle, Int>().also(box7272)
        m["FRITZ!BOX 7240"] = HashMap<IconStyle, Int>().also(box7272)
        m["FRITZ!BOX 3270V3"] = HashMap<IconStyle, Int>().also(box7272)
        m["FRITZ!BOX 6360 CABLE"] = HashMap<IconStyle, Int>().also(box7272)
        m["FRITZ!BOX 6360 CABLE (KDG)"] = HashMap<IconStyle, Int>().also(box7272)
        m["FRITZ!BOX 6360 CABLE (KBW)"] = HashMap<IconStyle, Int>().also(box7272)
        m["FRITZ!BOX 6360 CABLE (UM)"] = HashMap<IconStyle, Int>().also(box7272)

        // Applied to three keys: one plain name and two suffix forms of it.
        val box7390: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.box7390Small)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box7390SmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.box7390Medium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box7390MediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.box7390Large)
        }
        m["FRITZ!BOX FON WLAN 7390"] = HashMap<IconStyle, Int>().also(box7390)
        m["FRITZ!BOX FON WLAN 7390 (O2)"] = HashMap<IconStyle, Int>().also(box7390)
        m["FRITZ!BOX FON WLAN 7390 (EWE EDITION)"] = HashMap<IconStyle, Int>().also(box7390)

        // Writes the box7390 resources, so the two keys below show the same icons as the
        // box7390-filled keys.
        val box7490: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.box7390Small)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box7390SmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.box7390Medium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box7390MediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.box7390Large)
        }
        m["FRITZ!BOX 7490"] = HashMap<IconStyle, Int>().also(box7490)
        m["FRITZ!BOX 7430"] = HashMap<IconStyle, Int>().also(box7490)

        val box4020: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.box4020Small)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box4020SmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.box4020Medium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box4020MediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.box4020Large)
        }
        m["FRITZ!BOX 4020"] = HashMap<IconStyle, Int>().also(box4020)
        m["FRITZ!BOX 4040"] = HashMap<IconStyle, Int>().also(box4020)

        // Also writes the box7390 resources, and it is applied to the nine keys below, which all
        // share that artwork.
        val box6430_cable_5490: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.box7390Small)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box7390SmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.box7390Medium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box7390MediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.box7390Large)
        }
        m["FRITZ!BOX 6430 CABLE"] = HashMap<IconStyle, Int>().also(box6430_cable_5490)
        m["FRITZ!BOX 5490"] = HashMap<IconStyle, Int>().also(box6430_cable_5490)
        m["FRITZ!BOX 5491"] = HashMap<IconStyle, Int>().also(box6430_cable_5490)
        m["FRITZ!BOX 7560"] = HashMap<IconStyle, Int>().also(box6430_cable_5490)
        m["FRITZ!BOX 6490 CABLE"] = HashMap<IconStyle, Int>().also(box6430_cable_5490)
        m["FRITZ!BOX 6490 CABLE (KDG)"] = HashMap<IconStyle, Int>().also(box6430_cable_5490)
        m["FRITZ!BOX 6490 CABLE (LGI)"] = HashMap<IconStyle, Int>().also(box6430_cable_5490)
        m["FRITZ!BOX 3490"] = HashMap<IconStyle, Int>().also(box6430_cable_5490)
        m["FRITZ!BOX 3390"] = HashMap<IconStyle, Int>().also(box6430_cable_5490)

        // Used here and by five more plain keys further down. The box4630, box5530 and
        // box5530Fiber fillers and the box4050 map write the same five ids.
        val box7520: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.box7520Small)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box7520SmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.box7520Medium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box7520MediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.box7520Large)
        }
        m["FRITZ!BOX 7520"] = HashMap<IconStyle, Int>().also(box7520)

        // Used by this key and, further down, by another key carrying the "(UI)" suffix.
        val box7490Ui: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.box7490UiSmall)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box7490UiSmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.box7490UiMedium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box7490UiMediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.box7490UiLarge)
        }
        // Keys ending in "(UI)" are separate exact entries. A name only gets the Ui resources if
        // it contains that suffix verbatim (letter case aside); otherwise its plain key, if any,
        // or the defaults apply.
        m["FRITZ!BOX 7490 (UI)"] = HashMap<IconStyle, Int>().also(box7490Ui)

        val box7270Ui: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.box7270UiSmall)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box7270UiSmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.box7270UiMedium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box7270UiMediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.box7270UiLarge)
        }
        m["FRITZ!BOX 7270 (UI)"] = HashMap<IconStyle, Int>().also(box7270Ui)

        val box7520Ui: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.box7520UiSmall)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box7520UiSmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.box7520UiMedium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box7520UiMediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.box7520UiLarge)
        }
        m["FRITZ!BOX 7520 (UI)"] = HashMap<IconStyle, Int>().also(box7520Ui)

        // Writes the box7530Ui resources, the same ids box5530Ui writes later, and it is applied
        // to both "(UI)" keys here.
        val box7530: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.box7530UiSmall)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box7530UiSmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.box7530UiMedium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box7530UiMediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.box7530UiLarge)
        }
        m["FRITZ!BOX 7530 (UI)"] = HashMap<IconStyle, Int>().also(box7530)
        m["FRITZ!BOX 7530 AX (UI)"] = HashMap<IconStyle, Int>().also(box7530)

        val box4630: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.box7520Small)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box7520SmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.box7520Medium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box7520MediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.box7520Large)
        }
        m["FRITZ!BOX 4630"] = HashMap<IconStyle, Int>().also(box4630)

        // Writes the box7580Ui resources; it is used by this key and later by one more "(UI)" key.
        val box75xxUi: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.box7580UiSmall)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box7580UiSmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.box7580UiMedium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box7580UiMediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.box7580UiLarge)
        }
        m["FRITZ!BOX 7580 (UI)"] = HashMap<IconStyle, Int>().also(box75xxUi)

        // Writes the box7590Ui resources, the same as box5590_fiber_ui. It serves the two keys
        // here and a third "(UI)" key further down.
        val box75xxUi2: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.box7590UiSmall)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box7590UiSmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.box7590UiMedium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box7590UiMediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.box7590UiLarge)
        }
        m["FRITZ!BOX 7590 (UI)"] = HashMap<IconStyle, Int>().also(box75xxUi2)
        m["FRITZ!BOX 7590 AX (UI)"] = HashMap<IconStyle, Int>().also(box75xxUi2)

        // Unlike most plain and "(UI)" pairs, both keys here use the same filler, so they return
        // identical icons.
        val box7412: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.box7412Small)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box7412SmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.box7412Medium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box7412MediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.box7412Large)
        }
        m["FRITZ!BOX 7412"] = HashMap<IconStyle, Int>().also(box7412)
        m["FRITZ!BOX 7412 (UI)"] = HashMap<IconStyle, Int>().also(box7412)

        // Mixes two sets: the padded small and medium icons come from box7362, while both
        // no-padding icons and the large icon come from box7490Ui. One of its six keys is a "(UI)"
        // key whose plain counterparts use box7390, so that pair shows different icons.
        val box7362: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.box7362Small)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box7490UiSmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.box7362Medium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box7490UiMediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.box7490UiLarge)
        }
        m["FRITZ!BOX 7362"] = HashMap<IconStyle, Int>().also(box7362)
        m["FRITZ!BOX 7362 SL"] = HashMap<IconStyle, Int>().also(box7362)
        m["FRITZ!BOX FON WLAN 7390 (UI)"] = HashMap<IconStyle, Int>().also(box7362)
        m["FRITZ!BOX FON WLAN 7360"] = HashMap<IconStyle, Int>().also(box7362)
        m["FRITZ!BOX FON WLAN 7360 SL"] = HashMap<IconStyle, Int>().also(box7362)
        m["FRITZ!BOX FON WLAN 7360 (EWE EDITION)"] = HashMap<IconStyle, Int>().also(box7362)

        // Reuses a filler declared far above; a filler is an ordinary local value, so it only has
        // to be declared earlier in the function than where it is applied.
        m["FRITZ!BOX 7560 (UI)"] = HashMap<IconStyle, Int>().also(box7490Ui)

        m["FRITZ!BOX 7583 (UI)"] = HashMap<IconStyle, Int>().also(box75xxUi)

        // Writes the box7520Ui resources, the same ids as the box7520Ui filler.
        val box7510Ui: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.box7520UiSmall)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box7520UiSmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.box7520UiMedium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box7520UiMediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.box7520UiLarge)
        }
        m["FRITZ!BOX 7510 (UI)"] = HashMap<IconStyle, Int>().also(box7510Ui)

        // These five plain keys take the box7520 artwork, including a plain key whose "(UI)" form
        // above uses box7530.
        m["FRITZ!BOX 7530"] = HashMap<IconStyle, Int>().also(box7520)
        m["FRITZ!BOX 7620"] = HashMap<IconStyle, Int>().also(box7520)
        m["FRITZ!BOX 7530 AX"] = HashMap<IconStyle, Int>().also(box7520)
        m["FRITZ!BOX 7632"] = HashMap<IconStyle, Int>().also(box7520)
        m["FRITZ!BOX 7510"] = HashMap<IconStyle, Int>().also(box7520)

        // Writes exactly the five ids held in defaultIcons, so for the keys using it a table hit
        // and a fallback give identical results. The three styles missing from both give null
        // either way.
        val box7590: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.box7590Small)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box7590SmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.box7590Medium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box7590MediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.box7590Large)
        }
        m["FRITZ!BOX 7590"] = HashMap<IconStyle, Int>().also(box7590)
        m["FRITZ!BOX 5630"] = HashMap<IconStyle, Int>().also(box7590)
        m["FRITZ!BOX 5630 XGS"] = HashMap<IconStyle, Int>().also(box7590)
        m["FRITZ!BOX 7590 AX"] = HashMap<IconStyle, Int>().also(box7590)
        m["FRITZ!BOX 7690"] = HashMap<IconStyle, Int>().also(box7590)
        // The "(UI)" key in this group uses box75xxUi2 rather than box7590.
        m["FRITZ!BOX 7690 (UI)"] = HashMap<IconStyle, Int>().also(box75xxUi2)
        m["FRITZ!BOX 6660 CABLE"] = HashMap<IconStyle, Int>().also(box7590)

        val box6890Lte: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.box6890LteSmall)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box6890LteSmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.box6890LteMedium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box6890LteMediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.box6890LteLarge)
        }
        m["FRITZ!BOX 6890 LTE"] = HashMap<IconStyle, Int>().also(box6890Lte)

        // Applied to four keys, each with five styles of box6850Lte ids.
        val box6850_lte5g4g: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.box6850LteSmall)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box6850LteSmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.box6850LteMedium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box6850LteMediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.box6850LteLarge)
        }
        m["FRITZ!BOX 6850 LTE"] = HashMap<IconStyle, Int>().also(box6850_lte5g4g)
        m["FRITZ!BOX 6850 5G"] = HashMap<IconStyle, Int>().also(box6850_lte5g4g)
        m["FRITZ!BOX 6850 5G V2"] = HashMap<IconStyle, Int>().also(box6850_lte5g4g)
        m["FRITZ!BOX 6850 4G"] = HashMap<IconStyle, Int>().also(box6850_lte5g4g)

        // Writes the box7520 resources for its single key.
        val box5530: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.box7520Small)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box7520SmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.box7520Medium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box7520MediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.box7520Large)
        }
        m["FRITZ!BOX 5530"] = HashMap<IconStyle, Int>().also(box5530)

        // Writes the box7530Ui resources, matching the box7530 filler, and serves both "(UI)" keys
        // below.
        val box5530Ui: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.box7530UiSmall)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box7530UiSmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.box7530UiMedium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box7530UiMediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.box7530UiLarge)
        }
        m["FRITZ!BOX 5530 (UI)"] = HashMap<IconStyle, Int>().also(box5530Ui)
        m["FRITZ!BOX 5530 FIBER (UI)"] = HashMap<IconStyle, Int>().also(box5530Ui)

        // Writes the box7520 resources again, for the two keys below.
        val box5530Fiber: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.box7520Small)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box7520SmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.box7520Medium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box7520MediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.box7520Large)
        }
        m["FRITZ!BOX 5530 FIBER"] = HashMap<IconStyle, Int>().also(box5530Fiber)
        m["FRITZ!BOX 5530 GPON"] = HashMap<IconStyle, Int>().also(box5530Fiber)

        // Writes the box7590 set, which equals defaultIcons, for three keys.
        val box5590_fiber: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.box7590Small)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box7590SmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.box7590Medium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box7590MediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.box7590Large)
        }
        m["FRITZ!BOX 5590 FIBER"] = HashMap<IconStyle, Int>().also(box5590_fiber)
        m["FRITZ!BOX 5590"] = HashMap<IconStyle, Int>().also(box5590_fiber)
        m["FRITZ!BOX 6670 CABLE"] = HashMap<IconStyle, Int>().also(box5590_fiber)

        // Writes the box7590Ui resources for the two "(UI)" keys below.
        val box5590_fiber_ui: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.box7590UiSmall)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box7590UiSmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.box7590UiMedium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box7590UiMediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.box7590UiLarge)
        }
        m["FRITZ!BOX 5590 FIBER (UI)"] = HashMap<IconStyle, Int>().also(box5590_fiber_ui)
        m["FRITZ!BOX 5590 (UI)"] = HashMap<IconStyle, Int>().also(box5590_fiber_ui)

        // Writes the box7590 set as well, applied to five keys.
        val box5690: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.box7590Small)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box7590SmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.box7590Medium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box7590MediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.box7590Large)
        }
        m["FRITZ!BOX 5690"] = HashMap<IconStyle, Int>().also(box5690)
        m["FRITZ!BOX 5690 XGS"] = HashMap<IconStyle, Int>().also(box5690)
        m["FRITZ!BOX 5690 GPON"] = HashMap<IconStyle, Int>().also(box5690)
        m["FRITZ!BOX 7682"] = HashMap<IconStyle, Int>().also(box5690)
        m["FRITZ!BOX 4690"] = HashMap<IconStyle, Int>().also(box5690)

        // Applied to five keys, all showing the box7580 artwork.
        val box7580: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.box7580Small)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box7580SmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.box7580Medium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box7580MediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.box7580Large)
        }
        m["FRITZ!BOX 7580"] = HashMap<IconStyle, Int>().also(box7580)
        m["FRITZ!BOX 7581"] = HashMap<IconStyle, Int>().also(box7580)
        m["FRITZ!BOX 7582"] = HashMap<IconStyle, Int>().also(box7580)
        m["FRITZ!BOX 7583"] = HashMap<IconStyle, Int>().also(box7580)
        m["FRITZ!BOX 7583 VDSL"] = HashMap<IconStyle, Int>().also(box7580)

        // Writes the box6590Cable resources for six keys, four of them suffix forms of one name.
        val boxCable: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.box6590CableSmall)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box6590CableSmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.box6590CableMedium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box6590CableMediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.box6590CableLarge)
        }
        m["FRITZ!BOX 6590 CABLE"] = HashMap<IconStyle, Int>().also(boxCable)
        m["FRITZ!BOX 6591 CABLE"] = HashMap<IconStyle, Int>().also(boxCable)
        m["FRITZ!BOX 6591 CABLE (LGI)"] = HashMap<IconStyle, Int>().also(boxCable)
        m["FRITZ!BOX 6591 CABLE (KDG)"] = HashMap<IconStyle, Int>().also(boxCable)
        m["FRITZ!BOX 6591 CABLE (VODAFONE)"] = HashMap<IconStyle, Int>().also(boxCable)
        m["FRITZ!BOX 6690 CABLE"] = HashMap<IconStyle, Int>().also(boxCable)

        // Built entry by entry for one key, with five styles of box5690Pro ids.
        val box5690Pro2: MutableMap<IconStyle, Int> = HashMap()
        box5690Pro2.put(IconStyle.COLORED_SMALL, IconResources.box5690ProSmall)
        box5690Pro2.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box5690ProSmallNoPadding)
        box5690Pro2.put(IconStyle.COLORED_MEDIUM, IconResources.box5690ProMedium)
        box5690Pro2.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box5690ProMediumNoPadding)
        box5690Pro2.put(IconStyle.COLORED_LARGE, IconResources.box5690ProLarge)
        m["FRITZ!BOX 5690 PRO"] = box5690Pro2

        // Built entry by entry for one key, with five styles of box6690Pro ids.
        val box6690Pro2: MutableMap<IconStyle, Int> = HashMap()
        box6690Pro2.put(IconStyle.COLORED_SMALL, IconResources.box6690ProSmall)
        box6690Pro2.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box6690ProSmallNoPadding)
        box6690Pro2.put(IconStyle.COLORED_MEDIUM, IconResources.box6690ProMedium)
        box6690Pro2.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box6690ProMediumNoPadding)
        box6690Pro2.put(IconStyle.COLORED_LARGE, IconResources.box6690ProLarge)
        m["FRITZ!BOX 6690 PRO"] = box6690Pro2

        // Every powerline map holds only the four small and medium styles, so any large request
        // for a powerline key falls back to box7590Large or to null.
        val pl500e: MutableMap<IconStyle, Int> = HashMap()
        pl500e.put(IconStyle.COLORED_SMALL, IconResources.powerline500eSmall)
        pl500e.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.powerline500eSmallNoPadding)
        pl500e.put(IconStyle.COLORED_MEDIUM, IconResources.powerline500eMedium)
        pl500e.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.powerline500eMediumNoPadding)
        m["FRITZ!POWERLINE 500E"] = pl500e

        val pl510e: MutableMap<IconStyle, Int> = HashMap()
        pl510e.put(IconStyle.COLORED_SMALL, IconResources.powerline510eSmall)
        pl510e.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.powerline510eSmallNoPadding)
        pl510e.put(IconStyle.COLORED_MEDIUM, IconResources.powerline510eMedium)
        pl510e.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.powerline510eMediumNoPadding)
        m["FRITZ!POWERLINE 510E"] = pl510e

        val pl520e: MutableMap<IconStyle, Int> = HashMap()
        pl520e.put(IconStyle.COLORED_SMALL, IconResources.powerline520eSmall)
        pl520e.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.powerline520eSmallNoPadding)
        pl520e.put(IconStyle.COLORED_MEDIUM, IconResources.powerline520eMedium)
        pl520e.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.powerline520eMediumNoPadding)
        m["FRITZ!POWERLINE 520E"] = pl520e

        val pl530e: MutableMap<IconStyle, Int> = HashMap()
        pl530e.put(IconStyle.COLORED_SMALL, IconResources.powerline530eSmall)
        pl530e.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.powerline530eSmallNoPadding)
        pl530e.put(IconStyle.COLORED_MEDIUM, IconResources.powerline530eMedium)
        pl530e.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.powerline530eMediumNoPadding)
        m["FRITZ!POWERLINE 530E"] = pl530e

        val pl540e: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.powerline540eSmall)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.powerline540eSmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.powerline540eMedium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.powerline540eMediumNoPadding)
        }
        m["FRITZ!POWERLINE 540E"] = HashMap<IconStyle, Int>().also(pl540e)

        // Writes the powerline520e resources, so this key looks like the 520E map; pl1220e does
        // the same.
        val pl546e: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.powerline520eSmall)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.powerline520eSmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.powerline520eMedium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.powerline520eMediumNoPadding)
        }
        m["FRITZ!POWERLINE 546E"] = HashMap<IconStyle, Int>().also(pl546e)

        // Writes the powerline540e resources, as the pl1240e and pl1260e maps below also do.
        val pl1000e: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.powerline540eSmall)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.powerline540eSmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.powerline540eMedium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.powerline540eMediumNoPadding)
        }
        m["FRITZ!POWERLINE 1000E"] = HashMap<IconStyle, Int>().also(pl1000e)

        val pl1220e: MutableMap<IconStyle, Int> = HashMap()
        pl1220e.put(IconStyle.COLORED_SMALL, IconResources.powerline520eSmall)
        pl1220e.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.powerline520eSmallNoPadding)
        pl1220e.put(IconStyle.COLORED_MEDIUM, IconResources.powerline520eMedium)
        pl1220e.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.powerline520eMediumNoPadding)
        m["FRITZ!POWERLINE 1220E"] = pl1220e

        // Uses its own powerline1220 resources, unlike the pl1220e map above.
        val pl1220: MutableMap<IconStyle, Int> = HashMap()
        pl1220.put(IconStyle.COLORED_SMALL, IconResources.powerline1220Small)
        pl1220.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.powerline1220SmallNoPadding)
        pl1220.put(IconStyle.COLORED_MEDIUM, IconResources.powerline1220Medium)
        pl1220.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.powerline1220MediumNoPadding)
        m["FRITZ!POWERLINE 1220"] = pl1220

        val pl1240e: MutableMap<IconStyle, Int> = HashMap()
        pl1240e.put(IconStyle.COLORED_SMALL, IconResources.powerline540eSmall)
        pl1240e.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.powerline540eSmallNoPadding)
        pl1240e.put(IconStyle.COLORED_MEDIUM, IconResources.powerline540eMedium)
        pl1240e.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.powerline540eMediumNoPadding)
        m["FRITZ!POWERLINE 1240E"] = pl1240e

        val pl1260e: MutableMap<IconStyle, Int> = HashMap()
        pl1260e.put(IconStyle.COLORED_SMALL, IconResources.powerline540eSmall)
        pl1260e.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.powerline540eSmallNoPadding)
        pl1260e.put(IconStyle.COLORED_MEDIUM, IconResources.powerline540eMedium)
        pl1260e.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.powerline540eMediumNoPadding)
        m["FRITZ!POWERLINE 1260E"] = pl1260e

        // Holds the powerline1260 resources and is stored under the 1260 key. The next two keys
        // get copies made with the HashMap copy constructor, so the three maps start out equal but
        // are separate instances.
        val pl1240: MutableMap<IconStyle, Int> = HashMap()
        pl1240.put(IconStyle.COLORED_SMALL, IconResources.powerline1260Small)
        pl1240.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.powerline1260SmallNoPadding)
        pl1240.put(IconStyle.COLORED_MEDIUM, IconResources.powerline1260Medium)
        pl1240.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.powerline1260MediumNoPadding)
        m["FRITZ!POWERLINE 1260"] = pl1240
        m["FRITZ!POWERLINE 1240 AX"] = HashMap(pl1240)
        m["FRITZ!POWERLINE 1210"] = HashMap(pl1240)

        val pl610: MutableMap<IconStyle, Int> = HashMap()
        pl610.put(IconStyle.COLORED_SMALL, IconResources.powerline610Small)
        pl610.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.powerline610SmallNoPadding)
        pl610.put(IconStyle.COLORED_MEDIUM, IconResources.powerline610Medium)
        pl610.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.powerline610MediumNoPadding)
        m["FRITZ!POWERLINE 610"] = pl610

        // Five styles of box4060 ids for one key.
        val box4060: MutableMap<IconStyle, Int> = HashMap()
        box4060.put(IconStyle.COLORED_SMALL, IconResources.box4060Small)
        box4060.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box4060SmallNoPadding)
        box4060.put(IconStyle.COLORED_MEDIUM, IconResources.box4060Medium)
        box4060.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box4060MediumNoPadding)
        box4060.put(IconStyle.COLORED_LARGE, IconResources.box4060Large)
        m["FRITZ!BOX 4060"] = box4060

        // Uses the box7520 ids, so this key looks the same as the box7520-filled keys.
        val box4050: MutableMap<IconStyle, Int> = HashMap()
        box4050.put(IconStyle.COLORED_SMALL, IconResources.box7520Small)
        box4050.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.box7520SmallNoPadding)
        box4050.put(IconStyle.COLORED_MEDIUM, IconResources.box7520Medium)
        box4050.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.box7520MediumNoPadding)
        box4050.put(IconStyle.COLORED_LARGE, IconResources.box7520Large)
        m["FRITZ!BOX 4050"] = box4050

        // Five styles of smartGateway ids for its single key.
        val smartGateway: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_SMALL, IconResources.smartGatewaySmall)
            m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.smartGatewaySmallNoPadding)
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.smartGatewayMedium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.smartGatewayMediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.smartGatewayLarge)
        }
        m["FRITZ!SMART GATEWAY"] = HashMap<IconStyle, Int>().also(smartGateway)

        // The mesh set maps start at COLORED_MEDIUM and have no small styles, so a small request
        // for these keys returns the default box7590Small or box7590SmallNoPadding. They are the
        // only maps holding COLORED_LARGE_HIGHLIGHTED.
        val meshSet4200Supplier: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.meshSet4200Medium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.meshSet4200MediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.meshSet4200Large)
            m0.put(IconStyle.COLORED_LARGE_NO_PADDING, IconResources.meshSet4200LargeNoPadding)
            m0.put(IconStyle.COLORED_LARGE_HIGHLIGHTED, IconResources.meshSet4200LargeHighlighted)
        }
        m["FRITZ!MESH SET 4200"] = HashMap<IconStyle, Int>().also(meshSet4200Supplier)

        // Five styles of meshSet1600 ids; the meshSet1700 filler below writes the very same ids.
        val meshSet1600: MutableMap<IconStyle, Int> = HashMap()
        meshSet1600.put(IconStyle.COLORED_MEDIUM, IconResources.meshSet1600Medium)
        meshSet1600.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.meshSet1600MediumNoPadding)
        meshSet1600.put(IconStyle.COLORED_LARGE, IconResources.meshSet1600Large)
        meshSet1600.put(IconStyle.COLORED_LARGE_NO_PADDING, IconResources.meshSet1600LargeNoPadding)
        meshSet1600.put(IconStyle.COLORED_LARGE_HIGHLIGHTED, IconResources.meshSet1600LargeHighlighted)
        m["FRITZ!MESH SET 1600"] = meshSet1600

        // Writes the meshSet1600 resources, so this key shows the same icons as the meshSet1600
        // map.
        val meshSet1700: (MutableMap<IconStyle, Int>) -> Unit = { m0 ->
            m0.put(IconStyle.COLORED_MEDIUM, IconResources.meshSet1600Medium)
            m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.meshSet1600MediumNoPadding)
            m0.put(IconStyle.COLORED_LARGE, IconResources.meshSet1600Large)
            m0.put(IconStyle.COLORED_LARGE_NO_PADDING, IconResources.meshSet1600LargeNoPadding)
            m0.put(IconStyle.COLORED_LARGE_HIGHLIGHTED, IconResources.meshSet1600LargeHighlighted)
        }
        m["FRITZ!MESH SET 1700"] = HashMap<IconStyle, Int>().also(meshSet1700)

        // apply returns the map it configured, so the filled map can be assigned directly; it has
        // the same five-style shape as the other mesh set entries.
        m["FRITZ!MESH SET 2700"] = HashMap<IconStyle, Int>().apply {
            put(IconStyle.COLORED_MEDIUM, IconResources.meshSet2700Medium)
            put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.meshSet2700MediumNoPadding)
            put(IconStyle.COLORED_LARGE, IconResources.meshSet2700Large)
            put(IconStyle.COLORED_LARGE_NO_PADDING, IconResources.meshSet2700LargeNoPadding)
            put(IconStyle.COLORED_LARGE_HIGHLIGHTED, IconResources.meshSet2700LargeHighlighted)
        }

        // The mutable table goes back to the caller; when called through the modelIcons
        // initializer it is only read afterwards.
        return m
    }

    /**
     * Writes seven of the eight styles, every one except COLORED_LARGE_HIGHLIGHTED, with the
     * repeater1200 resources. Passed by reference to also for the four keys that use it.
     */
    private fun repeaterSet1200(m0: MutableMap<IconStyle, Int>) {
        m0.put(IconStyle.COLORED_SMALL, IconResources.repeater1200Small)
        m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.repeater1200SmallNoPadding)
        m0.put(IconStyle.COLORED_MEDIUM, IconResources.repeater1200Medium)
        m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.repeater1200MediumNoPadding)
        m0.put(IconStyle.COLORED_LARGE, IconResources.repeater1200Large)
        m0.put(IconStyle.COLORED_LARGE_NO_PADDING, IconResources.repeater1200LargeNoPadding)
        m0.put(IconStyle.COLORED_LARGE_IN_SOCKET, IconResources.repeater1200LargeInSocket)
    }

    /**
     * Writes the same seven repeater1200 entries as repeaterSet1200, so the keys using either
     * function resolve identically for every style.
     */
    private fun repeaterSet1700(m0: MutableMap<IconStyle, Int>) {
        m0.put(IconStyle.COLORED_SMALL, IconResources.repeater1200Small)
        m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.repeater1200SmallNoPadding)
        m0.put(IconStyle.COLORED_MEDIUM, IconResources.repeater1200Medium)
        m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.repeater1200MediumNoPadding)
        m0.put(IconStyle.COLORED_LARGE, IconResources.repeater1200Large)
        m0.put(IconStyle.COLORED_LARGE_NO_PADDING, IconResources.repeater1200LargeNoPadding)
        m0.put(IconStyle.COLORED_LARGE_IN_SOCKET, IconResources.repeater1200LargeInSocket)
    }

    /**
     * Writes seven styles of repeater2400 resources. The in-socket entry is put before the
     * no-padding one, which makes no difference: each style key holds one value whatever the
     * insertion order.
     */
    private fun repeaterSet2400(m0: MutableMap<IconStyle, Int>) {
        m0.put(IconStyle.COLORED_SMALL, IconResources.repeater2400Small)
        m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.repeater2400SmallNoPadding)
        m0.put(IconStyle.COLORED_MEDIUM, IconResources.repeater2400Medium)
        m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.repeater2400MediumNoPadding)
        m0.put(IconStyle.COLORED_LARGE, IconResources.repeater2400Large)
        m0.put(IconStyle.COLORED_LARGE_IN_SOCKET, IconResources.repeater2400LargeInSocket)
        m0.put(IconStyle.COLORED_LARGE_NO_PADDING, IconResources.repeater2400LargeNoPadding)
    }

    /**
     * Writes the same seven repeater2400 entries as repeaterSet2400, so the keys using either
     * function resolve identically.
     */
    private fun repeaterSet2700(m0: MutableMap<IconStyle, Int>) {
        m0.put(IconStyle.COLORED_SMALL, IconResources.repeater2400Small)
        m0.put(IconStyle.COLORED_SMALL_NO_PADDING, IconResources.repeater2400SmallNoPadding)
        m0.put(IconStyle.COLORED_MEDIUM, IconResources.repeater2400Medium)
        m0.put(IconStyle.COLORED_MEDIUM_NO_PADDING, IconResources.repeater2400MediumNoPadding)
        m0.put(IconStyle.COLORED_LARGE, IconResources.repeater2400Large)
        m0.put(IconStyle.COLORED_LARGE_IN_SOCKET, IconResources.repeater2400LargeInSocket)
        m0.put(IconStyle.COLORED_LARGE_NO_PADDING, IconResources.repeater2400LargeNoPadding)
    }

}
