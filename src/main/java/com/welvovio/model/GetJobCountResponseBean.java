/*
 * Gson reads the visit count into an int, and a missing data key leaves it 0, so zero visits and
 * no count look the same.
 */
package com.welvovio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of JobCount: the number of visits.
 */
public class GetJobCountResponseBean {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private int data;

    public String getMessage() {
        return message;
    }

    public int getData() {
        return data;
    }
}
