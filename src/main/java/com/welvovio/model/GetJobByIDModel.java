/*
 * Gson reads one job into a single Data object: service, address, date and time range, hourly
 * rate, coordinates and description. Every field is a string kept as sent, with no setters. The
 * keys are those of HomeMaidModel.Datum without Id, UserId, IsBid and IsInvite.
 */
package com.welvovio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of GetJobById.
 */
public class GetJobByIDModel {

    /**
     * A single object, not a list. It is null when the reply has no data key, so check it before
     * calling the getters.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("ServiceName")
        @Expose
        private String serviceName;
        @SerializedName("JobAddress")
        @Expose
        private String jobAddress;
        /**
         * Dates and times stay as the server formats them; nothing here parses them or checks that
         * from comes before to.
         */
        @SerializedName("AvailableFromDate")
        @Expose
        private String availableFromDate;
        @SerializedName("AvailableToDate")
        @Expose
        private String availableToDate;
        @SerializedName("AvailableFromTime")
        @Expose
        private String availableFromTime;
        @SerializedName("AvailableToTime")
        @Expose
        private String availableToTime;
        @SerializedName("RatePerHour")
        @Expose
        private String ratePerHour;
        /**
         * Coordinates arrive as text and must be parsed to numbers before use, for example on a
         * map; a missing key gives null.
         */
        @SerializedName("JobLat")
        @Expose
        private String jobLat;
        @SerializedName("JobLong")
        @Expose
        private String jobLong;
        @SerializedName("JobDesc")
        @Expose
        private String jobDesc;

        public String getServiceName() {
            return serviceName;
        }

        public String getJobAddress() {
            return jobAddress;
        }

        public String getAvailableFromDate() {
            return availableFromDate;
        }

        public String getAvailableToDate() {
            return availableToDate;
        }

        public String getAvailableFromTime() {
            return availableFromTime;
        }

        public String getAvailableToTime() {
            return availableToTime;
        }

        public String getRatePerHour() {
            return ratePerHour;
        }

        public String getJobLat() {
            return jobLat;
        }

        public String getJobLong() {
            return jobLong;
        }

        public String getJobDesc() {
            return jobDesc;
        }
    }
}
