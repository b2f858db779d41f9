/*
 * Reads the limits a VoIP settings response reports for new entries: for number, username,
 * password, registrar, STUN server, client username and client password, a minimum length, a
 * maximum length and an allowed-characters string. Every element is optional and unknown ones are
 * skipped. The first five groups use primitive ints, so an absent limit reads as 0, the same as a
 * reported zero; the two client groups use Integer and stay null when absent. Absent strings stay
 * null.
 */
package de.zalriza.efa.api.models.telephony;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetInfoExResponse", strict = false)
public class VoipInfoExResponse {

    @Element(required = false, name = "NewVoIPNumberMinChars")
    private int minCharactersNumber;
    @Element(required = false, name = "NewVoIPNumberMaxChars")
    private int maxCharactersNumber;
    /**
     * Stored exactly as sent; nothing here parses it into a character set or checks other values
     * against it.
     */
    @Element(required = false, name = "NewVoIPNumberAllowedChars")
    private String allowedCharactersNumber;
    @Element(required = false, name = "NewVoIPUsernameMinChars")
    private int minCharactersUsername;
    @Element(required = false, name = "NewVoIPUsernameMaxChars")
    private int maxCharactersUsername;
    @Element(required = false, name = "NewVoIPUsernameAllowedChars")
    private String allowedCharactersUsername;
    /**
     * Min and max are read independently; this class does not relate them to each other or to the
     * allowed-characters string.
     */
    @Element(required = false, name = "NewVoIPPasswordMinChars")
    private int minCharactersPassword;
    @Element(required = false, name = "NewVoIPPasswordMaxChars")
    private int maxCharactersPassword;
    @Element(required = false, name = "NewVoIPPasswordAllowedChars")
    private String allowedCharactersPassword;
    @Element(required = false, name = "NewVoIPRegistrarMinChars")
    private int minCharactersRegistrar;
    @Element(required = false, name = "NewVoIPRegistrarMaxChars")
    private int maxCharactersRegistrar;
    @Element(required = false, name = "NewVoIPRegistrarAllowedChars")
    private String allowedCharactersRegistrar;
    @Element(required = false, name = "NewVoIPSTUNServerMinChars")
    private int minCharactersStunServer;
    @Element(required = false, name = "NewVoIPSTUNServerMaxChars")
    private int maxCharactersStunServer;
    @Element(required = false, name = "NewVoIPSTUNServerAllowedChars")
    private String allowedCharactersStunServer;
    /**
     * Integer rather than int: a response without this element leaves null here, so toString
     * prints minCharactersClientUsername=null instead of 0.
     */
    @Element(required = false, name = "NewX_AVM-DE_ClientUsernameMinChars")
    private Integer minCharactersClientUsername;
    @Element(required = false, name = "NewX_AVM-DE_ClientUsernameMaxChars")
    private Integer maxCharactersClientUsername;
    @Element(required = false, name = "NewX_AVM-DE_ClientUsernameAllowedChars")
    private String allowedCharactersClientUsername;
    @Element(required = false, name = "NewX_AVM-DE_ClientPasswordMinChars")
    private Integer minCharactersClientPassword;
    @Element(required = false, name = "NewX_AVM-DE_ClientPasswordMaxChars")
    private Integer maxCharactersClientPassword;
    @Element(required = false, name = "NewX_AVM-DE_ClientPasswordAllowedChars")
    private String allowedCharactersClientPassword;

    public VoipInfoExResponse() {
    }

    @Override
    public String toString() {
        // Min and max values print bare and allowed-character strings in single quotes; a null
        // string prints as 'null'.
        return "VoipInfoExResponse{minCharactersNumber=" + this.minCharactersNumber + ", maxCharactersNumber=" + this.maxCharactersNumber + ", allowedCharactersNumber='" + this.allowedCharactersNumber + "', minCharactersUsername=" + this.minCharactersUsername + ", maxCharactersUsername=" + this.maxCharactersUsername + ", allowedCharactersUsername='" + this.allowedCharactersUsername + "', minCharactersPassword=" + this.minCharactersPassword + ", maxCharactersPassword=" + this.maxCharactersPassword + ", allowedCharactersPassword='" + this.allowedCharactersPassword + "', minCharactersRegistrar=" + this.minCharactersRegistrar + ", maxCharactersRegistrar=" + this.maxCharactersRegistrar + ", allowedCharactersRegistrar='" + this.allowedCharactersRegistrar + "', minCharactersStunServer=" + this.minCharactersStunServer + ", maxCharactersStunServer=" + this.maxCharactersStunServer + ", allowedCharactersStunServer='" + this.allowedCharactersStunServer + "', minCharactersClientUsername=" + this.minCharactersClientUsername + ", maxCharactersClientUsername=" + this.maxCharactersClientUsername + ", allowedCharactersClientUsername='" + this.allowedCharactersClientUsername + "', minCharactersClientPassword=" + this.minCharactersClientPassword + ", maxCharactersClientPassword=" + this.maxCharactersClientPassword + ", allowedCharactersClientPassword='" + this.allowedCharactersClientPassword + "'}";
    }
}
