/*
 * Gson response to a profile update, returning a code, a message and the user's details.
 */
package com.brilabex.reportingapp.responseparser;

import com.google.gson.annotations.SerializedName;

public class UserProfileUpdate {

    @SerializedName("responseCode")
    public String responseCode;
    @SerializedName("responseMessage")
    public String responseMessage;

    UserDetail userDetail;
}
