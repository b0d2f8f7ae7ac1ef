/*
 * User record from the registration response. Besides the fields that UserDetail has, it carries
 * the open and closed issue counts and the loginType.
 */
package com.brilabex.reportingapp.responseparser;

import com.google.gson.annotations.SerializedName;

public class UserDetailParser {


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
    /**
     * Both counts arrive as strings, so a caller has to parse them before doing any arithmetic.
     */
    @SerializedName("openIssueCount")
    public String openIssueCount;
    @SerializedName("closedIssueCount")
    public String closedIssueCount;
    @SerializedName("loginType")
    public String loginType;
}
