/*
 * Maps one Username entry of the embedded user list: the element text is the name, and the
 * last_user attribute marks whether it is the last user.
 */
package de.zalriza.efa.api.models.boxconfig;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * A user name entry of the user list.
 */
@Root(name = "Username", strict = false)
public class UserName {

	/**
	 * The attribute is required by the Simple XML default.
	 */
	@Attribute(name = "last_user")
	private int lastUser;

	@Text
	private String name;

	public String getName() {
		return name;
	}

	public boolean isLastUser() {
		// Only the value 1 counts as true, so 0, 2 or any other value is false.
		return (lastUser == 1);
	}

	@Override
	public String toString() {
		return "UserName{" + "name='" + name + '\'' + ", lastUser=" + lastUser + '}';
	}
}
