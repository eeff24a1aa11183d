/*
 * Describes one visit as a flat, top-level object: the same seventeen keys as the visit classes in
 * GeSchedModel, plus reschedule, payment, check-in and check-out fields read from the payload.
 * Four more fields, isRecurrent, isSchdule, isBidInvite and star_Rating, carry no @SerializedName
 * or @Expose and are normally set through their setters. Being top-level, it needs no enclosing
 * instance to create or serialize. Boxed Integer fields stay null when their key is missing, while
 * primitive booleans read as false.
 */
package com.welvovio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GeSchedModel2 implements Serializable {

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
    @SerializedName("RatePerHour")
    @Expose
    private String ratePerHour;
    @SerializedName("JobDesc")
    @Expose
    private String jobDesc;
    @SerializedName("JobAddress")
    @Expose
    private String jobAddress;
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
    @SerializedName("MaidId")
    @Expose
    private Integer maidId;

    /**
     * Primitive boolean, so an absent IsRescheduled key reads as false rather than null.
     */
    @SerializedName("IsRescheduled")
    @Expose
    private boolean IsRescheduled;
    /**
     * Boxed Integer; null when the payload gives no rescheduling user.
     */
    @SerializedName("IsRescheduledUserId")
    @Expose
    private Integer IsRescheduledUserId;
    /**
     * Reschedule times are raw strings, kept apart from availableFromTime and availableToTime.
     */
    @SerializedName("IsRescheduledFromTime")
    @Expose
    private String IsRescheduledFromTime;
    @SerializedName("IsRescheduledToTime")
    @Expose
    private String IsRescheduledToTime;

    /**
     * Like the other annotated booleans, false when the key is missing.
     */
    @SerializedName("PaymentStatus")
    @Expose
    private boolean PaymentStatus;
    /**
     * Gson matches the key "ChekInStatus" exactly as written here.
     */
    @SerializedName("ChekInStatus")
    @Expose
    private boolean ChekInStatus;
    @SerializedName("CheckOut")
    @Expose
    private boolean CheckOut;
    private boolean isRecurrent;
    /**
     * Same unannotated state as isRecurrent.
     */
    private boolean isSchdule;

    /**
     * Starts false and, being unannotated, is normally changed through setBidInvite.
     */
    private boolean isBidInvite=false;
    /**
     * Rating kept as a String; null until set.
     */
    private String star_Rating=null;

    public String getStar_Rating() {
        return star_Rating;
    }

    public void setStar_Rating(String star_Rating) {
        this.star_Rating = star_Rating;
    }

    public boolean isBidInvite() {
        return isBidInvite;
    }

    public void setBidInvite(boolean bidInvite) {
        isBidInvite = bidInvite;
    }

    /**
     * Returns the same field as isRescheduledUserId; either getter gives the same value.
     */
    public Integer getIsRescheduledUserId() {
        return IsRescheduledUserId;
    }

    /**
     * Writes the same field as setRescheduledUserId.
     */
    public void setIsRescheduledUserId(Integer isRescheduledUserId) {
        IsRescheduledUserId = isRescheduledUserId;
    }

    public String getIsRescheduledFromTime() {
        return IsRescheduledFromTime;
    }

    public void setIsRescheduledFromTime(String isRescheduledFromTime) {
        IsRescheduledFromTime = isRescheduledFromTime;
    }

    public String getIsRescheduledToTime() {
        return IsRescheduledToTime;
    }

    public void setIsRescheduledToTime(String isRescheduledToTime) {
        IsRescheduledToTime = isRescheduledToTime;
    }

    public boolean isPaymentStatus() {
        return PaymentStatus;
    }

    public void setPaymentStatus(boolean paymentStatus) {
        PaymentStatus = paymentStatus;
    }

    public boolean isChekInStatus() {
        return ChekInStatus;
    }

    public void setChekInStatus(boolean chekInStatus) {
        ChekInStatus = chekInStatus;
    }

    public boolean isCheckOut() {
        return CheckOut;
    }

    public void setCheckOut(boolean checkOut) {
        CheckOut = checkOut;
    }

    /**
     * Getter for IsRescheduled; accessor names do not affect how Gson maps the field.
     */
    public boolean isRescheduled() {
        return IsRescheduled;
    }

    public void setRescheduled(boolean rescheduled) {
        IsRescheduled = rescheduled;
    }

    /**
     * Despite the is prefix this returns the boxed Integer, possibly null; unboxing it to int
     * throws NullPointerException when null.
     */
    public Integer isRescheduledUserId() {
        return IsRescheduledUserId;
    }

    public void setRescheduledUserId(Integer rescheduledUserId) {
        IsRescheduledUserId = rescheduledUserId;
    }

    public boolean isRecurrent() {
        return isRecurrent;
    }

    public void setRecurrent(boolean recurrent) {
        isRecurrent = recurrent;
    }

    public boolean isSchdule() {
        return isSchdule;
    }

    public void setSchdule(boolean schdule) {
        isSchdule = schdule;
    }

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

    /**
     * Returns the rate text, unparsed.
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

    public Integer getMaidId() {
        return maidId;
    }

    /**
     * Accepts null, matching a payload without MaidId.
     */
    public void setMaidId(Integer maidId) {
        this.maidId = maidId;
    }

}
