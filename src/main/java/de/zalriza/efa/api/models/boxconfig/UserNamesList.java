/*
 * Holds the parsed user list document. The Username elements sit directly under the List root
 * without a wrapper, and an absent list reads as an empty one.
 */
package de.zalriza.efa.api.models.boxconfig;

import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "List", strict = false)
public class UserNamesList {

	@ElementList(entry = "Username", inline = true, required = false)
	private List<UserName> userNames;

	public List<UserName> getUserNames() {
		// With no Username entries the field is null, so an empty list is returned. Otherwise the
		// field itself is returned, not a copy.
		return (userNames == null ? Collections.<UserName> emptyList() : userNames);
	}

	@Override
	public String toString() {
		return "UserNamesList{" + "userNames=" + userNames + '}';
	}
}
