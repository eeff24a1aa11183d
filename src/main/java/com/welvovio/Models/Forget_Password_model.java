/*
 * Gson target holding only the reply's status and message strings; the class has no setters.
 */
package com.welvovio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of ForgetPassword.
 */
public class Forget_Password_model {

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
