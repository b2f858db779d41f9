/*
 * Value object pairing an IPv4 address with a WAN access state and a disallow flag. equals,
 * hashCode and toString all use exactly those three fields, so equal instances collapse in sets
 * and map keys.
 */
package de.zalriza.efa.api.models.hostfilter;

import java.util.Objects;

public class WANAccessInfo {
    private WANAccessState state;
    private String ipv4Address;
    private boolean disallow;

    @Override
    public boolean equals(Object o) {
        if(o instanceof WANAccessInfo){
            WANAccessInfo other = (WANAccessInfo) o;
            return Objects.equals(ipv4Address, other.ipv4Address) &&
                    state == other.state &&
                    disallow == other.disallow;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Only the state's hash is scaled by 31, and the address hash and the flag are added to
        // it. The null check on ipv4Address matches Objects.equals in equals.
        int result = state.hashCode() * 31;
        result += ipv4Address == null ? 0 : ipv4Address.hashCode();
        result += disallow ? 1 : 0;
        return result;
    }

    @Override
    public String toString() {
        return "WANAccessInfo{" +
                "state=" + state.name() +
                ", ipv4Address=" + ipv4Address +
                ", disallow=" + disallow +
                '}';
    }
}
