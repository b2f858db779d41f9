/*
 * Carries the values Simple XML writes into the RegisterApp request body, each under its New...
 * element. All fields are set once by the constructor; the getters return the account's id,
 * display name, username and password, while the four rights and the internet flag have no getters
 * and reach the request only through their annotated fields.
 */
package de.zalriza.efa.api.models.appregistration;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The AppSetup RegisterApp request: the app account the box creates for this app, with its rights.
 */
@Root(name = "RegisterApp")
public class RegisterApp {
    @Element(name = "NewAppId")
    private String appId;

    @Element(name = "NewAppDisplayName")
    private String appDisplayName;

    @Element(name = "NewAppUsername")
    private String username;

    @Element(name = "NewAppPassword")
    private String password;

    @Element(name = "NewAppRight")
    private Permission appRight;

    /**
     * Each Permission is written as its constant name: RW, RO or NO.
     */
    @Element(name = "NewHomeautoRight")
    private Permission homeautoRight;

    @Element(name = "NewPhoneRight")
    private Permission phoneRight;

    @Element(name = "NewNasRight")
    private Permission nasRight;

    @Element(name = "NewAppInternetRights")
    private int internetRights;

    public RegisterApp(String appId, String appDisplayName, String username, String password, Permission appRight,
                       Permission homeautoRight, Permission phoneRight, Permission nasRight, boolean internetRights) {
        this.appId = appId;
        this.appDisplayName = appDisplayName;
        this.username = username;
        this.password = password;
        this.appRight = appRight;
        this.homeautoRight = homeautoRight;
        this.phoneRight = phoneRight;
        this.nasRight = nasRight;
        // The request carries the internet right as a number: true becomes 1, false 0.
        this.internetRights = internetRights ? 1 : 0;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppDisplayName() {
        return appDisplayName;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
