/*
 * Maps the response that describes naming rules: the allowed hostname characters and minimum and
 * maximum lengths for hostnames and friendly names. All five elements are required. The getters
 * pair each minimum with its maximum in a new Limits on every call, and toString builds its text
 * from those getters.
 */
package de.zalriza.efa.api.models.homenetwork;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_GetInfoResponse")
public class GetHostsInfoResponse {

    @Element(name = "NewX_AVM-DE_HostnameAllowedChars")
    private String hostnameAllowedChars;

    @Element(name = "NewX_AVM-DE_HostnameMinChars")
    private int hostnameMinChars;

    @Element(name = "NewX_AVM-DE_HostnameMaxChars")
    private int hostnameMaxChars;

    @Element(name = "NewX_AVM-DE_FriendlynameMinChars")
    private int friendlynameMinChars;

    @Element(name = "NewX_AVM-DE_FriendlynameMaxChars")
    private int friendlynameMaxChars;

    /**
     * For example, a minimum of 1 and a maximum of 63 give a Limits that prints as [1,63].
     */
    public Limits getFriendlynameLimits() {
        return new Limits(friendlynameMinChars, friendlynameMaxChars);
    }

    public Limits getHostnameLimits() {
        return new Limits(hostnameMinChars, hostnameMaxChars);
    }

    @Override
    public String toString() {
        return "GetHostsInfoResponse{" +
                "friendlynameLengthLimits=" + getFriendlynameLimits() +
                "hostnameLengthLimits=" + getHostnameLimits() +
                "hostnameAllowedChars=" + hostnameAllowedChars +
                "}";
    }

    /**
     * Immutable pair whose constructor stores the values as given, with no check that min is at
     * most max.
     */
    public static class Limits {
        public final int min;
        public final int max;

        public Limits(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public String toString() {
            return "[" + min + "," + max + "]";
        }
    }

}
