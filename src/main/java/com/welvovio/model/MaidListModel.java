/*
 * Gson reads a maid list reply into a status, a message and a list of Datum rows. Each row groups
 * one maid's details with the maid's service names and extra pictures. Every nested type
 * implements Serializable and holds only ints, strings and lists, so a whole Datum can go into an
 * Intent or Bundle; Java serialization would fail with NotSerializableException if any of them did
 * not. The outer wrapper is not Serializable.
 */
package com.welvovio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of GetMaidList (POST Maid_list, GET getMadListRes).
 */
public class MaidListModel {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null, not empty, when the data key is absent.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Datum> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Datum> getData() {
        return data;
    }

    public static class Datum implements Serializable {

        /**
         * Null if a row lacks MaidDetail, so guard before reading the id or name.
         */
        @SerializedName("MaidDetail")
        @Expose
        private MaidDetail maidDetail;
        /**
         * Both lists are null, not empty, when their keys are missing.
         */
        @SerializedName("UserServiceList")
        @Expose
        private List<UserServiceList> userServiceList;
        @SerializedName("ProfileList")
        @Expose
        private List<ProfileList> profileList;

        public MaidDetail getMaidDetail() {
            return maidDetail;
        }

        public List<UserServiceList> getUserServiceList() {
            return userServiceList;
        }

        public List<ProfileList> getProfileList() {
            return profileList;
        }
    }

    /**
     * ProfilePic is a full address (ChatDetail shows it as is).
     */
    public static class MaidDetail implements Serializable {

        /**
         * A missing MaidId leaves 0.
         */
        @SerializedName("MaidId")
        @Expose
        private int maidId;
        @SerializedName("UserFullName")
        @Expose
        private String userFullName;
        @SerializedName("ProfilePic")
        @Expose
        private String profilePic;
        /**
         * The rate is text; parse it before doing arithmetic.
         */
        @SerializedName("DailyRate")
        @Expose
        private String dailyRate;
        @SerializedName("UserAddress")
        @Expose
        private String userAddress;
        /**
         * Coordinates are text and must be parsed before use.
         */
        @SerializedName("UserLatitude")
        @Expose
        private String userLatitude;
        @SerializedName("UserLongitude")
        @Expose
        private String userLongitude;
        @SerializedName("AboutMe")
        @Expose
        private String aboutMe;

        public int getMaidId() {
            return maidId;
        }

        public String getUserFullName() {
            return userFullName;
        }

        public String getProfilePic() {
            return profilePic;
        }

        public String getDailyRate() {
            return dailyRate;
        }

        public String getUserAddress() {
            return userAddress;
        }

        public String getUserLatitude() {
            return userLatitude;
        }

        public String getUserLongitude() {
            return userLongitude;
        }

        public String getAboutMe() {
            return aboutMe;
        }
    }

    public static class UserServiceList implements Serializable {

        @SerializedName("ServiceName")
        @Expose
        private String serviceName;

        public String getServiceName() {
            return serviceName;
        }
    }

    /**
     * Priflpic is a file name under ApplicationImages/.
     */
    public static class ProfileList implements Serializable {

        /**
         * The key is spelled Priflpic and must stay so to match the server's JSON.
         */
        @SerializedName("Priflpic")
        @Expose
        private String priflpic;

        public String getPriflpic() {
            return priflpic;
        }
    }
}
