/*
 * Maps the user list reply, whose one required element holds a second XML document as text.
 * getUserNames parses that text into a UserNamesList the first time it is called, using a new
 * Persister. It caches the result, so later calls reuse the same list.
 */
package de.zalriza.efa.api.models.boxconfig;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;

@Root(name = "X_AVM-DE_GetUserListResponse")
public class GetUserListResponse {

	@Element(name = "NewX_AVM-DE_UserList")
	private String userListXmlString;

	private UserNamesList userNamesList;

	private void parseUserNamesList() {
		try {
			// If the embedded XML is malformed or null, the catch below swaps in an empty
			// UserNamesList.
			userNamesList = new Persister().read(UserNamesList.class, userListXmlString);
		} catch (Exception e) {
			// Fall back to an empty list
			userNamesList = new UserNamesList();
		}
	}

	private boolean isUserNamesListMissing() {
		return (userNamesList == null);
	}

	public List<UserName> getUserNames() {
		// The null check makes the parse happen once, and later calls skip it.
		if (isUserNamesListMissing()) {
			parseUserNamesList();
		}

		return userNamesList.getUserNames();
	}

	@Override
	public String toString() {
		// Before the first getUserNames call, userNamesList prints as null.
		return "GetUserListResponse{" + "userListXmlString='" + userListXmlString + '\'' + ", userNamesList=" + userNamesList + '}';
	}
}
