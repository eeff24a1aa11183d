/*
 * Gson reads the bid reply into a list of Datum rows, one per bid, each with the bid id, the
 * bidder's id, name, picture, notes and address, the rate and the status. Only the status has a
 * setter, so a screen can mark a bid locally while every other field keeps what the server sent.
 */
package com.welvovio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of GetJobBid: the bids on one job.
 */
public class GetJobBidModel {

    /**
     * Null, not empty, when data is missing.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Datum> data;

    public ArrayList<Datum> getData() {
        return data;
    }

    /**
     * ProfilePic is a full address. BidStatus: Change (open), Accepted, Rejected, Expired.
     */
    public static class Datum {

        @SerializedName("BidId")
        @Expose
        private int bidId;
        @SerializedName("UserId")
        @Expose
        private int userId;
        @SerializedName("UserName")
        @Expose
        private String userName;
        @SerializedName("ProfilePic")
        @Expose
        private String profilePic;
        @SerializedName("DescNotes")
        @Expose
        private String descNotes;
        @SerializedName("UserAddress")
        @Expose
        private String userAddress;
        /**
         * The rate is kept as text; a caller that computes with it has to parse it first.
         */
        @SerializedName("RatePer")
        @Expose
        private String ratePer;
        @SerializedName("BidStatus")
        @Expose
        private String bidStatus;

        public int getBidId() {
            return bidId;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getProfilePic() {
            return profilePic;
        }

        public String getDescNotes() {
            return descNotes;
        }

        public String getUserAddress() {
            return userAddress;
        }

        public String getRatePer() {
            return ratePer;
        }

        public String getBidStatus() {
            return bidStatus;
        }

        /**
         * Changes only this in-memory row; nothing here sends the new status to the server.
         */
        public void setBidStatus(String bidStatus) {
            this.bidStatus = bidStatus;
        }
    }
}
