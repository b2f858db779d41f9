/*
 * Reads a BoxInfo XML element through Simple XML annotations, with every child element optional,
 * and converts it to a JasonBoxInfo. toJasonBoxInfo first maps the Buildtype code to an annex
 * label. It then builds a formatted version string from major, minor, patch and build number
 * through BoxVersion, and copies the remaining fields across unchanged. If a version part is
 * missing or formatting throws, it logs the failure and returns null instead of a partial object.
 * toString prints every field, including the raw version parts.
 */
package boxinfo

import de.zalriza.efa.api.models.boxconfig.BoxVersion
import de.zalriza.efa.api.models.boxconfig.JasonBoxInfo
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.NamespaceList
import org.simpleframework.xml.Root
import logging.Logger

/**
 * Only declares the e and q prefixes on the root element; no field below is bound to either
 * namespace.
 */
@Root(name = "BoxInfo")
@NamespaceList(
    Namespace(prefix = "e", reference = "http://juis.example/updateinfo"),
    Namespace(prefix = "q", reference = "http://juis.example/request")
)
/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, which the XML
 * reader can use before filling the private fields. Because each element has required = false, a
 * missing element keeps its default: an empty name, null for the other strings and 0 for
 * updateConfig.
 */
class JuisBoxInfo(
    @field:Element(name = "Name", required = false) private var name: String = "",
    @field:Element(name = "HW", required = false) private var hw: String? = null,
    @field:Element(name = "Major", required = false) private var major: String? = null,
    @field:Element(name = "Minor", required = false) private var minor: String? = null,
    @field:Element(name = "Patch", required = false) private var patch: String? = null,
    @field:Element(name = "Buildnumber", required = false) private var buildNumber: String? = null,
    @field:Element(name = "Buildtype", required = false) private var buildType: String? = null,
    @field:Element(name = "Serial", required = false) private var serial: String? = null,
    @field:Element(name = "OEM", required = false) private var oem: String? = null,
    @field:Element(name = "Lang", required = false) private var lang: String? = null,
    @field:Element(name = "Country", required = false) private var country: String? = null,
    @field:Element(name = "Annex", required = false) private var annex: String? = null,
    @field:ElementList(entry = "Flag", inline = true, name = "Flag", required = false) private var flag: List<String>? = null,
    @field:Element(name = "UpdateConfig", required = false) private var updateConfig: Int = 0,
    @field:Element(name = "Provider", required = false) private var provider: String? = null,
    @field:Element(name = "ProviderName", required = false) private var providerName: String? = null
) {
    /**
     * It converts [JuisBoxInfo] into [JasonBoxInfo].
     *
     * @return Returns null if [JuisBoxInfo] can't convert to [JasonBoxInfo]
     */
    fun toJasonBoxInfo(logger: Logger?): JasonBoxInfo? {
        // Only the seven codes below yield a label; release, engineering, stick or any unknown
        // code leave annexType null.
        val annexType = when (buildType) {
            BOX_INFO_BETA -> "BETA"
            BOX_INFO_RC -> "RC"
            BOX_INFO_DSL -> "DSL"
            BOX_INFO_PHONE -> "PHONE"
            BOX_INFO_LAB -> "Lab"
            BOX_INFO_TEST -> "TEST"
            BOX_INFO_PLUS -> "PLUS"
            else -> null
        }
        // requireNotNull throws IllegalArgumentException when a version part is absent, so a
        // missing part ends up in the catch just like a failure inside fromComponents or format2.
        // For example, buildType "1" sets the release flag and hides the build type, while "999"
        // sets the engineering flag and shows it.
        val buildVersion = try {
            BoxVersion.fromComponents(
                requireNotNull(major),
                requireNotNull(minor),
                requireNotNull(patch),
                requireNotNull(buildNumber),
                buildType == BOX_INFO_RELEASE,
                buildType == BOX_INFO_ENGINEERING,
                buildType == BOX_INFO_STICK
            ).format2(
                showProductName = true,
                showBuildType = buildType != BOX_INFO_RELEASE,
                showBuildNumber = true
            )
        } catch (e: Exception) {
            // The original exception is kept as the cause; with a null logger the failure is
            // silent.
            logger?.logException(IllegalArgumentException("Failed to parse version from JUIS info", e))
            // Name, serial and the other fields are dropped too, so callers get nothing when any
            // version part is missing.
            return null
        }
        // versionSubSummary gets the raw build number, and buildTypeJuis keeps the raw code next
        // to the derived annexType.
        return JasonBoxInfo(
            name = name,
            hw = hw,
            buildVersion = buildVersion,
            versionSubSummary = buildNumber,
            serial = serial,
            oem = oem,
            lang = lang,
            country = country,
            annex = annex,
            annexType = annexType,
            flag = flag,
            updateConfig = updateConfig,
            buildTypeJuis = buildType,
            provider = provider,
            providerName = providerName
        )
    }

    override fun toString(): String {
        // Because this is string concatenation, a null field prints as the text null, wrapped in
        // quotes for the string fields.
        return "JuisBoxInfo{" +
                "name='" + name + '\'' +
                ", hw='" + hw + '\'' +
                ", major='" + major + '\'' +
                ", minor='" + minor + '\'' +
                ", patch='" + patch + '\'' +
                ", buildnumber='" + buildNumber + '\'' +
                ", buildtype='" + buildType + '\'' +
                ", serial='" + serial + '\'' +
                ", oem='" + oem + '\'' +
                ", lang='" + lang + '\'' +
                ", country='" + country + '\'' +
                ", annex='" + annex + '\'' +
                ", flag=" + flag +
                ", updateConfig=" + updateConfig +
                ", provider='" + provider + '\'' +
                ", providername='" + providerName + '\'' +
                '}'
    }

    // Codes are compared as exact strings against the Buildtype element, so a value such as "01"
    // matches none of them.
    private companion object {
        const val BOX_INFO_ENGINEERING = "999"
        const val BOX_INFO_STICK = "998"
        const val BOX_INFO_RELEASE = "1"
        const val BOX_INFO_BETA = "1001"
        const val BOX_INFO_RC = "1002"
        const val BOX_INFO_DSL = "1003"
        const val BOX_INFO_PHONE = "1004"
        const val BOX_INFO_LAB = "1005"
        const val BOX_INFO_TEST = "1006"
        const val BOX_INFO_PLUS = "1007"
    }
}
