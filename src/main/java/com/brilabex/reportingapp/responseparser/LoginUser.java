package com.brilabex.reportingapp.responseparser;

import android.R;

import com.google.gson.annotations.SerializedName;

public class LoginUser {
    @SerializedName("responseCode")
    public R.string responseCode;
    @SerializedName("responseMessage")
    public R.string  responseMessage;

    /**
     * Has no annotation and is package-private; Gson still fills it from the key "userDetail".
     */
    UserDetail userDetail;
}
