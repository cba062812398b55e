package tech.melsavio.qldttmhaichau.Model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in official as the login answer gives it. role holds comma-separated roles
 * ("master", "qldtmaster", "expert"); level is the unit the user works for.
 */
public class User {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("role")
    private String role;

    @SerializedName("level")
    private String level;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getLevel() {
        return level;
    }
}
