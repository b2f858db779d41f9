/*
 * Parses, compares and formats box versions such as "6.60" or "7.12.01-25340M". The companion's
 * parse functions feed the version and revision texts into a private Builder whose numbers start
 * at -1, and build() turns it into an immutable instance. From then on, -1 in model or revision
 * means that part is absent. format2 is the one formatter behind toString and toShortString, and
 * compareTo orders by major, minor, revision and then the modified and private-build flags.
 */
package de.zalriza.efa.api.models.boxconfig

import app.net.Preconditions
import java.io.Serializable
import java.util.Locale
import java.util.Objects
import java.util.regex.Pattern

/**
 * Immutable version of a box.
 *
 * It only keeps the data used for comparing versions.
 */
class BoxVersion private constructor(private val model: Long,
                                     private val major: Long,
                                     private val minor: Long,
                                     private val revision: Long,
                                     val isRelease: Boolean,
                                     private val isModified: Boolean,
                                     private val isPrivateBuild: Boolean) : Serializable {
    /**
     * Returns the version string formatted as
     * [MODEL.]MAJOR.MINOR[-REVISION][M] where the MODEL, -REVISION and M parts are optionally
     * formatted in. With a model, the major version is zero-padded to two digits.
     *
     * This will produce strings like
     * * 6.60
     * * 7.12.01
     * * 8.01-25340M
     */
    fun format2(includeModel: Boolean, includeRevision: Boolean, includeModified: Boolean): String {
        val sb = StringBuilder()
        // Model + Major Version
        val hasModel = includeModel && model != -1L
        // The model is printed only when asked for and present: model 7, major 12, minor 1 gives
        // "7.12.01", and without the model the same version gives "12.01".
        if (hasModel) {
            sb.append(model).append('.')
        }
        // Minor is always padded to two digits, so minor 5 prints as "x.05"; major is padded only
        // when a model precedes it.
        sb.append(String.format(Locale.US, if (hasModel) "%02d.%02d" else "%d.%02d", major, minor))

        // Revision
        if (includeRevision && revision != -1L) {
            sb.append('-').append(revision)
            // The M suffix is tied to the revision being printed, so a modified version without a
            // revision shows no M.
            if (includeModified && isModified) {
                sb.append("M")
            }
        }
        return sb.toString()
    }

    /**
     * Model and isRelease are not consulted here, so two versions that differ only in model
     * compare as 0.
     */
    operator fun compareTo(boxVersion: BoxVersion): Int {
        if (major < boxVersion.major) {
            return -1
        } else if (major > boxVersion.major) {
            return 1
        } else if (minor < boxVersion.minor) {
            return -1
        } else if (minor > boxVersion.minor) {
            return 1
        }
        // When either side lacks a revision, only major and minor count: 6.60-100 against plain
        // 6.60 gives 0, and the flags are not looked at.
        if (revision == -1L || boxVersion.revision == -1L) {
            return 0
        }
        if (revision < boxVersion.revision) {
            return -1
        } else if (revision > boxVersion.revision) {
            return 1
        }
        // With equal revisions, a modified build sorts after an unmodified one, and a private
        // build sorts after a regular one.
        if (isModified != boxVersion.isModified) {
            return if (isModified) 1 else -1
        }
        if (isPrivateBuild != boxVersion.isPrivateBuild) {
            return if (isPrivateBuild) 1 else -1
        }
        return 0
    }

    /**
     * Unlike compareTo, equality includes the model; isRelease is left out of both equals and
     * hashCode, which keeps those two consistent.
     */
    override fun equals(other: Any?): Boolean {
        return if (other === this) {
            true
        } else other is BoxVersion &&
                model == other.model &&
                major == other.major &&
                minor == other.minor &&
                revision == other.revision &&
                isModified == other.isModified &&
                isPrivateBuild == other.isPrivateBuild
    }

    /**
     * Hashcode of the building parts of this version
     */
    override fun hashCode(): Int {
        return Objects.hash(model, major, minor, revision, isModified, isPrivateBuild)
    }

    /**
     * Full version string representation of this version
     */
    override fun toString(): String {
        return format2(true, true, true)
    }

    /**
     * Formats the version as a short string without the model.
     * Release versions also omit the revision.
     */
    fun toShortString(): String {
        // Release versions print as MAJOR.MINOR alone, such as "6.60"; others add the revision and
        // a possible M, so 7.12.01-25340M gives "12.01-25340M".
        return if (isRelease) {
            format2(
                    includeModel = false,
                    includeRevision = false,
                    includeModified = false
            )
        } else format2(includeModel = false, includeRevision = true, includeModified = true)
    }

    /**
     * Mutable collector filled step by step by applyVersion and applyRevision; -1 marks a number
     * that has not been seen yet.
     */
    private class Builder {
        var model: Long = -1
        var major: Long = -1
        var minor: Long = -1
        var revision: Long = -1
        var isModified = false
        var isRelease = false
        var isPrivateBuild = false
        fun build(): BoxVersion {
            return BoxVersion(model, major, minor, revision, isRelease, isModified, isPrivateBuild)
        }
    }

    /**
     * Companion properties are initialized in declaration order, so defaultVersion, which parses
     * through versionPattern, must stay below it. The fixed serialVersionUID lets serialized
     * instances load for as long as it stays unchanged.
     */
    companion object {
        private const val serialVersionUID = -8558218426920327752L
        /**
         * Pattern for forms AA.BB[.CC] or AA.BB
         */
        private val versionPattern = Pattern.compile("^(\\d+)\\.(\\d+)(\\.(\\d+))?$")
        /**
         * Pattern for forms XXXXXM (as used for revisions) or XXXXX
         */
        private val revisionPattern = Pattern.compile("^(\\d+)([A-Za-z]+)?.*")
        /**
         * BoxVersion for version 6.20
         */
        private val defaultVersion = parseOptionalRevision("6.20")

        /**
         * Registers version numbers from version, handles version identifiers with and without revision
         */
        private fun applyVersion(builder: Builder, version: String) {
            Preconditions.checkNotEmpty(version, "version")
            // Text after the first "-" is the revision; a further part, as in "1.2-3-4", is
            // dropped.
            val v = version.split("-").toTypedArray()
            val matcher = versionPattern.matcher(v[0])
            if (!matcher.matches()) {
                throw IllegalArgumentException("Version ${v[0]}")
            }
            val group4 = matcher.group(4)
            // Two groups mean MAJOR.MINOR and three mean MODEL.MAJOR.MINOR, so "7.12.01" gives
            // model 7, major 12, minor 1.
            if (group4.isNullOrEmpty()) {
                builder.model = -1
                builder.major = parseNumber(matcher.group(1))
                builder.minor = parseNumber(matcher.group(2))
            } else {
                builder.model = parseNumber(matcher.group(1))
                builder.major = parseNumber(matcher.group(2))
                builder.minor = parseNumber(group4)
            }
            if (v.size > 1) { // revision is optional here
                applyRevision(builder, v[1])
            }
        }

        /**
         * The regexes admit only digits, so failures here come from values beyond the Long range,
         * which are rethrown as IllegalArgumentException. A negative value passed in directly
         * fails require with the same exception type.
         */
        fun parseNumber(input: String): Long {
            return try {
                val r = input.toLong()
                require(r >= 0)
                r
            } catch (e: NumberFormatException) {
                throw IllegalArgumentException("Number $input", e)
            }
        }

        /**
         * A separately passed revision is applied after any revision found in the version text,
         * and it cannot replace that revision number.
         */
        fun parseOptionalRevision(version: String, revision: String? = null): BoxVersion {
            val builder = Builder()
            applyVersion(builder, version)
            if (revision != null) {
                applyRevision(builder, revision)
            }
            return builder.build()
        }

        /**
         * Register revision info from revisionInfo
         */
        private fun applyRevision(builder: Builder, revisionInfo: String) {
            if (revisionInfo.isNotEmpty()) {
                // A revision that starts with a non-digit marks a private build and leaves the
                // revision number and the modified flag untouched.
                if (!revisionInfo.first().isDigit()) {
                    builder.isPrivateBuild = true
                    return
                }
                val rm = revisionPattern.matcher(revisionInfo)
                require(rm.matches()) { "Revision $revisionInfo" }
                // The first revision number seen wins, so a revision inside the version text takes
                // precedence over one passed separately.
                if (builder.revision == -1L) {
                    builder.revision = parseNumber(rm.group(1))
                }
                // The flag is overwritten on every call, so the last revision text applied decides
                // it. Only a letter suffix of exactly "M" or "m" counts: "25340M" is modified,
                // while "25340" or "25340MX" is not.
                if (rm.groupCount() > 1) {
                    builder.isModified = "M".equals(rm.group(2), ignoreCase = true)
                }
            }
        }

        /**
         * Does not checks validity of results
         */
        fun fromComponents(major: String,
                           minor: String,
                           patch: String,
                           buildNumber: String,
                           isRelease: Boolean,
                           isModified: Boolean,
                           isPrivateBuild: Boolean): BoxVersion {
            return BoxVersion(major.toLong(), minor.toLong(), patch.toLong(), buildNumber.toLong(), isRelease, isModified, isPrivateBuild)
        }

        /**
         * Initializes a boxVersion object from given data
         *
         * @param version  the version string (M.m[.p])
         * @param revision the revision string (RRRRR)
         */
        fun parseWithRevision(version: String, revision: String): BoxVersion {
            val builder = Builder()
            // A release is a version text without "-", so "6.60" is a release and "6.60-25340" is
            // not, whatever the separate revision says.
            builder.isRelease = !version.contains("-")
            applyVersion(builder, version)
            // This runs even with an empty string, which applyRevision ignores; a non-empty
            // revision sets isModified from its own suffix.
            applyRevision(builder, revision)
            return builder.build()
        }
    }

}
