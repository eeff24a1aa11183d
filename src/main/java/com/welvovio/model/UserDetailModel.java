/*
 * Maps a reply whose "data" object describes one user: Gson matches JSON keys to fields through
 * the SerializedName values, so the Java names may differ from the wire names. The outer class and
 * Data are both Serializable so the whole answer can ride in an Intent; a field added to Data must
 * also be Serializable, or writing the extra fails.
 */
package com.welvovio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of GetUserDetails; travels to ChatDetail as an Intent extra.
 */
public class UserDetailModel implements Serializable {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * UserProfilePic is a file name under ApplicationImages/.
     */
    public static class Data implements Serializable {

        /**
         * A primitive int, so a missing or null UserId leaves 0 rather than null.
         */
        @SerializedName("UserId")
        @Expose
        private int userId;
        /**
         * Each String field here is null when its key is absent from the reply.
         */
        @SerializedName("UserFullName")
        @Expose
        private String userFullName;
        @SerializedName("UserProfilePic")
        @Expose
        private String userProfilePic;
        @SerializedName("UserEmail")
        @Expose
        private String userEmail;
        @SerializedName("UserMobile")
        @Expose
        private String userMobile;
        @SerializedName("UserAddress")
        @Expose
        private String userAddress;
        @SerializedName("AboutMe")
        @Expose
        private String aboutMe;
        @SerializedName("ZipCode")
        @Expose
        private String zipCode;

        public int getUserId() {
            return userId;
        }

        public String getUserFullName() {
            return userFullName;
        }

        public String getUserProfilePic() {
            return userProfilePic;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public String getUserAddress() {
            return userAddress;
        }

        public String getAboutMe() {
            return aboutMe;
        }

        public String getZipCode() {
            return zipCode;
        }
    }
}
