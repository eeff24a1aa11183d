/*
 * Keeps just the reply's "message" text as Gson reads it; the field is null when that key is
 * missing.
 */
package com.welvovio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of CheckIn_Update_Job, CheckOut_Update_Job and Payment_Update_Job.
 */
public class UpdateStatusResponse {

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
