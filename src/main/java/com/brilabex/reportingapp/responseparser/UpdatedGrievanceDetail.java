/*
 * Grievance as returned after an update. It holds both the original notes and
 * updatedGrievanceNotes, plus the updated image, status, address and coordinates, all as strings.
 */
package com.brilabex.reportingapp.responseparser;

import com.google.gson.annotations.SerializedName;

public class UpdatedGrievanceDetail {

    @SerializedName("grievanceId")
    public String grievanceId;
    @SerializedName("userId")
    public String userId;
    @SerializedName("grievanceTitle")
    public String grievanceTitle;
    @SerializedName("grievanceNotes")
    public String grievanceNotes;
    /**
     * Both versions of the notes are kept, so the original text can still be read next to the
     * update.
     */
    @SerializedName("updatedGrievanceNotes")
    public String updatedGrievanceNotes;
    @SerializedName("updatedGrievanceImage")
    public String updatedGrievanceImage;
    @SerializedName("issueStatus")
    public String issueStatus;
    @SerializedName("grievanceLatitude")
    public String grievanceLatitude;
    @SerializedName("grievanceLongitude")
    public String grievanceLongitude;
    @SerializedName("grievanceAddress")
    public String grievanceAddress;
}
