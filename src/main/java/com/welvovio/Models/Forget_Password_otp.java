package com.welvovio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of ForgetPasswordOTP: data is the code, or null with the reason in message.
 */
public class Forget_Password_otp {

    @SerializedName("data")
    @Expose
    private String data;

    @SerializedName("message")
    @Expose
    private String message;

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
