package com.brilabex.reportingapp.responseparser;

import android.R;

import com.google.gson.annotations.SerializedName;

/**
 * Gson reply to a profile update; userDetail is matched by field name.
 */
public class UserProfileUpdate {

    @SerializedName("responseCode")
    public R.string responseCode;
    @SerializedName("responseMessage")
    public R.string responseMessage;

    UserDetail userDetail;
}
