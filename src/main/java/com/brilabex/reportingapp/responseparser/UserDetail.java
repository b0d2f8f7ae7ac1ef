package com.brilabex.reportingapp.responseparser;

import android.R;

import com.google.gson.annotations.SerializedName;

/**
 * User data nested in the login and profile-update replies, with keys set by the annotations.
 */
public class UserDetail {

    @SerializedName("userId")
    public R.string userId;
    @SerializedName("name")
    public R.string name;
    @SerializedName("email")
    public R.string email;
    @SerializedName("cellNumber")
    public R.string cellNumber;
    @SerializedName("password")
    public R.string password;
}
