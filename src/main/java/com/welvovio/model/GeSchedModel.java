/*
 * Holds a parsed schedule response: a status and message pair plus a Data object that groups
 * visits into three lists, past, scheduled and ongoing. Gson fills each field by the key in its
 * @SerializedName, so renaming a Java field leaves parsing unchanged while changing a key breaks
 * the match. The three visit classes carry the same seventeen keys but are separate types, so an
 * edit to one does not reach the others. Data and the visit classes are non-static inner classes,
 * so each instance keeps a hidden reference to its enclosing GeSchedModel.
 */
package com.welvovio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable for Java serialization; every nested type implements it too, and any new
 * nested type must as well or writing throws NotSerializableException.
 */
public class GeSchedModel implements Serializable {

    /**
     * Read from the "status" key as text; null when the key is absent.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Read from "message" as given; null when absent.
     */
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Read from the "data" object; null when absent, so callers check it before reaching the visit
     * lists.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the held Data itself, not a copy.
     */
    public Data getData() {
        return data;
    }

    /**
     * Replaces the whole Data reference; passing null drops all three lists at once.
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class: Java serialization writes the enclosing GeSchedModel along with it
     * through the hidden outer reference.
     */
    public class Data implements Serializable{

        /**
         * Filled from "PastVisits"; the explicit null means a missing key leaves no list at all
         * rather than an empty one, so callers check null before size or iteration.
         */
        @SerializedName("PastVisits")
        @Expose
        private ArrayList<PastVisit> pastVisits = null;
        /**
         * Gson matches "schduledVisits" exactly, with its lowercase first letter, unlike the two
         * sibling keys; the spelling here decides which payload key feeds this list.
         */
        @SerializedName("schduledVisits")
        @Expose
        private ArrayList<SchduledVisit> schduledVisits = null;
        /**
         * Filled from "OnGoingVisits"; null when that key is absent, like the other two lists.
         */
        @SerializedName("OnGoingVisits")
        @Expose
        private ArrayList<OnGoingVisit> onGoingVisits = null;

        /**
         * Returns the held list, so adding or removing items through it changes this Data.
         */
        public ArrayList<PastVisit> getPastVisits() {
            return pastVisits;
        }

        /**
         * Replaces the list reference; a null argument puts the field back to the no-list state.
         */
        public void setPastVisits(ArrayList<PastVisit> pastVisits) {
            this.pastVisits = pastVisits;
        }

        /**
         * Same sharing as getPastVisits: the caller gets the live list, possibly null.
         */
        public ArrayList<SchduledVisit> getSchduledVisits() {
            return schduledVisits;
        }

        public void setSchduledVisits(ArrayList<SchduledVisit> schduledVisits) {
            this.schduledVisits = schduledVisits;
        }

        /**
         * Live list again; may be null when the key was missing.
         */
        public ArrayList<OnGoingVisit> getOnGoingVisits() {
            return onGoingVisits;
        }

        public void setOnGoingVisits(ArrayList<OnGoingVisit> onGoingVisits) {
            this.onGoingVisits = onGoingVisits;
        }

    }

    /**
     * Carries one ongoing visit's details; its seventeen keys match PastVisit and SchduledVisit
     * key for key.
     */
    public class OnGoingVisit implements Serializable{

