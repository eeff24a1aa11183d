/*
 * Gson fills the reply's status, its message and a single data object holding the name, address,
 * appointment time and job id. The class has only getters, so its values come from
 * deserialization. The @SerializedName keys are matched exactly and keep the server's spelling,
 * such as AppoinmentTime.
 */
package com.welvovio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of GetAppoinmentTime for one day.
 */
public class Collection_List {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("Name")
        @Expose
        private String name;
        @SerializedName("Address")
        @Expose
        private String address;
        @SerializedName("AppoinmentTime")
        @Expose
        private String appoinmentTime;
        /**
         * jobId is a primitive int, so a missing JobId reads as 0 rather than null.
         */
        @SerializedName("JobId")
        @Expose
        private int jobId;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getAppoinmentTime() {
            return appoinmentTime;
        }

        public int getJobId() {
            return jobId;
        }
    }
}
