/*
 * Gson reads only the data array of dates. Any status or message in the reply is dropped, because
 * this class has no fields for them.
 */
package com.welvovio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of GetAppoinmentFutureDates.
 */
public class Date_List {

    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    /**
     * AppoinmentDate is MM/dd/yyyy.
     */
    public static class Datum {

        @SerializedName("AppoinmentDate")
        @Expose
        private String appoinmentDate;

        public String getAppoinmentDate() {
            return appoinmentDate;
        }
    }
}
