/*
 * Gson reads a login or registration reply into a message and one Data object holding the user's
 * profile, identity documents, bank details and two nested lists, availability and services. The
 * types have getters only, so every field keeps what was parsed. ListUserAvailability and
 * ListUserService are declared beside Data, not inside it, and Data reaches them through its two
 * list fields.
 */
package com.welvovio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of Login, Register and UpdateRegister. MyApplication keeps the logged-in copy.
 */
public class LoginModel {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the data key is absent; getMessage is then the only content.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * Boxed user id: callers compare it with equals().
     */
    public static class Data {

        /**
         * This is an Integer, unlike roleId, so a missing UserId reads as null. Unboxing it then
         * throws NullPointerException; for example, int id = data.getUserId() fails when the key
         * was absent.
         */
        @SerializedName("UserId")
        @Expose
        private Integer userId;
        /**
         * A missing RoleId gives 0, the same value a real role id of 0 would give.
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
        /**
         * The password as the server sends it, kept in a plain string field.
         */
        @SerializedName("UserPassword")
        @Expose
        private String userPassword;
        @SerializedName("UserMobile")
        @Expose
        private String userMobile;
        @SerializedName("UserGender")
        @Expose
        private String userGender;
        @SerializedName("UserDOB")
        @Expose
        private String userDOB;
        @SerializedName("UserAddress")
        @Expose
        private String userAddress;
        /**
         * Coordinates as text; parse them before using them as numbers.
         */
        @SerializedName("UserLatitude")
        @Expose
        private String userLatitude;
        @SerializedName("UserLongitude")
        @Expose
        private String userLongitude;
        @SerializedName("ProfilePic")
        @Expose
        private String profilePic;
        /**
         * Identity document values, kept exactly as the server sends them.
         */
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
         * Bank, agency and account numbers are strings, so leading zeros survive: "0012" stays
         * "0012" rather than becoming 12.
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
        @SerializedName("ZipCode")
        @Expose
        private String zipCode;
        @SerializedName("AboutMe")
        @Expose
        private String aboutMe;
        /**
         * Both lists are null, not empty, when their keys are missing, so loops over them need a
         * null check.
         */
        @SerializedName("ListUserAvailability")
        @Expose
        private List<ListUserAvailability> listUserAvailability;
        @SerializedName("ListUserService")
        @Expose
        private List<ListUserService> listUserService;

        public Integer getUserId() {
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

        public String getUserPassword() {
            return userPassword;
        }

        public String getUserMobile() {
            return userMobile;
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

        public String getUserLatitude() {
            return userLatitude;
        }

        public String getUserLongitude() {
            return userLongitude;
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

        public List<ListUserAvailability> getListUserAvailability() {
            return listUserAvailability;
        }

        public List<ListUserService> getListUserService() {
            return listUserService;
        }
    }

    /**
     * One availability entry: time range, daily rate and distance, all strings. The field
     * availablefromTime has a lower-case f, and so does its getter, but the JSON key is still
     * AvailableFromTime.
     */
    public static class ListUserAvailability {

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

        public String getAvailablefromTime() {
            return availablefromTime;
        }

        public String getAvailableToTime() {
            return availableToTime;
        }

        public String getDailyRate() {
            return dailyRate;
        }

        public String getDistance() {
            return distance;
        }
    }

    /**
     * One offered service, by name only.
     */
    public static class ListUserService {

        @SerializedName("ServiceName")
        @Expose
        private String serviceName;

        public String getServiceName() {
            return serviceName;
        }
    }
}
