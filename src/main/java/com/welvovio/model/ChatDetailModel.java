/*
 * Gson maps a chat reply's data array onto a list of Datum rows, one per message, each with its
 * time, text, sender id and the online flags of both sides. The list keeps the order of the JSON
 * array, and getData returns that same list, so a caller's changes show in later calls.
 */
package com.welvovio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of GetUserChats, newest message first.
 */
public class ChatDetailModel {

    /**
     * Null, not empty, when the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Datum> data;

    public ArrayList<Datum> getData() {
        return data;
    }

    /**
     * SenderID stays int: the adapter compares it with == to the login id.
     */
    public static class Datum {

        @SerializedName("MessageDateTime")
        @Expose
        private String messageDateTime;
        /**
         * A missing SenderID leaves 0.
         */
        @SerializedName("SenderID")
        @Expose
        private int senderID;
        @SerializedName("UserMessage")
        @Expose
        private String userMessage;
        /**
         * Both online flags read false when their keys are absent.
         */
        @SerializedName("ReceiverOnline")
        @Expose
        private boolean receiverOnline;
        @SerializedName("SenderOnline")
        @Expose
        private boolean senderOnline;

        public String getMessageDateTime() {
            return messageDateTime;
        }

        /**
         * These setters let code fill or edit a message row after parsing; the online flags have
         * none.
         */
        public void setMessageDateTime(String messageDateTime) {
            this.messageDateTime = messageDateTime;
        }

        public int getSenderID() {
            return senderID;
        }

        public void setSenderID(int senderID) {
            this.senderID = senderID;
        }

        public String getUserMessage() {
            return userMessage;
        }

        public void setUserMessage(String userMessage) {
            this.userMessage = userMessage;
        }

        public boolean isReceiverOnline() {
            return receiverOnline;
        }

        public boolean isSenderOnline() {
            return senderOnline;
        }
    }
}
