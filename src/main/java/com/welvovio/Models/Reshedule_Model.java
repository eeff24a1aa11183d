/*
 * Gson target that keeps only the status string; any other field in the reply is dropped.
 */
package com.welvovio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of POST RescheduledVisit.
 */
public class Reshedule_Model {

    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }
}
