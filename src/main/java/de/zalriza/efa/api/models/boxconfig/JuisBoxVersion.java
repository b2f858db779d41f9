/*
 * Holds a version as separate numeric parts plus the build-type text and the full version string.
 * Equality and hashing use all seven fields, and toString appends the build number to the stored
 * string.
 */
package de.zalriza.efa.api.models.boxconfig;

import java.io.Serializable;
import java.util.Objects;
import java.util.regex.Pattern;

public class JuisBoxVersion implements Serializable {
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -4445477426188464358L;
    
    private static final Pattern digitsPattern = Pattern.compile( "^(\\d+)$" );
    private static final Pattern optionalDigitsPattern = Pattern.compile( "^(\\d+)?$" );
    /**
     * Group 2 captures an optional minus sign and group 3 the digits, so "-12" gives "-" and "12";
     * an empty string also matches.
     */
    private static final Pattern signedOptionalDigitsPattern = Pattern.compile( "^(([-]?)(\\d+))?$" );
    
    private long major;
    private long minor;
    private long patch;
    private long buildNumber;
    private long buildType;
    private String buildTypeString;
    
    private String versionString;
    
    
    @Override
    public boolean equals( Object o ) {
        if ( this == o )
            return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // JuisBoxVersion.
        if ( o == null || getClass() != o.getClass() )
            return false;
        JuisBoxVersion version1 = (JuisBoxVersion) o;
        return major == version1.major && minor == version1.minor && patch == version1.patch
                && buildNumber == version1.buildNumber && buildType == version1.buildType && Objects.equals( buildTypeString,
                        version1.buildTypeString ) && Objects.equals( versionString, version1.versionString );
    }
    
    @Override
    public int hashCode() {
        return Objects.hash( major, minor, patch, buildNumber, buildType, buildTypeString, versionString );
    }
    
    /**
     * For example, versionString 7.29 with build number 100 prints 7.29.100, and with -1 it prints
     * 7.29.
     */
    @Override
    public String toString() {
            // a build number of -1 means none is set
            return this.versionString + ( this.buildNumber == -1 ? "" : "." + this.buildNumber );
    }
}
