/*
 * Gson response to a login, holding a response code, a message and the user's details.
 */
package com.brilabex.reportingapp.responseparser;

import com.google.gson.annotations.SerializedName;

public class LoginUser {
    @SerializedName("responseCode")
    public String responseCode;
    @SerializedName("responseMessage")
    public String responseMessage;

    /**
     * This field is package-private and has no annotation, but Gson still fills it from the key
     * userDetail.
     */
    UserDetail userDetail;
}
