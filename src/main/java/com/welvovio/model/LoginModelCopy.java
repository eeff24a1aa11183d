/*
 * Keeps a user's registration values in a Data object. Its setters can fill it one field at a
 * time, and its SerializedName keys let Gson read or write it as JSON. The outer class has no
 * fields of its own. Compared with LoginModel.Data, it adds UserDeviceType, UserDeviceId and
 * Selfiepic, keeps availability, daily rate and distance as flat fields instead of a nested list,
 * and types UserId as int.
 */
package com.welvovio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Registration data carried from screen to screen by DataManager (not an API answer).
 * Keys match LoginModel.Data.
 */
public class LoginModelCopy {

    public static class Data {

        /**
         * No setter exists for userId, so it stays 0 unless Gson reads a UserId key into this
         * object.
         */
        @SerializedName("UserId")
        @Expose
        private int userId;
        /**
         * An int with a setter; a role that was never set reads as 0.
         */
        @SerializedName("RoleId")
        @Expose
        private int roleId;
        @SerializedName("UserFullName")
        @Expose
        private String userFullName;
        @SerializedName("UserEmail")
        @Expose
        private String userEmail;
        @SerializedName("UserMobile")
        @Expose
        private String userMobile;
        @SerializedName("UserPassword")
        @Expose
        private String userPassword;
        @SerializedName("UserGender")
        @Expose
        private String userGender;
        /**
         * Date of birth is free text; nothing here checks its format.
         */
        @SerializedName("UserDOB")
        @Expose
        private String userDOB;
        /**
         * Address and coordinates are separate strings; setting one does not update the others.
         */
        @SerializedName("UserAddress")
        @Expose
        private String userAddress;
        /**
         * Device type and id have no counterpart in LoginModel.Data.
         */
        @SerializedName("UserDeviceType")
        @Expose
        private String userDeviceType;
        @SerializedName("UserLatitude")
        @Expose
        private String userLatitude;
        @SerializedName("UserLongitude")
        @Expose
        private String userLongitude;
        @SerializedName("UserDeviceId")
        @Expose
        private String userDeviceId;
        /**
         * ProfilePic, IdentificationRGCard and Selfiepic are plain strings; whether one holds a
         * name or an address depends on what the caller sets.
         */
        @SerializedName("ProfilePic")
        @Expose
        private String profilePic;
        @SerializedName("IdentificationRG")
        @Expose
        private String identificationRG;
        @SerializedName("IdentificationCPF")
        @Expose
        private String identificationCPF;
        @SerializedName("IdentificationRGCard")
        @Expose
        private String identificationRGCard;
        /**
         * Bank fields are strings, so leading zeros are kept.
         */
        @SerializedName("BankNumber")
        @Expose
        private String bankNumber;
        @SerializedName("AgencyNumber")
        @Expose
        private String agencyNumber;
        @SerializedName("AccountNumber")
        @Expose
        private String accountNumber;
        /**
         * The zip code is text, so a format such as "12345-678" keeps its dash.
         */
        @SerializedName("ZipCode")
        @Expose
        private String zipCode;
        @SerializedName("AboutMe")
        @Expose
        private String aboutMe;
        /**
         * The availability values have setters, but availablefromTime, availableToTime and
         * dailyRate have no plain getter. Outside this class they can be read only through
         * getDailyRate(String) or by reflection, as when Gson writes the object.
         */
        @SerializedName("AvailableFromTime")
        @Expose
        private String availablefromTime;
        @SerializedName("AvailableToTime")
        @Expose
        private String availableToTime;
        @SerializedName("DailyRate")
        @Expose
        private String dailyRate;
        @SerializedName("Distance")
        @Expose
        private String distance;
        @SerializedName("Selfiepic")
        @Expose
        private String selfiepic;

        public int getUserId() {
            return userId;
        }

        public int getRoleId() {
            return roleId;
        }

