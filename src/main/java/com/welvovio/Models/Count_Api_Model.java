/*
 * Gson target for the unread-notification count: a status string and a Data object holding a
 * single Count.
 */
package com.welvovio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of Countnotification.
 */
public class Count_Api_Model {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /**
     * Unread notifications.
     */
    public static class Data {

        /**
         * This is a primitive int, so a missing Count reads as 0, and CustomerHomeActivity then
         * shows the plain bell.
         */
        @SerializedName("Count")
        @Expose
        private int count;

        public int getCount() {
            return count;
        }
    }
}