        /**
         * Boxed Integer, so a missing JobId stays null and unboxing it into an int throws
         * NullPointerException.
         */
        @SerializedName("JobId")
        @Expose
        private Integer jobId;
        /**
         * Also boxed; same null rule as jobId.
         */
        @SerializedName("UserId")
        @Expose
        private Integer userId;
        @SerializedName("UserName")
        @Expose
        private String userName;
        /**
         * Kept as the raw string from the payload; nothing here checks or loads it.
         */
        @SerializedName("Userprofilepic")
        @Expose
        private String userprofilepic;
        /**
         * Dates and times are plain strings with no parsing, so their format is whatever the
         * payload sends and callers parse them themselves.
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
        @SerializedName("ServiceName")
        @Expose
        private String serviceName;
        /**
         * Rate is a String, not a number, so arithmetic needs parsing first and a blank or
         * non-numeric value fails there, not here.
         */
        @SerializedName("RatePerHour")
        @Expose
        private String ratePerHour;
        @SerializedName("JobDesc")
        @Expose
        private String jobDesc;
        @SerializedName("JobAddress")
        @Expose
        private String jobAddress;
        /**
         * Coordinates are strings here; turning them into numbers is left to callers.
         */
        @SerializedName("JobLat")
        @Expose
        private String jobLat;
        @SerializedName("JobLong")
        @Expose
        private String jobLong;
        @SerializedName("UserAddress")
        @Expose
        private String userAddress;
        @SerializedName("Reward")
        @Expose
        private String reward;
        /**
         * Boxed Integer like jobId and userId; null when absent.
         */
        @SerializedName("MaidId")
        @Expose
        private Integer maidId;

        /**
         * Getters follow a different order from the fields; each just returns its field.
         */
        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserprofilepic() {
            return userprofilepic;
        }

        public void setUserprofilepic(String userprofilepic) {
            this.userprofilepic = userprofilepic;
        }

        public Integer getJobId() {
            return jobId;
        }

