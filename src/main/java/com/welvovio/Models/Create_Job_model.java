/*
 * Holds the parsed reply of a job request: a status, a message and a nested Data record describing
 * one job. Gson fills the fields by their SerializedName keys, and callers read them back through
 * the getters; the setters only write the same fields. Dates, times, coordinates and the hourly
 * rate stay as the raw strings received, so any parsing or arithmetic on them happens in the
 * caller.
 */
package com.welvovio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Create_Job_model {

    /**
     * The annotation value, not the Java field name, is the JSON key that Gson matches. A field
     * can be renamed freely, but the string must stay identical to what the server sends. Expose
     * only has an effect when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Stays null when the reply carries no data key, so callers must check it before reading job
     * fields.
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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

 /**
  * One job as sent by the server; it is a non-static inner class, so each instance is tied to an
  * enclosing Create_Job_model instance.
  */
 public class Data {

        @SerializedName("Id")
        @Expose
        private Integer id;
        @SerializedName("UserId")
        @Expose
        private Integer userId;
        /**
         * The availability window is split into four separate strings, for the from and to dates
         * and times, and combining them into one instant is up to the caller.
         */
        @SerializedName("AvailableFromDate")
        @Expose
        private String availableFromDate;
        @SerializedName("AvailableFromTime")
        @Expose
        private String availableFromTime;
        @SerializedName("AvailableToDate")
        @Expose
        private String availableToDate;
        @SerializedName("AvailableToTime")
        @Expose
        private String availableToTime;
        @SerializedName("ServiceName")
        @Expose
        private String serviceName;
        @SerializedName("JobDesc")
        @Expose
        private String jobDesc;
        @SerializedName("JobAddress")
        @Expose
        private String jobAddress;
        /**
         * Latitude and longitude arrive as text. Turning them into numbers, and deciding what to
         * do when they are empty or malformed, is left to whoever reads them.
         */
        @SerializedName("JobLat")
        @Expose
        private String jobLat;
        @SerializedName("JobLong")
        @Expose
        private String jobLong;
        @SerializedName("CreatedDate")
        @Expose
        private String createdDate;
        /**
         * Kept as a string, so no currency or decimal handling is applied here.
         */
        @SerializedName("RatePerHour")
        @Expose
        private String ratePerHour;
        @SerializedName("Invites")
        @Expose
        private String invites;
        @SerializedName("IsCancel")
        @Expose
        private String isCancel;
        /**
         * Boolean and Integer are boxed, so a missing or JSON null key leaves the field null
         * rather than false or zero. Unboxing such a value in a condition throws
         * NullPointerException.
         */
        @SerializedName("PaymentStatus")
        @Expose
        private Boolean paymentStatus;
        /**
         * The key is matched character for character, so the spelling here is what the reply must
         * contain.
         */
        @SerializedName("ChekInStatus")
        @Expose
        private Boolean chekInStatus;
        @SerializedName("NextNotification")
        @Expose
        private String nextNotification;
        @SerializedName("CheckOut")
        @Expose
        private Boolean checkOut;
        @SerializedName("IsRescheduled")
        @Expose
        private Boolean isRescheduled;
        @SerializedName("IsRescheduledUserId")
        @Expose
        private Integer isRescheduledUserId;
        /**
         * The rescheduled from and to times are two independent strings; nothing here checks that
         * one comes before the other.
         */
        @SerializedName("IsRescheduledFromTime")
        @Expose
        private String isRescheduledFromTime;
        @SerializedName("IsRescheduledToTime")
        @Expose
        private String isRescheduledToTime;

        /**
         * Returns null until Gson or setId has assigned a value.
         */
        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public String getAvailableFromDate() {
            return availableFromDate;
        }

        public void setAvailableFromDate(String availableFromDate) {
            this.availableFromDate = availableFromDate;
        }

        public String getAvailableFromTime() {
            return availableFromTime;
        }

        public void setAvailableFromTime(String availableFromTime) {
            this.availableFromTime = availableFromTime;
        }

        public String getAvailableToDate() {
            return availableToDate;
        }

        public void setAvailableToDate(String availableToDate) {
            this.availableToDate = availableToDate;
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

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public String getRatePerHour() {
            return ratePerHour;
        }

        public void setRatePerHour(String ratePerHour) {
            this.ratePerHour = ratePerHour;
        }

        /**
         * The String field is returned typed as Object, so callers that need String methods have
         * to cast it or call toString().
         */
        public Object getInvites() {
            return invites;
        }

        public void setInvites(String invites) {
            this.invites = invites;
        }

        /**
         * As with getInvites, the stored String comes back typed as Object.
         */
        public Object getIsCancel() {
            return isCancel;
        }

        public void setIsCancel(String isCancel) {
            this.isCancel = isCancel;
        }

        public Boolean getPaymentStatus() {
            return paymentStatus;
        }

        public void setPaymentStatus(Boolean paymentStatus) {
            this.paymentStatus = paymentStatus;
        }

        public Boolean getChekInStatus() {
            return chekInStatus;
        }

        public void setChekInStatus(Boolean chekInStatus) {
            this.chekInStatus = chekInStatus;
        }

        public String getNextNotification() {
            return nextNotification;
        }

        public void setNextNotification(String nextNotification) {
            this.nextNotification = nextNotification;
        }

        public Boolean getCheckOut() {
            return checkOut;
        }

        public void setCheckOut(Boolean checkOut) {
            this.checkOut = checkOut;
        }

        public Boolean getIsRescheduled() {
            return isRescheduled;
        }

        public void setIsRescheduled(Boolean isRescheduled) {
            this.isRescheduled = isRescheduled;
        }

        public Integer getIsRescheduledUserId() {
            return isRescheduledUserId;
        }

        public void setIsRescheduledUserId(Integer isRescheduledUserId) {
            this.isRescheduledUserId = isRescheduledUserId;
        }

        public String getIsRescheduledFromTime() {
            return isRescheduledFromTime;
        }

        public void setIsRescheduledFromTime(String isRescheduledFromTime) {
            this.isRescheduledFromTime = isRescheduledFromTime;
        }

        public String getIsRescheduledToTime() {
            return isRescheduledToTime;
        }

        public void setIsRescheduledToTime(String isRescheduledToTime) {
            this.isRescheduledToTime = isRescheduledToTime;
        }

    }
}
