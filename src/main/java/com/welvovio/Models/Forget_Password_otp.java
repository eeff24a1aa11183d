package com.welvovio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of ForgetPasswordOTP: data is the code.
 */
public class Forget_Password_otp {

    @SerializedName("data")
    @Expose
    private String data;

    public String getData() {
        return data;
    }
}
