package fritz.client;

/**
 * User name and password of a box login, as the digest authenticator reads them.
 */
public class Credentials extends com.burgstaller.okhttp.digest.Credentials {

    public Credentials() {
        super("", "");
    }

    public Credentials(String username, String password) {
        super(username, password);
    }

    public String getUsername() {
        return getUserName();
    }

    /**
     * The name the credentials are known by: the user name.
     */
    public String getName() {
        return getUserName();
    }
}
