/*
 * Gson reads a job search or job list reply into a list of Datum rows, one per job, each with ids,
 * service, address, availability window, rate, coordinates, description and two flags. Rows are
 * Serializable and hold only ints, booleans and strings, so one can travel in an Intent or Bundle;
 * the wrapper cannot. Several fields have setters, so a screen can edit a row, such as marking it
 * bid, without another request.
 */
package com.welvovio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Job list of GetJobSearches and GetJob.
 */
public class HomeMaidModel {

    /**
     * Null, not empty, when the reply lacks data.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Datum> data;

    public ArrayList<Datum> getData() {
        return data;
    }

    /**
     * One job. RatePerHour is a number in text (callers parse it).
     */
    public static class Datum implements Serializable {

        /**
         * Job id; a missing Id leaves 0.
         */
        @SerializedName("Id")
        @Expose
        private int id;
        /**
         * Id of the user who posted the job; 0 when absent.
         */
        @SerializedName("UserId")
        @Expose
        private int userId;
        @SerializedName("ServiceName")
        @Expose
        private String serviceName;
        @SerializedName("JobAddress")
        @Expose
        private String jobAddress;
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
        /**
         * There is no setter, so the rate keeps the server's text, for example "25.5", which a
         * caller parses with Double.parseDouble. An empty value makes that parse throw
         * NumberFormatException, and a null makes it throw NullPointerException.
         */
        @SerializedName("RatePerHour")
        @Expose
        private String ratePerHour;
        @SerializedName("JobLat")
        @Expose
        private String jobLat;
        @SerializedName("JobLong")
        @Expose
        private String jobLong;
        @SerializedName("JobDesc")
        @Expose
        private String jobDesc;
        /**
         * Both flags default to false when their keys are missing.
         */
        @SerializedName("IsBid")
        @Expose
        private boolean isBid;
        @SerializedName("IsInvite")
        @Expose
        private boolean isInvite;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getJobAddress() {
            return jobAddress;
        }

        public void setJobAddress(String jobAddress) {
            this.jobAddress = jobAddress;
        }

        public String getAvailableFromDate() {
            return availableFromDate;
        }

        public void setAvailableFromDate(String availableFromDate) {
            this.availableFromDate = availableFromDate;
        }

        public String getAvailableToDate() {
            return availableToDate;
        }

        public void setAvailableToDate(String availableToDate) {
            this.availableToDate = availableToDate;
        }

        public String getAvailableFromTime() {
            return availableFromTime;
        }

        public void setAvailableFromTime(String availableFromTime) {
            this.availableFromTime = availableFromTime;
        }

        public String getAvailableToTime() {
            return availableToTime;
        }

        public void setAvailableToTime(String availableToTime) {
            this.availableToTime = availableToTime;
        }

        public String getRatePerHour() {
            return ratePerHour;
        }

        public String getJobLat() {
            return jobLat;
        }

        public void setJobLat(String jobLat) {
            this.jobLat = jobLat;
        }

        public String getJobLong() {
            return jobLong;
        }

        public void setJobLong(String jobLong) {
            this.jobLong = jobLong;
        }

        public String getJobDesc() {
            return jobDesc;
        }

        /**
         * The field and its getter share the name isBid, which Java allows; Gson maps the field by
         * its SerializedName, not by the getter.
         */
        public boolean isBid() {
            return isBid;
        }

        /**
         * Edits only this row in memory.
         */
        public void setBid(boolean isBid) {
            this.isBid = isBid;
        }

        public boolean isInvite() {
            return isInvite;
        }
    }
}