        public void setJobId(Integer jobId) {
            this.jobId = jobId;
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

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getRatePerHour() {
            return ratePerHour;
        }

        public void setRatePerHour(String ratePerHour) {
            this.ratePerHour = ratePerHour;
        }

        public String getJobDesc() {
            return jobDesc;
        }

        public void setJobDesc(String jobDesc) {
            this.jobDesc = jobDesc;
        }

        public String getJobAddress() {
            return jobAddress;
        }

        public void setJobAddress(String jobAddress) {
            this.jobAddress = jobAddress;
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

        public String getUserAddress() {
            return userAddress;
        }

        public void setUserAddress(String userAddress) {
            this.userAddress = userAddress;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        /**
         * Returns null when MaidId was absent from the payload.
         */
        public Integer getMaidId() {
            return maidId;
        }

        public void setMaidId(Integer maidId) {
            this.maidId = maidId;
        }

    }

    /**
     * Holds a past visit; field for field the same as OnGoingVisit, kept as its own type so each
     * list has a distinct element class.
     */
    public class PastVisit implements Serializable{

        /**
         * Same JobId key as in the other visit classes, so one JSON object would parse into any of
         * them.
         */
        @SerializedName("JobId")
        @Expose
        private Integer jobId;
        @SerializedName("UserId")
        @Expose
        private Integer userId;
        @SerializedName("UserName")
        @Expose
        private String userName;
        @SerializedName("Userprofilepic")
        @Expose
        private String userprofilepic;
        /**
         * Date and time strings are stored unparsed, as in OnGoingVisit.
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
        @SerializedName("ServiceName")
        @Expose
        private String serviceName;
        /**
         * String rate; any numeric use needs parsing by the caller.
         */
        @SerializedName("RatePerHour")
        @Expose
        private String ratePerHour;
        @SerializedName("JobDesc")
        @Expose
        private String jobDesc;
        @SerializedName("JobAddress")
        @Expose
        private String jobAddress;
        /**
         * Latitude stays a string, as in the other visit classes.
         */
        @SerializedName("JobLat")
        @Expose
        private String jobLat;
        @SerializedName("JobLong")
        @Expose
        private String jobLong;
        @SerializedName("UserAddress")
        @Expose
        private String userAddress;
        @SerializedName("Reward")
        @Expose
        private String reward;
        /**
         * Boxed; null if MaidId is missing.
         */
        @SerializedName("MaidId")
        @Expose
        private Integer maidId;

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserprofilepic() {
            return userprofilepic;
        }

        public void setUserprofilepic(String userprofilepic) {
            this.userprofilepic = userprofilepic;
        }

        public Integer getJobId() {
            return jobId;
        }

        public void setJobId(Integer jobId) {
            this.jobId = jobId;
        }

        /**
         * Returns the stored string as is, possibly null.
         */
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

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getRatePerHour() {
            return ratePerHour;
        }

        public void setRatePerHour(String ratePerHour) {
            this.ratePerHour = ratePerHour;
        }

        public String getJobDesc() {
            return jobDesc;
        }

        public void setJobDesc(String jobDesc) {
            this.jobDesc = jobDesc;
        }

        public String getJobAddress() {
            return jobAddress;
        }

        public void setJobAddress(String jobAddress) {
            this.jobAddress = jobAddress;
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

        public String getUserAddress() {
            return userAddress;
        }

        public void setUserAddress(String userAddress) {
            this.userAddress = userAddress;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        /**
         * Unboxing this into an int throws NullPointerException when MaidId was absent.
         */
        public Integer getMaidId() {
            return maidId;
        }

        public void setMaidId(Integer maidId) {
            this.maidId = maidId;
        }

    }

    /**
     * Holds a scheduled visit; same keys as the other two visit classes, and also an inner class
     * tied to its GeSchedModel.
     */
    public class SchduledVisit  implements Serializable{

        /**
         * Boxed Integer; a missing JobId stays null.
         */
        @SerializedName("JobId")
        @Expose
        private Integer jobId;
        @SerializedName("UserId")
        @Expose
        private Integer userId;
        @SerializedName("UserName")
        @Expose
        private String userName;
        @SerializedName("Userprofilepic")
        @Expose
        private String userprofilepic;
        /**
         * Unparsed date string, format set by the payload.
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
        @SerializedName("ServiceName")
        @Expose
        private String serviceName;
        /**
         * Rate kept as text, not a number.
         */
        @SerializedName("RatePerHour")
        @Expose
        private String ratePerHour;
        @SerializedName("JobDesc")
        @Expose
        private String jobDesc;
        @SerializedName("JobAddress")
        @Expose
        private String jobAddress;
        /**
         * Latitude kept as text; callers convert it.
         */
        @SerializedName("JobLat")
        @Expose
        private String jobLat;
        @SerializedName("JobLong")
        @Expose
        private String jobLong;
        @SerializedName("UserAddress")
        @Expose
        private String userAddress;
        @SerializedName("Reward")
        @Expose
        private String reward;
        /**
         * Boxed Integer; null when MaidId is absent.
         */
        @SerializedName("MaidId")
        @Expose
        private Integer maidId;

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserprofilepic() {
            return userprofilepic;
        }

        public void setUserprofilepic(String userprofilepic) {
            this.userprofilepic = userprofilepic;
        }

        /**
         * Returns null for a visit parsed without JobId.
         */
        public Integer getJobId() {
            return jobId;
        }

        public void setJobId(Integer jobId) {
            this.jobId = jobId;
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

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        /**
         * Returns the rate text unchanged; parsing is the caller's job.
         */
        public String getRatePerHour() {
            return ratePerHour;
        }

        public void setRatePerHour(String ratePerHour) {
            this.ratePerHour = ratePerHour;
        }

        public String getJobDesc() {
            return jobDesc;
        }

        public void setJobDesc(String jobDesc) {
            this.jobDesc = jobDesc;
        }

        public String getJobAddress() {
            return jobAddress;
        }

        public void setJobAddress(String jobAddress) {
            this.jobAddress = jobAddress;
        }

        /**
         * Returns the latitude string as received, possibly null.
         */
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

        public String getUserAddress() {
            return userAddress;
        }

        public void setUserAddress(String userAddress) {
            this.userAddress = userAddress;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        /**
         * Last accessor pair; a null MaidId passes through unchanged.
         */
        public Integer getMaidId() {
            return maidId;
        }

        public void setMaidId(Integer maidId) {
            this.maidId = maidId;
        }

    }
}
