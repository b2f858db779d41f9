/*
 * Maps a service's state variable table and its action list; the root is non-strict, so other
 * elements are ignored.
 */
package de.zalriza.efa.core.soap.scpd;

import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Scpd {

    @ElementList
    public List<StateVariable> serviceStateTable;

    @ElementList
    public List<Action> actionList;

    public List<Action> getActionList() {
        // Returns an empty list instead of null, so callers can iterate without a check.
        return actionList == null ? Collections.emptyList() : actionList;
    }
}
