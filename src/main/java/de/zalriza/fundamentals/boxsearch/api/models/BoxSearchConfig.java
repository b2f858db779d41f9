/*
 * Carries the settings a box search starts with: app names, a minimum FRITZ!OS version, boxes to
 * hide, orientation, search context and the password and auto-login options. It passes them
 * between Android components as a Parcelable. Two flags are derived from the three login inputs
 * and are never written to the parcel, so the public constructor and the parcel constructor must
 * compute them the same way. writeToParcel and the private parcel constructor are a pair whose
 * field order must match exactly. The mask constructor fills in defaults and then delegates to the
 * public constructor.
 */
package de.zalriza.fundamentals.boxsearch.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Konfigurationsklasse, die der BoxSearch mitgegeben werden kann, um z.B.
 * nur bestimmte Kandidaten anzuzeigen.
 * @param appName Name der App, wie er in der Ablaufbeschreibung verwendet wird
 * @param fallbackAppName Wird dieser Name gesetzt, wird ein Text eingeblendet, mit dem man auch
 *                        die App öffnen kann.
 * @param requiredFritzOsVersion Benötigte FRITZ!OS Version um die App nutzen zu können.
 * @param hiddenBoxes Boxen, die nicht angezeigt werden sollen
 * @param allowLandscape Ob Querformat aktiviert werden soll.
 * @param boxSearchContext Festlegung des Kontexts, in der die Box-Suche läuft
 */
public final class BoxSearchConfig implements Parcelable {

    private final String appName;
    private final String fallbackAppName;
    private final String requiredFritzOsVersion;
    /**
     * Membership and duplicates are decided by BoxInfo.equals and hashCode, which compare every
     * BoxInfo field, so a box with a changed IP or user list no longer matches a stored entry.
     */
    private Set<BoxInfo> hiddenBoxes;
    private boolean allowLandscape;
    private BoxSearchContext boxSearchContext;
    private final boolean allowRememberPassword;
    private final boolean rememberPasswordChecked;
    private final boolean autoLoginEnabled;

    /**
     * Derived in both constructors from the three login inputs, and excluded from the parcel,
     * equals and hashCode because they follow from fields that are already compared.
     */
    private final boolean autoLoginAvailable;
    private final boolean rememberPasswordShown;

    public boolean isAllowLandscape() {
        return allowLandscape;
    }

    public String getAppName() {
        return appName;
    }

    public BoxSearchContext getBoxSearchContext() {
        return boxSearchContext;
    }

    public String getFallbackAppName() {
        return fallbackAppName;
    }

    public Set<BoxInfo> getHiddenBoxes() {
        return hiddenBoxes;
    }

    public String getRequiredFritzOsVersion() {
        return requiredFritzOsVersion;
    }

    public boolean isRememberPasswordShown() {
        return rememberPasswordShown;
    }

    /**
     * A config built through the mask constructor with bit 2 set gets the default "" here, so this
     * returns false and no fallback text is expected.
     */
    public boolean hasFallbackAppName() {
        return fallbackAppName.length() > 0;
    }

    public boolean isAutoLoginEnabled() {
        return autoLoginEnabled;
    }

    public boolean isAutoLoginAvailable() {
        return autoLoginAvailable;
    }

