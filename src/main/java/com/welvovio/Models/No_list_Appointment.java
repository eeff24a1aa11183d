/*
 * This has the same status and message shape as Collection_List but no data, so a reply for a day
 * without appointments can be read without a data object.
 */
package com.welvovio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of GetAppoinmentTime when the day has no appointment.
 */
public class No_list_Appointment {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
