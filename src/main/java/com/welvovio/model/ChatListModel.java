/*
 * Gson turns the chat list reply into a list of Datum rows, one per partner, with the partner's
 * id, name, picture, last message and creation time. A row is Serializable and holds only an int
 * and strings, so it can go into an Intent or Bundle; the outer wrapper is not Serializable.
 */
package com.welvovio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of GetMemberChat: one row per chat partner.
 */
public class ChatListModel {

    /**
     * Null when the data key is absent.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Datum> data;

    public ArrayList<Datum> getData() {
        return data;
    }

    /**
     * ProfilePicture is a full address; CreatedDate is epoch milliseconds in text.
     */
    public static class Datum implements Serializable {

        /**
         * A missing ProfileId leaves 0.
         */
        @SerializedName("ProfileId")
        @Expose
        private int profileId;
        @SerializedName("ProfileName")
        @Expose
        private String profileName;
        @SerializedName("ProfilePicture")
        @Expose
        private String profilePicture;
        @SerializedName("Message")
        @Expose
        private String message;
        @SerializedName("CreatedDate")
        @Expose
        private String createdDate;

        public int getProfileId() {
            return profileId;
        }

        public String getProfileName() {
            return profileName;
        }

        public String getProfilePicture() {
            return profilePicture;
        }

        public String getMessage() {
            return message;
        }

        public String getCreatedDate() {
            return createdDate;
        }
    }
}
