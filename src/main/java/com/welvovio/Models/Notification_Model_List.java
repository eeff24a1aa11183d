/*
 * Gson target for a status string and a list of notification rows. Each row holds the sender and
 * recipient ids, the job it concerns, the event type, the text, the sender's name and picture, the
 * read flag and an availability time range.
 */
package com.welvovio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of SendNotification: the user's notifications.
 */
public class Notification_Model_List {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public String getStatus() {
        return status;
    }

    public List<Datum> getData() {
        return data;
    }

    /**
     * Type: "Create Job", "RescheduledVisit" or another event name. ImageUrl is a file name
     * under ApplicationImages/.
     */
    public static class Datum {

        /**
         * id, fromUserId and jobId are primitives and read as 0 when absent.
         */
        @SerializedName("Id")
        @Expose
        private int id;
        @SerializedName("FromUserId")
        @Expose
        private int fromUserId;
        /**
         * Unlike the other ids, toUserId is a boxed Integer. A missing or null ToUserId therefore
         * stays null instead of 0, and it has to be checked before unboxing.
         */
        @SerializedName("ToUserId")
        @Expose
        private Integer toUserId;
        @SerializedName("JobId")
        @Expose
        private int jobId;
        @SerializedName("Type")
        @Expose
        private String type;
        @SerializedName("Message")
        @Expose
        private String message;
        @SerializedName("FromUserName")
        @Expose
        private String fromUserName;
        @SerializedName("ImageUrl")
        @Expose
        private String imageUrl;
        /**
         * This is a primitive boolean, so a missing ReadStatus reads as false, the same as unread.
         */
        @SerializedName("ReadStatus")
        @Expose
        private boolean readStatus;
        @SerializedName("AvailabiltyTimeFrom")
        @Expose
        private String availabiltyTimeFrom;
        @SerializedName("AvailabiltyTimeTo")
        @Expose
        private String availabiltyTimeTo;

        public int getId() {
            return id;
        }

        public int getFromUserId() {
            return fromUserId;
        }

        public Integer getToUserId() {
            return toUserId;
        }

        public int getJobId() {
            return jobId;
        }

        public String getType() {
            return type;
        }

        public String getMessage() {
            return message;
        }

        public String getFromUserName() {
            return fromUserName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public boolean getReadStatus() {
            return readStatus;
        }

        public String getAvailabiltyTimeFrom() {
            return availabiltyTimeFrom;
        }

        public String getAvailabiltyTimeTo() {
            return availabiltyTimeTo;
        }
    }
}
