/*
 * One issue category, filled by Gson from the keys named below or built directly with the
 * constructor.
 */
package tech.melsavio.qldttmhaichau.Model;

import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("code")
    private String code;

    /**
     * This is for categories made in code rather than parsed from the server.
     */
    public Category(int id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Spinners built on an ArrayAdapter show this text.
     */
    @Override
    public String toString() {
        return name;
    }
}