        public String getUserFullName() {
            return userFullName;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public String getUserPassword() {
            return userPassword;
        }

        public String getUserGender() {
            return userGender;
        }

        public String getUserDOB() {
            return userDOB;
        }

        public String getUserAddress() {
            return userAddress;
        }

        public String getUserDeviceType() {
            return userDeviceType;
        }

        public String getUserLatitude() {
            return userLatitude;
        }

        public String getUserLongitude() {
            return userLongitude;
        }

        public String getUserDeviceId() {
            return userDeviceId;
        }

        public String getProfilePic() {
            return profilePic;
        }

        public String getIdentificationRG() {
            return identificationRG;
        }

        public String getIdentificationCPF() {
            return identificationCPF;
        }

        public String getIdentificationRGCard() {
            return identificationRGCard;
        }

        public String getBankNumber() {
            return bankNumber;
        }

        public String getAgencyNumber() {
            return agencyNumber;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getZipCode() {
            return zipCode;
        }

        public String getAboutMe() {
            return aboutMe;
        }

        /**
         * Stores the text as given; nothing checks that it is a time or that from comes before to.
         */
        public void setAvailablefromTime(String availablefromTime) {
            this.availablefromTime = availablefromTime;
        }

        public void setAvailableToTime(String availableToTime) {
            this.availableToTime = availableToTime;
        }

        public void setDailyRate(String dailyRate) {
            this.dailyRate = dailyRate;
        }

        /**
         * Distance is the one availability value with both a getter and a setter.
         */
        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getSelfiepic() {
            return selfiepic;
        }

        /**
         * Setters store values as given and none validates or trims them, so an empty string stays
         * empty rather than becoming null.
         */
        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        public void setUserFullName(String userFullName) {
            this.userFullName = userFullName;
        }

        public void setUserEmail(String userEmail) {
            this.userEmail = userEmail;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        public void setUserPassword(String userPassword) {
            this.userPassword = userPassword;
        }

        public void setUserGender(String userGender) {
            this.userGender = userGender;
        }

        public void setUserDOB(String userDOB) {
            this.userDOB = userDOB;
        }

        public void setUserAddress(String userAddress) {
            this.userAddress = userAddress;
        }

        public void setUserDeviceType(String userDeviceType) {
            this.userDeviceType = userDeviceType;
        }

        public void setUserLatitude(String userLatitude) {
            this.userLatitude = userLatitude;
        }

        public void setUserLongitude(String userLongitude) {
            this.userLongitude = userLongitude;
        }

        public void setUserDeviceId(String userDeviceId) {
            this.userDeviceId = userDeviceId;
        }

        /**
         * Stores whatever reference the caller passes; nothing here uploads a picture.
         */
        public void setProfilePic(String profilePic) {
            this.profilePic = profilePic;
        }

        public void setIdentificationRG(String identificationRG) {
            this.identificationRG = identificationRG;
        }

        public void setIdentificationCPF(String identificationCPF) {
            this.identificationCPF = identificationCPF;
        }

        public void setIdentificationRGCard(String identificationRGCard) {
            this.identificationRGCard = identificationRGCard;
        }

        public void setBankNumber(String bankNumber) {
            this.bankNumber = bankNumber;
        }

        public void setAgencyNumber(String agencyNumber) {
            this.agencyNumber = agencyNumber;
        }

        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }

        public void setZipCode(String zipCode) {
            this.zipCode = zipCode;
        }

        public void setAboutMe(String aboutMe) {
            this.aboutMe = aboutMe;
        }

        public void setSelfiepic(String selfiepic) {
            this.selfiepic = selfiepic;
        }

        /**
         * The daily rate, or defaultRate when none was entered.
         */
        public String getDailyRate(String defaultRate) {
            // Only null and the empty string fall back. A null dailyRate gives defaultRate, and so
            // does "". A value of " " returns " " because isEmpty does not trim, and "80" returns
            // "80". If defaultRate is null, the result can be null.
            return dailyRate == null || dailyRate.isEmpty() ? defaultRate : dailyRate;
        }
    }
}
