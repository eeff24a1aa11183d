/*
 * Reads a rating summary: a message plus a data object with two counters that Gson fills from
 * total_rating and total_rateBy.
 */
package com.welvovio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of View_Star_Rating_rateTo.
 */
public class ViewRatingResponseBean {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * Sum of the stars given and number of ratings.
     */
    public static class Data {

        /**
         * The average is total_rating / total_rateBy taken as doubles, e.g. 14 over 4 gives 3.5
         * where int division gives 3; absent keys leave both at 0.
         */
        @SerializedName("total_rating")
        @Expose
        private int total_rating;
        @SerializedName("total_rateBy")
        @Expose
        private int total_rateBy;

        public int getTotal_rating() {
            return total_rating;
        }

        public int getTotal_rateBy() {
            return total_rateBy;
        }
    }
}
