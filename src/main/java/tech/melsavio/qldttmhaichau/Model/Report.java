/*
 * Maps a JSON object whose keys are category labels to one Rating per category, each with an
 * average, a total count and five per-score counts. Gson matches the keys character for character,
 * including diacritics and spacing, so a label that differs from the server's text leaves that
 * field null.
 */
package tech.melsavio.qldttmhaichau.Model;

import com.google.gson.annotations.SerializedName;

public class Report {

    /**
     * Field names are short forms of the labels and are used only through the matching getters
     * below; they do not have to match the JSON.
     */
    @SerializedName("Tai nạn giao thông, an ninh trât tự, đèn giao thông")
    private Rating tngt;

    @SerializedName("Rác thải, vệ sinh môi trường, tiếng ồn")
    private Rating rt;

    @SerializedName("Trật tự lòng đường vỉa hè")
    private Rating ttlld;

    @SerializedName("Vấn đề phản ánh khác")
    private Rating vdk;

    @SerializedName("Sự cố ngập nước, thoát nước")
    private Rating scnn;

    @SerializedName("Sự cố về cây xanh")
    private Rating scvcx;

    @SerializedName("Sự cố chiếu sáng công cộng")
    private Rating sccscc;

    @SerializedName("Hệ thống đường, biển báo hiệu giao thông")
    private Rating scbbh;

    @SerializedName("Trật tự xây dưng")
    private Rating ttxd;

    @SerializedName("Vấn đề du lịch")
    private Rating scdl;

    public Rating getTtlld() { return ttlld; }
    public Rating getRt() { return rt; }
    public Rating getScbbh() { return scbbh; }
    public Rating getScdl() { return scdl; }
    public Rating getTngt() { return tngt; }
    public Rating getScnn() { return scnn; }
    public Rating getScvcx() { return scvcx; }
    public Rating getSccscc() { return sccscc; }
    public Rating getTtxd() { return ttxd; }
    public Rating getVdk() { return vdk; }


    /**
     * Non-static inner class, so each Rating also holds a reference to a Report.
     */
    public class Rating {
        @SerializedName("rating_average")
        private Float rating_average;

        @SerializedName("rating_quantity")
        private Integer rating_quantity;

        /**
         * rating_score_1 to rating_score_5 hold one Integer count per score, kept boxed so that a
         * missing key stays null rather than reading as 0.
         */
        @SerializedName("rating_score_1")
        private Integer rating_score_1;

        @SerializedName("rating_score_2")
        private Integer rating_score_2;

        @SerializedName("rating_score_3")
        private Integer rating_score_3;

        @SerializedName("rating_score_4")
        private Integer rating_score_4;

        @SerializedName("rating_score_5")
        private Integer rating_score_5;

        /**
         * Unboxes the Float field into a primitive float, so a Rating whose JSON lacks
         * rating_average throws NullPointerException here, while the Integer getters pass null
         * through.
         */
        public float getRatingAverage() {
            return rating_average;
        }

        public Integer getRating_quantity() {
            return rating_quantity;
        }

        public Integer getRating_score_1() {
            return rating_score_1;
        }

        public Integer getRating_score_2() {
            return rating_score_2;
        }

        public Integer getRating_score_3() {
            return rating_score_3;
        }

        public Integer getRating_score_4() {
            return rating_score_4;
        }

        public Integer getRating_score_5() {
            return rating_score_5;
        }
    }
}
