/*
 * Holds one set of issue counts parsed by Gson under the keys tatca, hoantat, choduyet, dangxuly,
 * trehan and phananhao. The fields are ints, so a missing key reads as 0. WardAndCategory rows use
 * the same six keys.
 */
package tech.melsavio.qldttmhaichau.Model;

import com.google.gson.annotations.SerializedName;

public class StateIssueStatistics {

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
