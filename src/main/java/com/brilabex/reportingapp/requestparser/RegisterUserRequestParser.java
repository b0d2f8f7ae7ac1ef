/*
 * Gson request body for registering a user from a name, an email and a cell number; it has no
 * password field.
 */
package com.brilabex.reportingapp.requestparser;

import com.google.gson.annotations.SerializedName;

public class RegisterUserRequestParser {
    @SerializedName("name")
    public String name;
    @SerializedName("email")
    public String email;
    @SerializedName("cellNumber")
    public String cellNumber;
}
