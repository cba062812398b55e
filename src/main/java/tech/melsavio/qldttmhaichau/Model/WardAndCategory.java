/*
 * One row of issue counts tied to an id and name. IssueStatistics uses this shape for both its
 * category and its ward lists.
 */
package tech.melsavio.qldttmhaichau.Model;

import com.google.gson.annotations.SerializedName;

public class WardAndCategory {
    /**
     * id and name identify the row. The six int counters below share their JSON keys with
     * StateIssueStatistics and read as 0 when a key is missing.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("tatca")
    private int tatca;

    @SerializedName("hoantat")
    private int hoantat;

    @SerializedName("choduyet")
    private int choduyet;

    @SerializedName("dangxuly")
    private int dangxuly;

    @SerializedName("trehan")
    private int trehan;

    @SerializedName("phananhao")
    private int phananhao;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTatca() {
        return tatca;
    }

    public int getHoantat() {
        return hoantat;
    }

    public int getChoduyet() {
        return choduyet;
    }

    public int getDangxuly() {
        return dangxuly;
    }

    public int getTrehan() {
        return trehan;
    }

    public int getPhananhao() {
        return phananhao;
    }
}
