/*
 * Gson request body that holds a user id and an issueStatus string, each sent under its annotated
 * key.
 */
package com.brilabex.reportingapp.requestparser;

import com.google.gson.annotations.SerializedName;

public class TrackGrievanceRequestParser {


    @SerializedName("userId")
    public String userId;
    @SerializedName("issueStatus")
    public String issueStatus;
}
