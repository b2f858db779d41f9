/*
 * Maps one XML Item element with optional Index, Number, Type and Name children onto a value whose
 * equality and hash both cover all four fields. The root keeps Simple's default strict mode, so an
 * unknown child element makes parsing fail, while a missing one leaves index at 0 or the string
 * null. NumberList and VoipClient's incoming list hold these items.
 */
package de.zalriza.efa.api.models.telephony;

import java.util.Objects;

import app.net.StringUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Item")
public class Number {
    @Element(required = false, name = "Index")
    private int index;
    @Element(required = false, name = "Number")
    private String number;
    @Element(required = false, name = "Type")
    private String type;
    @Element(required = false, name = "Name")
    private String name;

    public Number() {
    }

    public String getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object otherObj) {
        if (this == otherObj) return true;
        else if (otherObj instanceof Number) {
            Number otherNumber = (Number) otherObj;
            return this.index == otherNumber.index && StringUtils.contentEquals(this.number, otherNumber.number) && StringUtils.contentEquals(this.getType(), otherNumber.getType()) && StringUtils.contentEquals(this.name, otherNumber.name);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.index, this.number, this.type, this.name);
    }

    @Override
    public String toString() {
        // Prints only the hash of the number, not its digits; an unset number prints hash 0.
        return "Number{number='hash: " + Objects.hashCode(this.number) + "', type='" + this.type + "', index=" + this.index + ", name='" + this.name + "'}";
    }

    /**
     * The type field holds raw text, not this enum; no code here converts one to the other.
     */
    public static enum Type {
        ALL_CALLS,
        GSM,
        ISDN,
        NONE,
        POTS,
        VOIP;

        private Type() {
        }
    }
}
