/*
 * Gson request body for logging in with email and password, with loginType sent as a plain string
 * alongside them.
 */
package com.brilabex.reportingapp.requestparser;

import com.google.gson.annotations.SerializedName;

public class LoginRequestparser {

    @SerializedName("email")
    public String email;
    @SerializedName("password")
    public String password;
    @SerializedName("loginType")
    public String loginType;

}
