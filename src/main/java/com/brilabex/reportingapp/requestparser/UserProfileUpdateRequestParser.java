/*
 * Gson request body for editing a user's name and cell number; email is not part of it.
 */
package com.brilabex.reportingapp.requestparser;

import com.google.gson.annotations.SerializedName;

public class UserProfileUpdateRequestParser {

    @SerializedName("userId")
    public String userId;
    @SerializedName("name")
    public String name;
    @SerializedName("cellNumber")
    public String cellNumber;
}
