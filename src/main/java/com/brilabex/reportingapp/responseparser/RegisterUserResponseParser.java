/*
 * Gson response to registration, holding a code and a message plus a UserDetailParser read from
 * the key userDetail.
 */
package com.brilabex.reportingapp.responseparser;

import com.google.gson.annotations.SerializedName;

public class RegisterUserResponseParser {
    @SerializedName("responseCode")
    public String responseCode;
    @SerializedName("responseMessage")
    public String responseMessage;

    public UserDetailParser userDetail;
}
