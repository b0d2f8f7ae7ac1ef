/*
 * Grievance record returned inside AddGrievanceResponseParser. Every value is read as a string,
 * including the coordinates and the issue status.
 */
package com.brilabex.reportingapp.responseparser;

import com.google.gson.annotations.SerializedName;

public class GrievanceDetailParser {

    @SerializedName("grievanceId")
    public String grievanceId;
    @SerializedName("userId")
    public String userId;
    @SerializedName("grievanceTitle")
    public String grievanceTitle;
    @SerializedName("grievanceNotes")
    public String grievanceNotes;
    /**
     * Gson reads this field from the key greievanceImage, not grievanceImage as in
     * TrackGrievanceDetailResponseParser. The annotation has to match the key the server sends
     * exactly, or the field stays null.
     */
    @SerializedName("greievanceImage")
    public String greievanceImage;
    @SerializedName("issueStatus")
    public String issueStatus;
    @SerializedName("grievanceLatitude")
    public String grievanceLatitude;
    @SerializedName("grievanceLongitude")
    public String grievanceLongitude;
    @SerializedName("grievanceAddress")
    public String grievanceAddress;
}
