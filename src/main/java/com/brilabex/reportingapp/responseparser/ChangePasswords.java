/*
 * Gson response to a password change, holding a response code, a message and the updatedPassword
 * string.
 */
package com.brilabex.reportingapp.responseparser;

import com.google.gson.annotations.SerializedName;

public class ChangePasswords {

    @SerializedName("responseCode")
    public String responseCode;
    @SerializedName("responseMessage")
    public String responseMessage;
    @SerializedName("updatedPassword")
    public String updatedPassword;

}
