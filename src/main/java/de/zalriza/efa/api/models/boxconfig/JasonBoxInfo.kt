/*
 * Maps a BoxInfo XML element in the annotated namespace onto mutable properties through Simple XML
 * field annotations, where only Name is required. The no-argument constructor serves
 * deserialization. The copy constructor goes through the all-arguments constructor, which stores
 * its own copy of the flag list. formattedSerial and boxVersion are recomputed on every access,
 * the latter by passing the Version and Revision texts to BoxVersion.parseWithRevision.
 */
package de.zalriza.efa.api.models.boxconfig

import app.net.Preconditions
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.Root

/**
 * Box information as read from a BoxInfo XML document.
 */
@Root(name = "BoxInfo")
@Namespace(reference = "http://updates.example/updatecheck/")
class JasonBoxInfo {
    @field:Element(name = "Name", required = true)
    var name = ""

    @field:Element(name = "HW", required = false)
    var hw: String? = null

    @field:Element(name = "Version", required = false)
    var _version: String? = null

    @field:Element(name = "Revision", required = false)
    var revision: String? = null

    @field:Element(name = "Serial", required = false)
    var serial: String? = null

    @field:Element(name = "OEM", required = false)
    var oem: String? = null

    @field:Element(name = "Lang", required = false)
    var lang: String? = null

    @field:Element(name = "Country", required = false)
    var country: String? = null

    @field:Element(name = "Annex", required = false)
    var annex: String? = null

    @field:Element(name = "Lab", required = false)
    var lab: String? = null

    /**
     * The list is inline: each repeated Flag element directly under BoxInfo becomes one entry,
     * with no wrapping element around them.
     */
    @field:ElementList(entry = "Flag", inline = true, name = "Flag", required = false)
    var flag: MutableList<String>? = null

    @field:Element(name = "UpdateConfig", required = false)
    var updateConfig: Int? = null

    /**
     * This property and the two provider properties carry no XML annotation, so parsing leaves
     * them null and only code sets them.
     */
    var buildType: String? = null

    var provider: String? = null

    var providerName: String? = null

    constructor() {}

    constructor(jasonBoxInfo: JasonBoxInfo) : this(
            jasonBoxInfo.name,
            jasonBoxInfo.hw,
            jasonBoxInfo._version,
            jasonBoxInfo.revision,
            jasonBoxInfo.serial,
            jasonBoxInfo.oem,
            jasonBoxInfo.lang,
            jasonBoxInfo.country,
            jasonBoxInfo.annex,
            jasonBoxInfo.lab,
            jasonBoxInfo.flag,
            jasonBoxInfo.updateConfig,
            jasonBoxInfo.buildType,
            jasonBoxInfo.provider,
            jasonBoxInfo.providerName
    )

    constructor(name: String,
                hw: String?,
                version: String?,
                revision: String?,
                serial: String?,
                oem: String?,
                lang: String?,
                country: String?,
                annex: String?,
                lab: String?,
                flag: MutableList<String>?,
                updateConfig: Int?,
                buildType: String?,
                provider: String?,
                providerName: String?) : this() {
        this.name = name
        this.hw = hw
        this._version = version
        this.revision = revision
        this.serial = serial
        this.oem = oem
        this.lang = lang
        this.country = country
        this.annex = annex
        this.lab = lab
        // Copying the list keeps an instance made by the copy constructor from sharing its flags
        // with the source instance.
        this.flag = flag?.toMutableList()
        this.updateConfig = updateConfig
        this.buildType = buildType
        this.provider = provider
        this.providerName = providerName
    }

    /**
     * Splits the serial into two-character pairs joined by colons, so "A1B2C3" becomes "A1:B2:C3";
     * a null serial gives an empty string.
     */
    val formattedSerial: String
        get() {
            serial?.let {
                val sb = StringBuilder()
                var i = 0
                while (i < it.length) {
                    if (i != 0) {
                        sb.append(":")
                    }
                    sb.append(it, i, i + 2)
                    i += 2
                }
                return sb.toString()
            }
            return ""
        }

    val boxVersion: BoxVersion
        get() {
            Preconditions.checkNotEmpty(_version, "_version")
            // A missing Revision becomes an empty string, which BoxVersion skips, so the version
            // text alone then decides the revision and the modified flag.
            return BoxVersion.parseWithRevision(_version!!, revision.orEmpty())
        }

    override fun toString(): String {
        // Each '\''.toString() appends one single quote to close the quoted value; flag and the
        // later fields are printed without quotes, so a null appears as null.
        return "JasonBoxInfo{" +
                "name='" + name + '\''.toString() +
                ", hw='" + hw + '\''.toString() +
                ", version='" + _version + '\''.toString() +
                ", revision='" + revision + '\''.toString() +
                ", serial='" + serial + '\''.toString() +
                ", oem='" + oem + '\''.toString() +
                ", lang='" + lang + '\''.toString() +
                ", country='" + country + '\''.toString() +
                ", annex='" + annex + '\''.toString() +
                ", lab='" + lab + '\''.toString() +
                ", flag=" + flag +
                ", updateConfig=" + updateConfig +
                ", buildType=" + buildType +
                ", provider=" + provider +
                ", providerName=" + providerName +
                '}'.toString()
    }
}