    public static final Creator<BoxSearchConfig> CREATOR = new Creator<BoxSearchConfig>() {
        @Override
        public BoxSearchConfig createFromParcel(final Parcel in) {
            return new BoxSearchConfig(in);
        }
        public BoxSearchConfig[] newArray(final int size) {
            return new BoxSearchConfig[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; inserting or reordering a field
     * on one side only would shift every later read.
     */
    private BoxSearchConfig(final Parcel in) {
        appName = in.readString();
        fallbackAppName = in.readString();
        requiredFritzOsVersion = in.readString();
        // The count written before the boxes tells the loop how many nested BoxInfo records to
        // consume; each BoxInfo reads its own fields and user list from the same parcel.
        final int size = in.readInt();
        // LinkedHashSet keeps the boxes in the order they were written.
        final LinkedHashSet<BoxInfo> hidden = new LinkedHashSet<>(size);
        for(int i=0; i!=size; ++i) {
            final BoxInfo h = BoxInfo.CREATOR.createFromParcel(in);
            hidden.add(h);
        }
        hiddenBoxes = hidden;
        // Booleans travel as ints, where 0 is false and any other value is true, matching the 1/0
        // written in writeToParcel.
        allowLandscape = in.readInt() != 0;
        // The context travels as its enum name, so valueOf needs a name written by the same enum;
        // an unknown name throws IllegalArgumentException.
        boxSearchContext = BoxSearchContext.valueOf(in.readString());
        allowRememberPassword = in.readInt() != 0;
        rememberPasswordChecked = in.readInt() != 0;
        autoLoginEnabled = in.readInt() != 0;

        // Example: autoLoginEnabled false, allowRememberPassword true, rememberPasswordChecked
        // false gives autoLoginAvailable true.
        autoLoginAvailable = autoLoginEnabled || allowRememberPassword;
        // With the same inputs this is false, because the && binds tighter than the ||, and
        // remembering then also needs the checkbox default. Any config with autoLoginEnabled true
        // shows it regardless of the other two.
        rememberPasswordShown = autoLoginEnabled
                || allowRememberPassword && rememberPasswordChecked;
    }

    /**
     * Informationen, wie der Zugriff stattfindet
     * @param allowRememberPassword ob "Passwort merken" angeboten werden soll.
     * @param rememberPasswordChecked Ob standardmäßig "Passwort merken" aktiviert werden soll.
     * @param autoLoginEnabled ob Auto-Login stattfinden soll.
     */
    public BoxSearchConfig(
           final String appName,
           final String fallbackAppName,
           final String requiredFritzOsVersion,
           final Set<BoxInfo> hiddenBoxes,
           final boolean allowLandscape,
           final BoxSearchContext boxSearchContext,
           final boolean allowRememberPassword,
           final boolean rememberPasswordChecked,
           final boolean autoLoginEnabled
    ) {
          this.appName = appName;
          this.fallbackAppName = fallbackAppName;
          this.requiredFritzOsVersion = requiredFritzOsVersion;
          this.hiddenBoxes = hiddenBoxes;
          this.allowLandscape = allowLandscape;
          this.boxSearchContext = boxSearchContext;
          this.allowRememberPassword = allowRememberPassword;
          this.rememberPasswordChecked = rememberPasswordChecked;
          this.autoLoginEnabled = autoLoginEnabled;

          // Same formulas as the parcel constructor, so a config that went through a parcel yields
          // the same derived flags as the one that was written.
          autoLoginAvailable = autoLoginEnabled || allowRememberPassword;
          rememberPasswordShown = autoLoginEnabled
              || allowRememberPassword && rememberPasswordChecked;
    }

    /**
     * Konstruktor mit Standardwerten: jedes in mask gesetzte Bit ersetzt den zugehörigen
     * Parameter durch seinen Standardwert.
     */
    public BoxSearchConfig(
           final String appName,
           final String fallbackAppName,
           final String requiredFritzOsVersion,
           final Set<BoxInfo> hiddenBoxes,
           final boolean allowLandscape,
           final BoxSearchContext boxSearchContext,
           final boolean allowRememberPassword,
           final boolean rememberPasswordChecked,
           final boolean autoLoginEnabled,
           final int mask,
           final DefaultConstructorMarker marker
    ) {
          // Bit 1 is never tested, so appName is always taken as passed. Example: mask 0x30 keeps
          // every argument except allowLandscape, which becomes false, and boxSearchContext, which
          // becomes APP_SETUP. Bits 4 and 0x100 use the inverted == 0 test but still mean "use the
          // default when set".
          this(appName, (mask & 2) != 0 ? "" : fallbackAppName, (mask & 4) == 0 ? requiredFritzOsVersion : "",
              (mask & 8) != 0 ? SetsKt.<BoxInfo>emptySet() : hiddenBoxes,
              (mask & 0x10) != 0 ? false : allowLandscape,
              (mask & 0x20) != 0 ? BoxSearchContext.APP_SETUP : boxSearchContext,
              (mask & 0x40) != 0 ? false : allowRememberPassword,
              (mask & 0x80) != 0 ? false : rememberPasswordChecked,
              (mask & 0x100) == 0 ? autoLoginEnabled : false);
    }

    /**
     * Compares only the nine constructor inputs; the two derived flags need no check because equal
     * inputs produce equal flags.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof BoxSearchConfig)) return false;

        final BoxSearchConfig that = (BoxSearchConfig) o;

        if (!appName.equals(that.appName)) return false;
        if (!fallbackAppName.equals(that.fallbackAppName)) return false;
        if (!requiredFritzOsVersion.equals(that.requiredFritzOsVersion)) return false;
        if (!hiddenBoxes.equals(that.hiddenBoxes)) return false;
        if (allowLandscape != that.allowLandscape) return false;
        if (boxSearchContext != that.boxSearchContext) return false;
        if (allowRememberPassword != that.allowRememberPassword) return false;
        if (rememberPasswordChecked != that.rememberPasswordChecked) return false;
        return autoLoginEnabled == that.autoLoginEnabled;
    }

    /**
     * Uses the same fields as equals, in the usual 31-multiplier chain, with booleans mapped to 1
     * or 0.
     */
    @Override
    public int hashCode() {
        int result = appName.hashCode();
        result = 31 * result + fallbackAppName.hashCode();
        result = 31 * result + requiredFritzOsVersion.hashCode();
        result = 31 * result + hiddenBoxes.hashCode();
        result = 31 * result + (allowLandscape ? 1 : 0);
        result = 31 * result + boxSearchContext.hashCode();
        result = 31 * result + (allowRememberPassword ? 1 : 0);
        result = 31 * result + (rememberPasswordChecked ? 1 : 0);
        result = 31 * result + (autoLoginEnabled ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BoxSearchConfig(" +
                "appName=" + appName +
                ", fallbackAppName=" + fallbackAppName +
                ", requiredFritzOsVersion=" + requiredFritzOsVersion +
                ", hiddenBoxes=" + hiddenBoxes +
                ", allowLandscape=" + allowLandscape +
                ", boxSearchContext=" + boxSearchContext +
                ", allowRememberPassword=" + allowRememberPassword +
                ", rememberPasswordChecked=" + rememberPasswordChecked +
                ", isAutoLoginEnabled=" + autoLoginEnabled
                + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order written here is the contract the private parcel constructor relies on.
     */
    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeString(appName);
        out.writeString(fallbackAppName);
        out.writeString(requiredFritzOsVersion);
        // Writes the size first so the reader knows how many nested BoxInfo records follow.
        out.writeInt(hiddenBoxes.size());
        for(final BoxInfo box: hiddenBoxes) {
            box.writeToParcel(out, flags);
        }
        out.writeInt(allowLandscape ? 1:0);
        out.writeString(boxSearchContext.name());
        out.writeInt(allowRememberPassword ? 1:0);
        out.writeInt(rememberPasswordChecked ? 1:0);
        out.writeInt(autoLoginEnabled ? 1:0);
    }

    /**
     * Written to the parcel by name and restored with valueOf, so renaming a constant breaks
     * reading parcels that hold the old name.
     */
    public enum BoxSearchContext {
        /**
         * Initiales Setup.
         */
        APP_SETUP,
        /**
         * Nachgelagertes Setup für bestimmte Funktionen in der App.
         */
        FEATURE_SETUP
    }
}
