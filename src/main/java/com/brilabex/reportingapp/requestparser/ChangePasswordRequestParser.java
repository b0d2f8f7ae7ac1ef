/*
 * Gson request body for a password change, pairing the user id with the old and new passwords as
 * JSON strings.
 */
package com.brilabex.reportingapp.requestparser;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequestParser {

    @SerializedName("userId")
    public String userId;
    @SerializedName("oldPassword")
    public String oldPassword;
    @SerializedName("newPassword")
    public String newPassword;


}
