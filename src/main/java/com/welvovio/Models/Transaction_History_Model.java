/*
 * Gson target for a status, a message and a list of rows. Each row carries a person's name and
 * position, the amount as text, the mobile number and bank details, and two floats from which the
 * star value is derived.
 */
package com.welvovio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of GetTransactionDetails.
 */
public class Transaction_History_Model {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Datum> getData() {
        return data;
    }

    /**
     * The row's stars are StarRating / Rate (sum of stars / number of ratings).
     */
    public static class Datum {

        @SerializedName("Name")
        @Expose
        private String name;
        @SerializedName("Position")
        @Expose
        private String position;
        /**
         * The amount arrives as a string, not a number, so a caller that needs arithmetic has to
         * parse it first.
         */
        @SerializedName("Amount")
        @Expose
        private String amount;
        @SerializedName("MobileNo")
        @Expose
        private String mobileNo;
        @SerializedName("BankNumber")
        @Expose
        private String bankNumber;
        @SerializedName("BankAccountNumber")
        @Expose
        private String bankAccountNumber;
        /**
         * Example: StarRating 14 and Rate 4 give 3.5 stars. With Rate 0, float division gives NaN
         * when StarRating is also 0 and Infinity when it is positive, so Rate needs checking
         * before the division.
         */
        @SerializedName("StarRating")
        @Expose
        private float starRating;
        @SerializedName("Rate")
        @Expose
        private float rate;

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }

        public String getAmount() {
            return amount;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getBankNumber() {
            return bankNumber;
        }

        public String getBankAccountNumber() {
            return bankAccountNumber;
        }

        public float getStarRating() {
            return starRating;
        }

        public float getRate() {
            return rate;
        }
    }
}
