/*
 * User record read by Gson in the login and profile-update responses. It holds the id, name,
 * email, cell number and password, all as strings.
 */
package com.brilabex.reportingapp.responseparser;

import com.google.gson.annotations.SerializedName;

public class UserDetail {

    @SerializedName("userId")
    public String userId;
    @SerializedName("name")
    public String name;
    @SerializedName("email")
    public String email;
    @SerializedName("cellNumber")
    public String cellNumber;
    @SerializedName("password")
    public String password;
}
